package unnamed;

/**
 * A text value with its type and preferred flag, such as a phone number. Its arguments come in
 * another order than those of TypedStringValue.
 */
public class StringArrayValue extends TypedStringValue {
    public StringArrayValue(String value, Integer type, String label, boolean preferred, boolean changed, boolean skipped, Object data) {
        super(type, value, label, preferred, changed, skipped, data);
    }
}
