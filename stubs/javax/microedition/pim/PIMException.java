/*
 * Stand-in for the device's JSR 75 PIM API, which no registry serves.
 */
package javax.microedition.pim;

/**
 * Thrown when a PIM list cannot be opened or read.
 */
public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
