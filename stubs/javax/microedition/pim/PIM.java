/*
 * Stand-in for the device's JSR 75 PIM API, which no registry serves. The device's contact list
 * is read from the text file named by the system property pim.contacts: one contact a paragraph,
 * one value a line of field number, attributes and value, the elements of NAME and ADDR separated
 * by ';'. Without the property the list is empty.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the device's PIM lists. The device has one: its contacts.
 */
public class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static final PIM instance = new PIM();

    public static PIM getInstance() {
        return instance;
    }

    /**
     * Opens the device's contact list, whatever the type and mode.
     */
    public PIMList openPIMList(int pimListType, int mode) throws PIMException {
        MemoryContactList list = new MemoryContactList("Contacts");
        int[] attributes = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512};
        int[] stringFields = {105, 103, 115, 118, 108, 109, 116};
        for (int i = 0; i < stringFields.length; ++i) {
            list.addField(stringFields[i], PIMItem.STRING, -1, 0, new int[0], attributes);
        }
        list.addField(106, PIMItem.STRING_ARRAY, -1, 5, new int[] {0, 1, 2, 3, 4}, attributes);
        list.addField(100, PIMItem.STRING_ARRAY, -1, 7, new int[] {0, 1, 2, 3, 4, 5, 6}, attributes);
        list.addField(110, PIMItem.BINARY, -1, 0, new int[0], attributes);
        String path = System.getProperty("pim.contacts");
        if (path != null) {
            try {
                read(list, path);
            } catch (IOException e) {
                throw new PIMException(e.getMessage());
            }
        }
        return list;
    }

    private void read(MemoryContactList list, String path) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            MemoryContact contact = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    contact = null;
                    continue;
                }
                if (contact == null) {
                    contact = new MemoryContact();
                    list.contacts.addElement(contact);
                }
                int first = line.indexOf(' ');
                int second = line.indexOf(' ', first + 1);
                int field = Integer.parseInt(line.substring(0, first));
                int attributes = Integer.parseInt(line.substring(first + 1, second));
                String value = line.substring(second + 1);
                switch (list.getFieldDataType(field)) {
                    case PIMItem.BINARY:
                        byte[] data = value.getBytes("UTF-8");
                        contact.addBinary(field, attributes, data, 0, data.length);
                        break;
                    case PIMItem.STRING_ARRAY:
                        String[] parts = value.split(";", -1);
                        String[] elements = new String[list.stringArraySize(field)];
                        for (int i = 0; i < parts.length && i < elements.length; ++i) {
                            elements[i] = parts[i].length() == 0 ? null : parts[i];
                        }
                        contact.addStringArray(field, attributes, elements);
                        break;
                    default:
                        contact.addString(field, attributes, value);
                }
            }
        } finally {
            reader.close();
        }
    }
}
