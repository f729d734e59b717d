// Stand-in for Minecraft's BedPart.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
    HEAD, FOOT
}
