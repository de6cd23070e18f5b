/*
 * Forge mod entry; constructing this class calls ITask.init.
 */
package velrifen;

import net.minecraftforge.fml.common.Mod;

import velrifen.common.generator.tasks.ITask;

@Mod("velrifen")
public class Velrifen {

    public Velrifen() {
        ITask.init();
    }
}
