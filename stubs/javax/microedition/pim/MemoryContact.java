/*
 * Stand-in for a contact of the device's JSR 75 PIM API, which no registry serves: it keeps its
 * values in memory.
 */
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A contact held in memory. Each field keeps its values in order, each with its attributes.
 */
public class MemoryContact implements Contact {
    private Hashtable fields = new Hashtable();
    private Vector categories = new Vector();

    private Vector values(int field) {
        Vector values = (Vector) fields.get(new Integer(field));
        if (values == null) {
            values = new Vector();
            fields.put(new Integer(field), values);
        }
        return values;
    }

    private Object value(int field, int index) {
        return ((Object[]) values(field).elementAt(index))[1];
    }

    private void add(int field, int attributes, Object value) {
        values(field).addElement(new Object[] {new Integer(attributes), value});
    }

    public int countValues(int field) {
        return values(field).size();
    }

    public int getAttributes(int field, int index) {
        return ((Integer) ((Object[]) values(field).elementAt(index))[0]).intValue();
    }

    public String getString(int field, int index) {
        return (String) value(field, index);
    }

    public String[] getStringArray(int field, int index) {
        return (String[]) value(field, index);
    }

    public byte[] getBinary(int field, int index) {
        return (byte[]) value(field, index);
    }

    public boolean getBoolean(int field, int index) {
        return ((Boolean) value(field, index)).booleanValue();
    }

    public long getDate(int field, int index) {
        return ((Long) value(field, index)).longValue();
    }

    public int getInt(int field, int index) {
        return ((Integer) value(field, index)).intValue();
    }

    public String[] getCategories() {
        String[] result = new String[categories.size()];
        categories.copyInto(result);
        return result;
    }

    public void addToCategory(String category) {
        categories.addElement(category);
    }

    public void addString(int field, int attributes, String value) {
        add(field, attributes, value);
    }

    public void addStringArray(int field, int attributes, String[] value) {
        add(field, attributes, value);
    }

    public void addBinary(int field, int attributes, byte[] value, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(value, offset, copy, 0, length);
        add(field, attributes, copy);
    }

    public void addBoolean(int field, int attributes, boolean value) {
        add(field, attributes, new Boolean(value));
    }

    public void addDate(int field, int attributes, long value) {
        add(field, attributes, new Long(value));
    }

    public void addInt(int field, int attributes, int value) {
        add(field, attributes, new Integer(value));
    }
}
