// Stand-in for Minecraft's Heightmap: the heightmap kinds; the stand-in answers all of them alike.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, MOTION_BLOCKING
    }
}
