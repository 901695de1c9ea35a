// Stand-in device configuration.
package imagemed.dotcom;

import imagemed.exception.IMException;

public class DotcomConfig {

    public static DotcomConfig selfDevice() throws IMException { return new DotcomConfig(); }
    public boolean isNoObjectTable() { return false; }
}
