package unnamed;

/**
 * A text value with its type and preferred flag, such as an email address.
 */
public class TypedStringValue extends ContactValue {
    public Integer type;
    public String value;
    public boolean preferred;

    /**
     * The label and data are not kept.
     */
    public TypedStringValue(Integer type, String value, String label, boolean preferred, boolean changed, boolean skipped, Object data) {
        super(changed, skipped);
        this.type = type;
        this.value = value;
        this.preferred = preferred;
    }
}
