package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tarsin.tarchive.phonebook.MIDlet;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.microedition.pim.MemoryContact;
import javax.microedition.pim.MemoryContactList;
import javax.microedition.pim.PIMItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import org.microemu.cldc.file.FileSystem;

public class PimContactMapperTest {
    static final int EXTENDED = 16777216;
    static final int[] ALL = {0, 1, 2, 3, 4, 5, 6};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    PimContactMapper mapper = newMapper();
    MemoryContact contact = new MemoryContact();
    MemoryContactList full = list(true, true, -1);

    static PimContactMapper newMapper() {
        try {
            return new DeviceContactMapper(new MappingConfig());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A list with the usual fields, ADDR and NAME only when asked, attributes 8, 16 and 128. */
    static MemoryContactList list(boolean withName, boolean withAddr, int maxValues) {
        MemoryContactList list = new MemoryContactList("Test");
        int[] attributes = {8, 16, 128};
        int[] strings = {103, 104, 105, 115, 118};
        for (int i = 0; i < strings.length; ++i) {
            list.addField(strings[i], PIMItem.STRING, maxValues, 0, new int[0], attributes);
        }
        if (withName) {
            list.addField(106, PIMItem.STRING_ARRAY, maxValues, 5, new int[] {0, 1, 2, 3, 4}, attributes);
        }
        if (withAddr) {
            list.addField(100, PIMItem.STRING_ARRAY, maxValues, 7, new int[] {1, 2, 3, 4, 5, 6}, attributes);
        }
        list.addField(110, PIMItem.BINARY, maxValues, 0, new int[0], attributes);
        list.addField(EXTENDED, PIMItem.STRING_ARRAY, maxValues, 3, ALL, attributes);
        list.addField(EXTENDED + 1, PIMItem.INT, maxValues, 0, new int[0], attributes);
        return list;
    }

    // Job 2: reading a contact's name.

    @Test
    public void readNameFieldsTrimsPartsMarksChangeAndBuildsDisplayName() {
        contact.addStringArray(106, 0, new String[] {" Berg ", "Anna", null, null, "  "});
        ContactRecord record = new ContactRecord();
        mapper.readNameFields(contact, record, full, 0);
        assertEquals("Berg", record.familyName);
        assertEquals("Anna", record.givenName);
        assertNull(record.suffix);
        assertEquals("Anna" + MIDlet.A_B_C_D("!") + "Berg", record.displayName);
        assertTrue(record.changed);

        ContactRecord untouched = new ContactRecord();
        MemoryContact clean = new MemoryContact();
        clean.addStringArray(106, 0, new String[] {"Berg", null, null, null, null});
        mapper.readNameFields(clean, untouched, full, 0);
        assertEquals("Berg", untouched.displayName);
        assertFalse(untouched.changed);
    }

    @Test
    public void readNameFieldsReadsFormattedNameWhenNameIsAbsentOrUnsupported() {
        contact.addString(105, 0, " Lee Chen ");
        ContactRecord absent = new ContactRecord();
        mapper.readNameFields(contact, absent, full, 0);
        assertEquals("Lee Chen", absent.displayName);

        contact.addStringArray(106, 0, new String[] {"Berg", "Anna", null, null, null});
        ContactRecord unsupported = new ContactRecord();
        mapper.readNameFields(contact, unsupported, list(false, true, -1), 0);
        assertEquals("Lee Chen", unsupported.displayName);
        assertNull(unsupported.familyName);
    }

    @Test
    public void fillDisplayNameFallsBackInOrder() {
        ContactRecord record = new ContactRecord();
        record.id = 7;
        record.emailValues = values(new TypedStringValue(new Integer(0), "email", null, false, false, false, null));
        record.addressValues = values(new StringArrayValue("address", new Integer(0), null, false, false, false, null));
        record.phoneValues = values(new IntStringValue(115, new Integer(0), "phone", false, false));
        record.urlValues = values(new IntStringValue(118, new Integer(0), "url", false, false));
        record.formattedName = "formatted";
        assertEquals("formatted", displayName(record));
        record.formattedName = null;
        assertEquals("url", displayName(record));
        record.urlValues = null;
        assertEquals("phone", displayName(record));
        record.phoneValues = null;
        assertEquals("address", displayName(record));
        record.addressValues = null;
        assertEquals("email", displayName(record));
        record.emailValues = null;
        assertEquals(MIDlet.A_B_C_D(")") + 7 + MIDlet.A_B_C_D("*"), displayName(record));
    }

    String displayName(ContactRecord record) {
        record.displayName = null;
        mapper.fillDisplayName(record);
        return record.displayName;
    }

    // Job 3: reading a contact's values.

    @Test
    public void readValuesReadsSupportedAddressElementsAndSplitsPreferred() {
        contact.addStringArray(100, 0x88, new String[] {"PO 1", null, " Main St 1 ", "Town", null, "123", "SE"});
        contact.addString(103, 16, " anna@example.org ");
        ValueList addresses = mapper.readValues(contact, null, 100, null, full, 0);
        NameValue address = (NameValue) addresses.first();
        assertNull(address.poBox);
        assertEquals("Main St 1", address.street);
        assertEquals("SE", address.country);
        assertEquals(8, address.type.intValue());
        assertTrue(address.preferred);

        NameValue email = (NameValue) mapper.readValues(contact, null, 103, null, full, 0).first();
        assertEquals("anna@example.org", email.text);
        assertFalse(email.preferred);
        assertNull(mapper.readValues(contact, null, 118, null, full, 0));
    }

    @Test
    public void readTypedValuesMakesTheValueClassOfEachField() {
        contact.addString(103, 0x90, "anna@example.org");
        contact.addString(118, 8, "http://example.org/");
        byte[] photo = {1, 2, 3};
        contact.addBinary(110, 0, photo, 0, 3);
        contact.addInt(EXTENDED + 1, 16, 42);
        TypedStringValue email = (TypedStringValue) mapper.readTypedValues(contact, null, 103, null, full, 0).first();
        assertEquals(16, email.type.intValue());
        assertTrue(email.preferred);
        assertEquals("http://example.org/", ((IntStringValue) mapper.readTypedValues(contact, null, 118, null, full, 0).first()).value);
        assertArrayEquals(photo, ((BinaryValue) mapper.readTypedValues(contact, null, 110, null, full, 0).first()).data);
        GenericValue generic = (GenericValue) mapper.readTypedValues(contact, null, EXTENDED + 1, null, full, 0).first();
        assertEquals(42, generic.intValue.intValue());
        assertEquals(16, generic.attributes);
    }

    @Test
    public void readTypedValuesDropsBlankAndEncodedPhoneValues() {
        contact.addString(115, 0, MIDlet.A_B_C_D(","));
        contact.addString(115, 0, MIDlet.A_B_C_D("+"));
        contact.addString(115, 0, "  ");
        assertNull(mapper.readTypedValues(contact, null, 115, null, full, 0));
        contact.addString(115, 0x90, " 123 ");
        Enumeration e = mapper.readTypedValues(contact, null, 115, null, full, 0).elements();
        StringArrayValue phone = (StringArrayValue) e.nextElement();
        assertEquals("123", phone.value);
        assertEquals(16, phone.type.intValue());
        assertTrue(phone.preferred);
        assertFalse(e.hasMoreElements());
    }

    @Test
    public void stringArrayFieldRoundTripsWithNulls() {
        String[] array = {"a:b", null, ""};
        contact.addStringArray(EXTENDED, 8, array);
        ValueList values = mapper.readTypedValues(contact, null, EXTENDED, null, full, 0);
        MemoryContact target = new MemoryContact();
        mapper.writeTypedValues(full, target, EXTENDED, values);
        assertArrayEquals(array, target.getStringArray(EXTENDED, 0));
        assertEquals(8, target.getAttributes(EXTENDED, 0));
    }

    @Test
    public void readCategoriesMapsNamesAndLeavesRecordWithoutCategoriesAlone() {
        ContactRecord record = new ContactRecord();
        Hashtable map = new Hashtable();
        map.put("Work", new Integer(3));
        mapper.readCategories(contact, record, map, 0, null);
        assertNull(record.categories);
        contact.addToCategory("Work");
        mapper.readCategories(contact, record, map, 0, null);
        assertEquals(new Integer(3), record.categories.first());
    }

    // Job 4: writing a record's name.

    @Test
    public void writeNameFieldsWritesStructuredParts() {
        ContactRecord record = new ContactRecord();
        record.familyName = "Berg";
        record.givenName = "Anna";
        record.displayName = "ignored";
        mapper.writeNameFields(contact, record, full);
        assertArrayEquals(new String[] {"Berg", "Anna", null, null, null}, contact.getStringArray(106, 0));
    }

    @Test
    public void writeNameFieldsSplitsDisplayNameAtLastSpace() {
        ContactRecord record = new ContactRecord();
        record.displayName = "Anna Maria Berg";
        mapper.writeNameFields(contact, record, full);
        assertArrayEquals(new String[] {"Berg", "Anna Maria", null, null, null}, contact.getStringArray(106, 0));

        record.displayName = "Anna";
        mapper.writeNameFields(contact, record, full);
        assertEquals("Anna", contact.getStringArray(106, 1)[1]);
        MemoryContactList noGiven = new MemoryContactList("Test");
        noGiven.addField(106, PIMItem.STRING_ARRAY, -1, 5, new int[] {0}, new int[0]);
        mapper.writeNameFields(contact, record, noGiven);
        assertEquals("Anna", contact.getStringArray(106, 2)[0]);
    }

    @Test
    public void writeNameFieldsBuildsFormattedNameWithoutName() {
        ContactRecord record = new ContactRecord();
        record.prefix = "Dr";
        record.givenName = "Ann";
        record.familyName = "Lee";
        mapper.writeNameFields(contact, record, list(false, true, -1));
        assertEquals("Dr Ann Lee", contact.getString(105, 0));
        record.displayName = "Shown";
        mapper.writeNameFields(contact, record, list(false, true, -1));
        assertEquals("Shown", contact.getString(105, 1));
    }

    // Job 5: writing values.

    @Test
    public void writeValuesWritesSupportedAddressElementsWithMaskedAttributes() {
        NameValue address = new NameValue(new Integer(512 + 8), true, false, false);
        address.poBox = "PO 1";
        address.street = "Main St 1";
        mapper.writeValues(full, contact, 100, values(address));
        assertArrayEquals(new String[] {null, null, "Main St 1", null, null, null, null}, contact.getStringArray(100, 0));
        assertEquals(0x88, contact.getAttributes(100, 0));

        NameValue onlyPoBox = new NameValue(new Integer(0), false, false, false);
        onlyPoBox.poBox = "PO 1";
        mapper.writeValues(full, contact, 100, values(onlyPoBox));
        assertEquals(1, contact.countValues(100));
    }

    @Test
    public void writeValuesFlattensAddressWhereAddrIsUnsupported() {
        NameValue address = new NameValue(new Integer(8), false, false, false);
        address.poBox = "PO 1";
        address.extra = "Flat 2";
        address.street = "Main St 1";
        address.locality = "Town";
        address.country = "SE";
        mapper.writeValues(list(true, false, -1), contact, 104, values(address));
        assertEquals("PO 1 Main St 1 Flat 2 Town" + MIDlet.A_B_C_D("-\"") + "SE", contact.getString(104, 0));
        mapper.writeValues(full, contact, 104, values(address));
        assertEquals(1, contact.countValues(104));
    }

    @Test
    public void writeValuesStopsAtMaxValuesAndSkipsSkippedValues() {
        ValueList list = values(new NameValue("skipped", null, null, null, null, null, null, null, new Integer(0), false, false, true));
        list.add(new NameValue("first", null, null, null, null, null, null, null, new Integer(0), false, false, false));
        list.add(new NameValue("second", null, null, null, null, null, null, null, new Integer(0), false, false, false));
        mapper.writeValues(list(true, true, 1), contact, 103, list);
        assertEquals(1, contact.countValues(103));
        assertEquals("first", contact.getString(103, 0));
    }

    @Test
    public void writeTypedValuesPutsPreferredBackAndWriteFieldIdsTakesExtendedFieldsOnly() {
        ValueList phones = values(new StringArrayValue("123", new Integer(16), null, true, false, false, null));
        mapper.writeTypedValues(full, contact, 115, phones);
        assertEquals("123", contact.getString(115, 0));
        assertEquals(0x90, contact.getAttributes(115, 0));

        ValueList generic = values(new GenericValue(new Integer(PIMItem.INT), new Integer(EXTENDED + 1), new Integer(0), null, false, null, new Integer(5), null, null, false, false));
        mapper.writeFieldIds(full, contact, new int[] {115, EXTENDED, EXTENDED + 1}, generic);
        assertEquals(1, contact.countValues(115));
        assertEquals(0, contact.countValues(EXTENDED));
        assertEquals(5, contact.getInt(EXTENDED + 1, 0));
    }

    @Test
    public void maskSupportedAttributesOfZeroAsksNoListAndAddStringIfNotEmptySkipsNullAndEmptyOnly() {
        assertEquals(0, mapper.maskSupportedAttributes(103, 0, null));
        mapper.addStringIfNotEmpty(contact, 105, 0, null);
        mapper.addStringIfNotEmpty(contact, 105, 0, "");
        mapper.addStringIfNotEmpty(contact, 105, 0, " ");
        assertEquals(1, contact.countValues(105));
    }

    // Job 6: looking up stored values.

    @Test
    public void lookupValueTriesAlternateKeyAndConsumesAndLookupListFallsBack() {
        Hashtable table = new Hashtable();
        table.put(new FieldKey("home", null, 1, false, false).key(), "primary");
        table.put(new FieldKey("work", null, 2, false, false).key(), "alternate");
        Hashtable source = new Hashtable();
        source.put(full.getName(), table);
        assertEquals("primary", mapper.lookupValue(source, full, new FieldKey("home", "work", 1, false, false), false));
        FieldKey missing = new FieldKey("home", "work", 2, false, false);
        assertEquals("alternate", mapper.lookupValue(source, full, missing, true));
        assertNull(mapper.lookupValue(source, full, missing, true));

        Hashtable lists = new Hashtable();
        lists.put(new Integer(1), full);
        MemoryContactList fallback = new MemoryContactList("Default");
        assertSame(full, mapper.lookupList(lists, fallback, new Integer(1)));
        assertSame(fallback, mapper.lookupList(lists, fallback, new Integer(2)));
    }

    // Job 7: the backup file's location.

    @Test
    public void createSourceAndListFileRoots() throws Exception {
        System.setProperty(MIDlet.A_B_C_D("JMHK"), "card/");
        FileContactSource source = (FileContactSource) mapper.createSource();
        assertEquals("card/", source.root);
        assertEquals(MIDlet.A_B_C_D("CABIRV"), source.name);

        File root = folder.newFolder("fs");
        new File(root, "card").mkdir();
        Map config = new HashMap();
        config.put("fsRoot", root.getPath());
        new FileSystem().registerImplementation(config);
        Enumeration roots = mapper.listFileRoots();
        assertEquals("card/", roots.nextElement());
        assertFalse(roots.hasMoreElements());
    }

    static ValueList values(Object value) {
        ValueList list = new ValueList();
        list.add(value);
        return list;
    }
}
