package unnamed;

/**
 * A place where contacts are stored.
 */
public interface ContactSource {
}
