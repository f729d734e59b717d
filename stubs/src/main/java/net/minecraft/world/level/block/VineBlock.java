// Stand-in for Minecraft's VineBlock: vines attached on some of four sides.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class VineBlock extends Block {
    public static final Property<Boolean> NORTH = new Property<>("north");
    public static final Property<Boolean> SOUTH = new Property<>("south");
    public static final Property<Boolean> EAST = new Property<>("east");
    public static final Property<Boolean> WEST = new Property<>("west");

    public VineBlock(Properties properties) {
        super(properties);
    }
}
