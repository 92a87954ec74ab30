package unnamed;

/**
 * A text value, or an address in its parts, with its type and preferred flag.
 */
public class NameValue extends ContactValue {
    public String text;
    public String poBox;
    public String extra;
    public String street;
    public String locality;
    public String region;
    public String postalCode;
    public String country;
    public Integer type;
    public boolean preferred;

    public NameValue(Integer type, boolean preferred, boolean changed, boolean skipped) {
        this(null, null, null, null, null, null, null, null, type, preferred, changed, skipped);
    }

    public NameValue(String text, String poBox, String extra, String street, String locality, String region, String postalCode, String country, Integer type, boolean preferred, boolean changed, boolean skipped) {
        super(changed, skipped);
        this.text = text;
        this.poBox = poBox;
        this.extra = extra;
        this.street = street;
        this.locality = locality;
        this.region = region;
        this.postalCode = postalCode;
        this.country = country;
        this.type = type;
        this.preferred = preferred;
    }
}
