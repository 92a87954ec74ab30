package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The values of one field, in order.
 */
public class ValueList {
    private Vector values;

    public ValueList() {
        values = new Vector();
    }

    public ValueList(int capacity) {
        values = new Vector(capacity);
    }

    public void add(Object value) {
        values.addElement(value);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Object first() {
        return values.firstElement();
    }

    public Enumeration elements() {
        return values.elements();
    }
}
