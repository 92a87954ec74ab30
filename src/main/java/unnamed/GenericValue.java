package unnamed;

import java.util.Date;

/**
 * A value of any field, kept by the field's data type.
 */
public class GenericValue extends ContactValue {
    public Integer dataType;
    public Integer fieldId;
    public int attributes;
    public byte[] binaryValue;
    public boolean booleanValue;
    public Date dateValue;
    public Integer intValue;
    public String stringValue;
    public String stringArrayValue;

    public GenericValue(Integer dataType, Integer fieldId, Integer attributes, byte[] binaryValue, boolean booleanValue, Date dateValue, Integer intValue, String stringValue, String stringArrayValue, boolean changed, boolean skipped) {
        super(changed, skipped);
        this.dataType = dataType;
        this.fieldId = fieldId;
        this.attributes = attributes.intValue();
        this.binaryValue = binaryValue;
        this.booleanValue = booleanValue;
        this.dateValue = dateValue;
        this.intValue = intValue;
        this.stringValue = stringValue;
        this.stringArrayValue = stringArrayValue;
    }
}
