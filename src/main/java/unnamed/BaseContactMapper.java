package unnamed;

import java.io.IOException;

/**
 * Base of the contact mappers. It keeps the settings and says where contacts are stored.
 */
public abstract class BaseContactMapper {
    public MappingConfig config;

    public BaseContactMapper(MappingConfig config) throws IOException {
        this.config = config;
    }

    /**
     * Gives the place where this mapper's contacts are stored.
     */
    public abstract ContactSource createSource() throws IOException;
}
