package unnamed;

import java.util.Vector;

/**
 * Turns a string array into one string and back. Each element is written as its length, a colon
 * and its text; a null element is written as a dash.
 */
public class StringArrays {
    public static String join(String[] array) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                sb.append('-');
            } else {
                sb.append(array[i].length()).append(':').append(array[i]);
            }
        }
        return sb.toString();
    }

    public static String[] split(String joined) {
        Vector parts = new Vector();
        int i = 0;
        while (i < joined.length()) {
            if (joined.charAt(i) == '-') {
                parts.addElement(null);
                ++i;
            } else {
                int colon = joined.indexOf(':', i);
                int end = colon + 1 + Integer.parseInt(joined.substring(i, colon));
                parts.addElement(joined.substring(colon + 1, end));
                i = end;
            }
        }
        String[] array = new String[parts.size()];
        parts.copyInto(array);
        return array;
    }
}
