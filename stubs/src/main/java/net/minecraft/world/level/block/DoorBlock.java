// Stand-in for Minecraft's DoorBlock: a two-part block that faces a direction.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoorBlock extends HorizontalDirectionalBlock {
    public static final Property<DoubleBlockHalf> HALF = new Property<>("half");

    public DoorBlock(Properties properties) {
        super(properties);
    }
}
