package unnamed;

/**
 * The settings a mapper is made with. The mapping needs none of its own yet.
 */
public class MappingConfig {
}
