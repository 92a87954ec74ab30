/*
 * Stand-in for the device's JSR 75 PIM API, which no registry serves.
 */
package javax.microedition.pim;

/**
 * A list of contacts.
 */
public interface ContactList extends PIMList {
}
