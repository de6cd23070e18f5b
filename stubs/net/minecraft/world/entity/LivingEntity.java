// Stand-in for Minecraft's LivingEntity: the client's player is one.
package net.minecraft.world.entity;

public class LivingEntity {
}
