// Stand-in for Minecraft's Property: a named block state property.
package net.minecraft.world.level.block.state.properties;

public class Property<T> {
    /**
     * The name is ignored here; Minecraft's property keeps it.
     */
    public Property(String name) {
    }
}
