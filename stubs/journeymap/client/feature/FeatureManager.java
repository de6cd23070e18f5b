// Stand-in for JourneyMap's FeatureManager: the features the server allows, all by default.
package journeymap.client.feature;

import java.util.EnumSet;
import java.util.Set;

public class FeatureManager {
    private static final FeatureManager INSTANCE = new FeatureManager();

    public final Set<Feature> allowed = EnumSet.allOf(Feature.class);

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(Feature feature) {
        return allowed.contains(feature);
    }
}
