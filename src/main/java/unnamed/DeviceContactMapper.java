package unnamed;

import java.io.IOException;

/**
 * Maps the contacts of the device's own contact list.
 */
public class DeviceContactMapper extends PimContactMapper {
    public DeviceContactMapper(MappingConfig config) throws IOException {
        super(config);
    }
}
