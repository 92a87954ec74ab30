package unnamed;

/**
 * Binary data with its attributes, such as a photo.
 */
public class BinaryValue extends ContactValue {
    public int attributes;
    public byte[] data;

    public BinaryValue(Integer attributes, byte[] data, boolean changed, boolean skipped) {
        super(changed, skipped);
        this.attributes = attributes.intValue();
        this.data = data;
    }
}
