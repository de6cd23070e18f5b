// Stand-in for JourneyMap's CoreProperties: the user's map settings, both on by default.
package journeymap.client.properties;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreProperties {
    public final AtomicBoolean mapTopography = new AtomicBoolean(true);
    public final AtomicBoolean mapBiome = new AtomicBoolean(true);
}
