package unnamed;

import com.tarsin.tarchive.phonebook.MIDlet;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.PIMList;

/**
 * Maps between JSR 75 PIM contacts and ContactRecords, and back.
 */
public abstract class PimContactMapper extends BaseContactMapper {
    public PimContactMapper(MappingConfig config) throws IOException {
        super(config);
    }

    /**
     * Skips null and "" only. A string of spaces is still added.
     */
    public final void addStringIfNotEmpty(PIMItem pimItem, int attributes, int flag, String value) {
        if (value != null && value.length() > 0) {
            pimItem.addString(attributes, flag, value);
        }
    }

    /**
     * Precondition: source holds a Hashtable under the list's name. If the primary key gives null,
     * the alternate key with the same index is tried. With replace, the entry is removed, so each
     * value can be consumed only once.
     */
    public final String lookupValue(Hashtable source, PIMList list, FieldKey key, boolean replace) {
        Hashtable hashtable = (Hashtable) source.get(list.getName());
        String value = (String) (replace ? hashtable.remove(key.key()) : hashtable.get(key.key()));
        if (value == null && key.alternate != null) {
            ContactValue key2 = new FieldKey(key.alternate, null, key.index, false, false);
            value = (String) (replace ? hashtable.remove(key2.key()) : hashtable.get(key2.key()));
        }
        return value;
    }

    /**
     * Falls back to defaultList when no list is registered for listType.
     */
    public final PIMList lookupList(Hashtable lists, PIMList defaultList, Integer listType) {
        PIMList list = (PIMList) lists.get(listType);
        return list == null ? defaultList : list;
    }

    /**
     * The file root comes from a system property whose key is an encoded string.
     */
    public ContactSource createSource() throws IOException {
        return new FileContactSource(this, System.getProperty(MIDlet.A_B_C_D("JMHK")), MIDlet.A_B_C_D("CABIRV"));
    }

    /**
     * Reads only the first value of the field. A blank value comes back as null.
     */
    public final String readString(PIMItem pimItem, ChangeTracker tracker, int fieldIndex) {
        return pimItem.countValues(fieldIndex) > 0 ? trimString(tracker, pimItem.getString(fieldIndex, 0)) : null;
    }

    /**
     * Returns the trimmed value, or null if nothing remains after trimming. The tracker is marked
     * whenever trimming changed the text or turned it into null. A null input is returned as is,
     * without marking.
     */
    public final String trimString(ChangeTracker tracker, String value) {
        if (value != null) {
            String original = value;
            value = value.trim();
            if (value.length() == 0) {
                value = null;
            }
            // original is never null here, so a value that became null always counts as changed.
            if (tracker != null && !original.equals(value)) {
                tracker.markChanged(true);
            }
        }
        return value;
    }

    public final Enumeration listFileRoots() {
        return FileSystemRegistry.listRoots();
    }

    /**
     * Splits each value's attributes into the preferred bit and the remaining type. Address fields
     * (100) are copied element by element, and only elements the list supports are read. Any other
     * field is read as plain text.
     */
    public final ValueList readValues(Contact contact, ChangeTracker tracker, int fieldIndex, ValueList list, ContactList contactList, int subtypeMask) {
        int count = contact.countValues(fieldIndex);
        if (count > 0) {
            if (list == null) {
                list = new ValueList();
            }

            for (int i = 0; i < count; ++i) {
                int attributes = contact.getAttributes(fieldIndex, i);
                // 0x80 marks the preferred value
                boolean preferred = (attributes & 0x80) == 128;
                int type = attributes & ~0x80;
                NameValue nameValue;
                if (fieldIndex == 100) {
                    String[] nameParts = contact.getStringArray(100, i);
                    nameValue = new NameValue(new Integer(type), preferred, false, false);
                    if (contactList.isSupportedArrayElement(100, 0)) {
                        nameValue.poBox = trimString(tracker, nameParts[0]);
                    }

                    if (contactList.isSupportedArrayElement(100, 1)) {
                        nameValue.extra = trimString(tracker, nameParts[1]);
                    }

                    if (contactList.isSupportedArrayElement(100, 2)) {
                        nameValue.street = trimString(tracker, nameParts[2]);
                    }

                    if (contactList.isSupportedArrayElement(100, 3)) {
                        nameValue.locality = trimString(tracker, nameParts[3]);
                    }

                    if (contactList.isSupportedArrayElement(100, 4)) {
                        nameValue.region = trimString(tracker, nameParts[4]);
                    }

                    if (contactList.isSupportedArrayElement(100, 5)) {
                        nameValue.postalCode = trimString(tracker, nameParts[5]);
                    }

                    if (contactList.isSupportedArrayElement(100, 6)) {
                        nameValue.country = trimString(tracker, nameParts[6]);
                    }
                } else {
                    nameValue = new NameValue(trimString(tracker, contact.getString(fieldIndex, i)), null, null, null, null, null, null, null, new Integer(type), preferred, false, false);
                }

                list.add(nameValue);
            }

            if (list.isEmpty()) {
                list = null;
            }
        }

        return list;
    }

    /**
     * Leaves record.categories untouched when the contact has no categories. Names with no entry
     * in categoryMap are added as whatever the map returns for them.
     */
    public final void readCategories(Contact contact, ContactRecord record, Hashtable categoryMap, int subtypeMask, String[] tempList) {
        String[] categories = contact.getCategories();
        if (categories.length > 0) {
            ValueList categoryList = new ValueList();
            record.categories = categoryList;

            for (int i = 0; i < categories.length; ++i) {
                categoryList.add(categoryMap.get(categories[i]));
            }
        }

    }

    /**
     * Reads every value of one field into typed ContactValue objects. The locals above live
     * outside the loop, but dataType is fixed per field, so each pass overwrites only the slot
     * that matches it. The other slots keep their defaults when passed to GenericValue.
     */
    public final ValueList readTypedValues(Contact contact, ChangeTracker tracker, int fieldIndex, ValueList list, ContactList contactList, int subtypeMask) {
        byte[] binaryValue = null;
        boolean boolValue = false;
        Date dateValue = null;
        Integer intValue = null;
        String stringValue = null;
        String joinedArray = null;
        int count = contact.countValues(fieldIndex);
        if (count > 0) {
            if (list == null) {
                list = new ValueList(count);
            }

            int dataType = contactList.getFieldDataType(fieldIndex);

            for (int i = 0; i < count; ++i) {
                Object parsed = null;
                switch (dataType) {
                    case 0:
                        binaryValue = contact.getBinary(fieldIndex, i);
                        parsed = binaryValue;
                        break;
                    case 1:
                        boolValue = contact.getBoolean(fieldIndex, i);
                        parsed = new Boolean(boolValue);
                        break;
                    case 2:
                        dateValue = new Date(contact.getDate(fieldIndex, i));
                        parsed = dateValue;
                        break;
                    case 3:
                        intValue = new Integer(contact.getInt(fieldIndex, i));
                        parsed = intValue;
                        break;
                    case 4:
                        stringValue = trimString(tracker, contact.getString(fieldIndex, i));
                        parsed = stringValue;
                        break;
                    case 5:
                        joinedArray = StringArrays.join(contact.getStringArray(fieldIndex, i));
                        parsed = joinedArray;
                }

                // A null here means a binary field returned null or a string trimmed down to
                // nothing. Such values are dropped.
                if (parsed != null) {
                    int attributes = contact.getAttributes(fieldIndex, i);
                    ContactValue result = null;
                    switch (fieldIndex) {
                        default:
                            result = new GenericValue(new Integer(dataType), new Integer(fieldIndex), new Integer(attributes), binaryValue, boolValue, dateValue, intValue, stringValue, joinedArray, false, false);
                            break;
                        case 103: {
                            boolean preferred = (attributes & 0x80) == 128;
                            Integer type = new Integer(attributes & ~0x80);
                            result = new TypedStringValue(type, stringValue, null, preferred, false, false, null);
                            break;
                        }
                        case 108:
                        case 109:
                        case 116:
                        case 118:
                            result = new IntStringValue(fieldIndex, new Integer(attributes), stringValue, false, false);
                            break;
                        case 110:
                            result = new BinaryValue(new Integer(attributes), binaryValue, false, false);
                            break;
                        case 115:
                            // Phone values equal to either of these two encoded strings are
                            // discarded rather than stored.
                            if (!MIDlet.A_B_C_D(",").equals(stringValue) && !MIDlet.A_B_C_D("+").equals(stringValue)) {
                                boolean seperator = (attributes & 0x80) == 128;
                                Integer newValue = new Integer(attributes & ~0x80);
                                result = new StringArrayValue(stringValue, newValue, null, seperator, false, false, null);
                            } else {
                                result = null;
                            }
                    }

                    if (result != null) {
                        list.add(result);
                    }
                }
            }

            if (list.isEmpty()) {
                list = null;
            }
        }

        return list;
    }

    /**
     * The record itself is passed as the ChangeTracker, so trimming a name part marks the record
     * as changed.
     */
    public final void readNameFields(Contact sourceContact, ContactRecord targetRecord, ContactList contactList, int subtypeMask) {
        String[] nameParts = null;
        if (contactList.isSupportedField(106) && sourceContact.countValues(106) > 0) {
            nameParts = sourceContact.getStringArray(106, 0);
            if (contactList.isSupportedArrayElement(106, 0)) {
                targetRecord.familyName = trimString(targetRecord, nameParts[0]);
            }

            if (contactList.isSupportedArrayElement(106, 1)) {
                targetRecord.givenName = trimString(targetRecord, nameParts[1]);
            }

            if (contactList.isSupportedArrayElement(106, 2)) {
                targetRecord.additionalNames = trimString(targetRecord, nameParts[2]);
            }

            if (contactList.isSupportedArrayElement(106, 3)) {
                targetRecord.prefix = trimString(targetRecord, nameParts[3]);
            }

            if (contactList.isSupportedArrayElement(106, 4)) {
                targetRecord.suffix = trimString(targetRecord, nameParts[4]);
            }

            // A display name is derived only when none exists: the given name, then the family
            // name, joined by the encoded separator. Either part alone is used when the other is
            // missing.
            if (targetRecord.displayName == null || targetRecord.displayName.length() == 0) {
                targetRecord.displayName = targetRecord.givenName == null ? null : targetRecord.givenName;
                if (targetRecord.familyName != null) {
                    targetRecord.displayName = targetRecord.displayName == null ? targetRecord.familyName : new StringBuffer().append(targetRecord.displayName).append(MIDlet.A_B_C_D("!")).append(targetRecord.familyName).toString();
                }
            }
        } else if (contactList.isSupportedField(105)) {
            targetRecord.displayName = readString(sourceContact, targetRecord, 105);
        }

        // Runs after both branches, so the record always ends up with a non-null display name.
        fillDisplayName(targetRecord);
    }

    public final int maskSupportedAttributes(int fieldIndex, int desiredAttributes, PIMList list) {
        // Keeps only those supported attributes whose bits all lie inside desiredAttributes. For
        // example, desired 0x90 with supported {0x10, 0x20, 0x80} gives 0x90, and desired 0x10
        // gives 0x10. When desired is 0, the list is not queried and 0 is returned.
        int filteredAttributes = 0;
        if (desiredAttributes != 0) {
            int[] supportedAttributes = list.getSupportedAttributes(fieldIndex);

            for (int i = 0; i < supportedAttributes.length; ++i) {
                if ((desiredAttributes & supportedAttributes[i]) == supportedAttributes[i]) {
                    filteredAttributes |= supportedAttributes[i];
                }
            }
        }

        return filteredAttributes;
    }

    /**
     * Fallback order: formatted name, first URL, first phone, first address, first email, and
     * finally the record id wrapped in two encoded strings. Each list used must be non-empty and
     * hold the element class it is cast to.
     */
    public final void fillDisplayName(ContactRecord record) {
        if (record.displayName == null) {
            if (record.formattedName != null) {
                record.displayName = record.formattedName;
            } else if (record.urlValues != null) {
                record.displayName = ((IntStringValue) record.urlValues.first()).value;
            } else if (record.phoneValues != null) {
                record.displayName = ((IntStringValue) record.phoneValues.first()).value;
            } else if (record.addressValues != null) {
                record.displayName = ((StringArrayValue) record.addressValues.first()).value;
            } else if (record.emailValues != null) {
                record.displayName = ((TypedStringValue) record.emailValues.first()).value;
            } else {
                record.displayName = new StringBuffer().append(MIDlet.A_B_C_D(")")).append(record.id).append(MIDlet.A_B_C_D("*")).toString();
            }
        }
    }

    /**
     * Writes NameValues up to the list's maxValues for the field. Skipped values do not count
     * toward that limit. A value still uses a slot even when every part is null and nothing is
     * added.
     */
    public final void writeValues(PIMList list, Contact targetContact, int fieldIndex, ValueList values) {
        int writeCount = 0;
        if (values != null) {
            int maxValues = list.maxValues(fieldIndex);
            // In JSR 75, -1 means no limit, so it becomes Integer.MAX_VALUE to keep the loop bound
            // simple.
            if (maxValues == -1) {
                maxValues = 2147483647;
            }
            Enumeration e = values.elements();
            while (e.hasMoreElements() && writeCount < maxValues) {
                NameValue nameValue = (NameValue) e.nextElement();
                if (!nameValue.skipped) {
                    // Puts the preferred flag (0x80) back into the type before filtering out
                    // attributes this list cannot store.
                    int attrType = nameValue.type.intValue() + (nameValue.preferred ? 128 : 0);
                    attrType = maskSupportedAttributes(fieldIndex, attrType, list);
                    String valueToWrite;
                    if (fieldIndex == 100) {
                        String[] nameParts = new String[list.stringArraySize(100)];
                        if (list.isSupportedArrayElement(100, 0)) {
                            nameParts[0] = nameValue.poBox;
                        }

                        if (list.isSupportedArrayElement(100, 1)) {
                            nameParts[1] = nameValue.extra;
                        }

                        if (list.isSupportedArrayElement(100, 2)) {
                            nameParts[2] = nameValue.street;
                        }

                        if (list.isSupportedArrayElement(100, 3)) {
                            nameParts[3] = nameValue.locality;
                        }

                        if (list.isSupportedArrayElement(100, 4)) {
                            nameParts[4] = nameValue.region;
                        }

                        if (list.isSupportedArrayElement(100, 5)) {
                            nameParts[5] = nameValue.postalCode;
                        }

                        if (list.isSupportedArrayElement(100, 6)) {
                            nameParts[6] = nameValue.country;
                        }

                        // The array is added only if at least one supported element holds a value,
                        // so an all-empty address is never written.
                        for (int i = 0; i < nameParts.length; ++i) {
                            if (nameParts[i] != null) {
                                targetContact.addStringArray(100, attrType, nameParts);
                                break;
                            }
                        }
                    } else {
                        valueToWrite = nameValue.text;
                        // no structured field available: flatten the parts into one string
                        if (valueToWrite == null && !list.isSupportedField(100)) {
                            // Order of the flattened parts: PO box, street, extra, locality
                            // (followed by the encoded separator), region, postal code, country.
                            StringBuffer sb = new StringBuffer();
                            if (nameValue.poBox != null) {
                                sb.append(nameValue.poBox);
                                sb.append(' ');
                            }

                            if (nameValue.street != null) {
                                sb.append(nameValue.street);
                                sb.append(' ');
                            }

                            if (nameValue.extra != null) {
                                sb.append(nameValue.extra);
                                sb.append(' ');
                            }

                            if (nameValue.locality != null) {
                                sb.append(nameValue.locality);
                                sb.append(MIDlet.A_B_C_D("-\""));
                            }

                            if (nameValue.region != null) {
                                sb.append(nameValue.region);
                                sb.append(' ');
                            }

                            if (nameValue.postalCode != null) {
                                sb.append(nameValue.postalCode);
                                sb.append(' ');
                            }

                            if (nameValue.country != null) {
                                sb.append(nameValue.country);
                                sb.append(' ');
                            }

                            // Removes the last appended character, which is the separator after
                            // the final part.
                            if (sb.length() > 0) {
                                sb.setLength(sb.length() - 1);
                            }

                            if (sb.length() > 0) {
                                valueToWrite = sb.toString();
                            }
                        }

                        // Null or empty text is not added, but it still counts toward maxValues.
                        addStringIfNotEmpty(targetContact, fieldIndex, attrType, valueToWrite);
                    }
                    ++writeCount;
                }
            }
        }

    }

    public final void writeFieldIds(PIMList list, Contact targetContact, int[] fieldIds, ValueList values) {
        for (int i = 0; i < fieldIds.length; ++i) {
            // only vendor-specific extended fields
            if (fieldIds[i] >= 16777216) {
                // Each call gets the whole list. The default branch of writeTypedValues writes
                // only GenericValues whose fieldId and dataType match, so values of other fields
                // are passed over.
                writeTypedValues(list, targetContact, fieldIds[i], values);
            }
        }

    }

    /**
     * Precondition: the elements of values must have the class that the switch below expects for
     * fieldIndex (for example TypedStringValue for 103). Any other class fails the cast. A value
     * that produces nothing to write does not use up one of the maxValues slots.
     */
    public final void writeTypedValues(PIMList list, Contact targetContact, int fieldIndex, ValueList values) {
        if (values != null) {
            int dataType = list.getFieldDataType(fieldIndex);
            int maxValues = list.maxValues(fieldIndex);
            if (maxValues == -1) {
                maxValues = 2147483647;
            }

            Enumeration e = values.elements();
            int writeCount = 0;
            int attributes = 0;

            while (e.hasMoreElements() && writeCount < maxValues) {
                Object rawValue = e.nextElement();
                Object valueToWrite = null;
                switch (fieldIndex) {
                    default:
                        GenericValue generic = (GenericValue) rawValue;
                        if (!generic.skipped && generic.fieldId.intValue() == fieldIndex && generic.dataType.intValue() == dataType) {
                            switch (dataType) {
                                case 0:
                                    valueToWrite = generic.binaryValue;
                                    break;
                                case 1:
                                    valueToWrite = generic.booleanValue ? Boolean.TRUE : Boolean.FALSE;
                                    break;
                                case 2:
                                    valueToWrite = generic.dateValue;
                                    break;
                                case 3:
                                    valueToWrite = generic.intValue;
                                    break;
                                case 4:
                                    valueToWrite = generic.stringValue;
                                    break;
                                case 5:
                                    valueToWrite = generic.stringArrayValue;
                            }

                            attributes = generic.attributes;
                        }
                        break;
                    case 103:
                        TypedStringValue typed = (TypedStringValue) rawValue;
                        if (!typed.skipped) {
                            valueToWrite = typed.value;
                            attributes = typed.type.intValue() + (typed.preferred ? 128 : 0);
                        }
                        break;
                    case 108:
                    case 109:
                    case 116:
                    case 118:
                        IntStringValue intString = (IntStringValue) rawValue;
                        if (!intString.skipped) {
                            valueToWrite = intString.value;
                            attributes = intString.attributes;
                        }
                        break;
                    case 110:
                        BinaryValue binary = (BinaryValue) rawValue;
                        if (!binary.skipped) {
                            valueToWrite = binary.data;
                            attributes = binary.attributes;
                        }
                        break;
                    case 115:
                        StringArrayValue stringArray = (StringArrayValue) rawValue;
                        if (!stringArray.skipped) {
                            valueToWrite = stringArray.value;
                            attributes = stringArray.type.intValue() + (stringArray.preferred ? 128 : 0);
                        }
                }

                // attributes is reassigned in the same branch that sets valueToWrite, so a value
                // left over from an earlier element is never written.
                if (valueToWrite != null) {
                    attributes = maskSupportedAttributes(fieldIndex, attributes, list);
                    switch (dataType) {
                        case 0:
                            byte[] binaryValue = (byte[]) valueToWrite;
                            targetContact.addBinary(fieldIndex, attributes, binaryValue, 0, binaryValue.length);
                            break;
                        case 1:
                            targetContact.addBoolean(fieldIndex, attributes, ((Boolean) valueToWrite).booleanValue());
                            break;
                        case 2:
                            targetContact.addDate(fieldIndex, attributes, ((Date) valueToWrite).getTime());
                            break;
                        case 3:
                            targetContact.addInt(fieldIndex, attributes, ((Integer) valueToWrite).intValue());
                            break;
                        case 4:
                            addStringIfNotEmpty(targetContact, fieldIndex, attributes, (String) valueToWrite);
                            break;
                        case 5:
                            // Reverses the StringArrays.join applied in readTypedValues, so
                            // string-array fields round-trip through a single string.
                            String[] stringArray = StringArrays.split((String) valueToWrite);
                            targetContact.addStringArray(fieldIndex, attributes, stringArray);
                    }

                    ++writeCount;
                }
            }
        }

    }

    /**
     * Writes the structured name (106) when the list supports it. Otherwise it writes the
     * formatted name (105). If neither is supported, nothing is written.
     */
    public final void writeNameFields(Contact targetContact, ContactRecord source, ContactList contactList) {
        boolean wroteStructuredName = false;
        if (contactList.isSupportedField(106)) {
            String[] nameParts = new String[contactList.stringArraySize(106)];
            if (contactList.isSupportedArrayElement(106, 0)) {
                nameParts[0] = source.familyName;
            }

            if (contactList.isSupportedArrayElement(106, 1)) {
                nameParts[1] = source.givenName;
            }

            if (contactList.isSupportedArrayElement(106, 2)) {
                nameParts[2] = source.additionalNames;
            }

            if (contactList.isSupportedArrayElement(106, 3)) {
                nameParts[3] = source.prefix;
            }

            if (contactList.isSupportedArrayElement(106, 4)) {
                nameParts[4] = source.suffix;
            }

            for (int i = 0; i < nameParts.length; ++i) {
                if (nameParts[i] != null) {
                    targetContact.addStringArray(106, 0, nameParts);
                    wroteStructuredName = true;
                    break;
                }
            }

            // split the display name at the last space into given and family name
            if (!wroteStructuredName && source.displayName != null && source.displayName.length() > 0) {
                String dispName = source.displayName;
                int spaceIndex = dispName.lastIndexOf(32);
                if (spaceIndex == -1) {
                    // A single word goes to the given name if the list supports it, otherwise to
                    // the family name.
                    if (contactList.isSupportedArrayElement(106, 1)) {
                        nameParts[1] = dispName.trim();
                    } else {
                        nameParts[0] = dispName.trim();
                    }
                } else {
                    // Everything before the last space becomes the given name, and the last word
                    // becomes the family name. For example, "Anna Maria Berg" gives given "Anna
                    // Maria" and family "Berg".
                    nameParts[1] = dispName.substring(0, spaceIndex).trim();
                    nameParts[0] = dispName.substring(spaceIndex + 1).trim();
                }

                targetContact.addStringArray(106, 0, nameParts);
            }
        } else if (contactList.isSupportedField(105)) {
            String dispName = source.displayName;
            if (dispName == null) {
                // Builds the name as prefix, given, additional, family, suffix, separated by
                // spaces. For example, "Dr", "Ann" and "Lee" give "Dr Ann Lee".
                StringBuffer dnBuffer = new StringBuffer();
                if (source.prefix != null) {
                    dnBuffer.append(source.prefix);
                    dnBuffer.append(' ');
                }

                if (source.givenName != null) {
                    dnBuffer.append(source.givenName);
                    dnBuffer.append(' ');
                }

                if (source.additionalNames != null) {
                    dnBuffer.append(source.additionalNames);
                    dnBuffer.append(' ');
                }

                if (source.familyName != null) {
                    dnBuffer.append(source.familyName);
                    dnBuffer.append(' ');
                }

                if (source.suffix != null) {
                    dnBuffer.append(source.suffix);
                    dnBuffer.append(' ');
                }

                if (dnBuffer.length() > 0) {
                    dnBuffer.setLength(dnBuffer.length() - 1);
                }

                if (dnBuffer.length() > 0) {
                    dispName = dnBuffer.toString();
                }
            }

            addStringIfNotEmpty(targetContact, 105, 0, dispName);
        }

    }
}
