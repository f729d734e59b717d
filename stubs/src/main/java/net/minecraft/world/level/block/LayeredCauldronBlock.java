// Stand-in for Minecraft's LayeredCauldronBlock: a cauldron with a fill level.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class LayeredCauldronBlock extends Block {
    public static final Property<Integer> LEVEL = new Property<>("level");

    public LayeredCauldronBlock(Properties properties) {
        super(properties);
    }
}
