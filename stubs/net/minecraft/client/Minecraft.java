// Stand-in for Minecraft's client: its player and the level it shows, both set by the host.
package net.minecraft.client;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LivingEntity f_91074_;
    public Level f_91073_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
