/*
 * Separate Forge mod; constructing it registers an EventListener on the Forge event bus.
 */
package velrifen.plugins.journeyplugin;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

import velrifen.plugins.journeyplugin.core.EventListener;

@Mod("velrifen_journeyplugin")
public class JourneyPlugin {

    public JourneyPlugin() {
        MinecraftForge.EVENT_BUS.register(new EventListener());
    }
}
