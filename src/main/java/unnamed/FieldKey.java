package unnamed;

/**
 * Names a stored value: a field name and an index. The alternate name is tried when the name
 * finds nothing.
 */
public class FieldKey extends ContactValue {
    public String name;
    public String alternate;
    public int index;

    public FieldKey(String name, String alternate, int index, boolean changed, boolean skipped) {
        super(changed, skipped);
        this.name = name;
        this.alternate = alternate;
        this.index = index;
    }

    /**
     * The name followed by the index.
     */
    public String key() {
        return new StringBuffer().append(name).append(index).toString();
    }
}
