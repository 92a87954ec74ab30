/*
 * Stand-in for the device's JSR 75 PIM API, which no registry serves: only the members that the
 * phonebook calls.
 */
package javax.microedition.pim;

import java.util.Enumeration;

/**
 * A list of PIM items and the profile of fields it supports.
 */
public interface PIMList {
    String getName();

    Enumeration items() throws PIMException;

    boolean isSupportedField(int field);

    int getFieldDataType(int field);

    int maxValues(int field);

    int[] getSupportedAttributes(int field);

    int stringArraySize(int field);

    boolean isSupportedArrayElement(int field, int element);
}
