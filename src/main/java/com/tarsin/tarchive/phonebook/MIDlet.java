package com.tarsin.tarchive.phonebook;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

import unnamed.ContactRecord;
import unnamed.DeviceContactMapper;
import unnamed.MappingConfig;
import unnamed.PimContactMapper;

/**
 * The phonebook's start. It shows the display name of each contact on the device.
 */
public class MIDlet extends javax.microedition.midlet.MIDlet {
    /**
     * Stand-in for the call that hides the code's strings: it returns its argument unchanged. It
     * decodes nothing.
     */
    public static String A_B_C_D(String s) {
        return s;
    }

    protected void startApp() throws MIDletStateChangeException {
        try {
            ContactList contactList = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            PimContactMapper mapper = new DeviceContactMapper(new MappingConfig());
            List list = new List(contactList.getName(), List.IMPLICIT);
            Enumeration contacts = contactList.items();
            for (int id = 0; contacts.hasMoreElements(); ++id) {
                ContactRecord record = new ContactRecord();
                record.id = id;
                mapper.readNameFields((Contact) contacts.nextElement(), record, contactList, 0);
                list.append(record.displayName, null);
            }
            Display.getDisplay(this).setCurrent(list);
        } catch (PIMException e) {
            throw new MIDletStateChangeException(e.getMessage());
        } catch (IOException e) {
            throw new MIDletStateChangeException(e.getMessage());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
