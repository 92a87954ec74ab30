package unnamed;

/**
 * A text value of one field with its attributes.
 */
public class IntStringValue extends ContactValue {
    public int fieldId;
    public int attributes;
    public String value;

    public IntStringValue(int fieldId, Integer attributes, String value, boolean changed, boolean skipped) {
        super(changed, skipped);
        this.fieldId = fieldId;
        this.attributes = attributes.intValue();
        this.value = value;
    }
}
