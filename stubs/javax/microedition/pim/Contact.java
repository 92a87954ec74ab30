/*
 * Stand-in for the device's JSR 75 PIM API, which no registry serves.
 */
package javax.microedition.pim;

/**
 * A contact of a contact list.
 */
public interface Contact extends PIMItem {
}
