package unnamed;

/**
 * Base of every value of a contact. A skipped value is not written back.
 */
public class ContactValue {
    public boolean changed;
    public boolean skipped;

    public ContactValue(boolean changed, boolean skipped) {
        this.changed = changed;
        this.skipped = skipped;
    }

    /**
     * The key the value is stored under, or null when it is not stored by key.
     */
    public String key() {
        return null;
    }
}
