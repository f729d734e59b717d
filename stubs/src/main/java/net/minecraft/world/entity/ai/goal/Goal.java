// Stand-in for Minecraft's Goal: an AI behaviour; the stand-in only records goals.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
