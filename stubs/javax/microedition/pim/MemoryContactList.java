/*
 * Stand-in for a contact list of the device's JSR 75 PIM API, which no registry serves: it keeps
 * its contacts in memory, with a profile of fields set when it is made.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A contact list held in memory. Its profile says which fields and array elements it supports,
 * each field's data type, how many values it holds and which attributes it keeps.
 */
public class MemoryContactList implements ContactList {
    private static class Field {
        int dataType;
        int maxValues;
        int arraySize;
        int[] elements;
        int[] attributes;
    }

    public Vector contacts = new Vector();
    private String name;
    private Hashtable fields = new Hashtable();

    public MemoryContactList(String name) {
        this.name = name;
    }

    /**
     * Adds a field to the profile. A maxValues of -1 means no limit; elements are the supported
     * elements of a string array of arraySize.
     */
    public void addField(int field, int dataType, int maxValues, int arraySize, int[] elements, int[] attributes) {
        Field f = new Field();
        f.dataType = dataType;
        f.maxValues = maxValues;
        f.arraySize = arraySize;
        f.elements = elements;
        f.attributes = attributes;
        fields.put(new Integer(field), f);
    }

    private Field field(int field) {
        return (Field) fields.get(new Integer(field));
    }

    public String getName() {
        return name;
    }

    public Enumeration items() {
        return contacts.elements();
    }

    public boolean isSupportedField(int field) {
        return field(field) != null;
    }

    public int getFieldDataType(int field) {
        return field(field).dataType;
    }

    public int maxValues(int field) {
        return field(field).maxValues;
    }

    public int[] getSupportedAttributes(int field) {
        return field(field).attributes;
    }

    public int stringArraySize(int field) {
        return field(field).arraySize;
    }

    public boolean isSupportedArrayElement(int field, int element) {
        Field f = field(field);
        for (int i = 0; f != null && i < f.elements.length; ++i) {
            if (f.elements[i] == element) {
                return true;
            }
        }
        return false;
    }
}
