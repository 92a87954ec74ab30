package com.tarsin.tarchive.phonebook;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MIDletTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startShowsEachContactsDisplayName() throws Exception {
        File contacts = folder.newFile("contacts.txt");
        FileOutputStream out = new FileOutputStream(contacts);
        out.write("106 0 Berg;Anna;;;\n\n105 0  Lee Chen\n\n118 0 http://example.org/\n".getBytes("UTF-8"));
        out.close();
        System.setProperty("pim.contacts", contacts.getPath());
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", MIDlet.class.getName()});

        // The MIDlet starts on the emulator's event thread.
        Displayable current = null;
        for (int i = 0; current == null && i < 100; ++i) {
            Thread.sleep(100);
            current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
        List list = (List) current;
        assertEquals("Contacts", list.getTitle());
        assertEquals(3, list.size());
        assertEquals("Anna" + MIDlet.A_B_C_D("!") + "Berg", list.getString(0));
        assertEquals("Lee Chen", list.getString(1));
        assertEquals(MIDlet.A_B_C_D(")") + 2 + MIDlet.A_B_C_D("*"), list.getString(2));
    }
}
