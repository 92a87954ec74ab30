/*
 * Stand-in for the device's JSR 75 PIM API, which no registry serves: only the members that the
 * phonebook calls.
 */
package javax.microedition.pim;

/**
 * One entry of a PIM list: values kept per field, each with its attributes.
 */
public interface PIMItem {
    int BINARY = 0;
    int BOOLEAN = 1;
    int DATE = 2;
    int INT = 3;
    int STRING = 4;
    int STRING_ARRAY = 5;

    int countValues(int field);

    int getAttributes(int field, int index);

    String getString(int field, int index);

    String[] getStringArray(int field, int index);

    byte[] getBinary(int field, int index);

    boolean getBoolean(int field, int index);

    long getDate(int field, int index);

    int getInt(int field, int index);

    String[] getCategories();

    void addString(int field, int attributes, String value);

    void addStringArray(int field, int attributes, String[] value);

    void addBinary(int field, int attributes, byte[] value, int offset, int length);

    void addBoolean(int field, int attributes, boolean value);

    void addDate(int field, int attributes, long value);

    void addInt(int field, int attributes, int value);
}
