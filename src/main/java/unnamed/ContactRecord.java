package unnamed;

/**
 * One contact of the phonebook, as the mappers read and write it.
 */
public class ContactRecord implements ChangeTracker {
    public int id;
    public boolean changed;
    public String familyName;
    public String givenName;
    public String additionalNames;
    public String prefix;
    public String suffix;
    public String displayName;
    public String formattedName;
    public ValueList urlValues;
    public ValueList phoneValues;
    public ValueList addressValues;
    public ValueList emailValues;
    public ValueList categories;

    public void markChanged(boolean changed) {
        this.changed = changed;
    }
}
