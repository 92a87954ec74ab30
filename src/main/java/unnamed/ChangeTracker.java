package unnamed;

/**
 * Told when a value read into it was changed on the way, for example by trimming.
 */
public interface ChangeTracker {
    void markChanged(boolean changed);
}
