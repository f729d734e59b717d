// Stand-in for Minecraft's CampfireBlock: a block that can be lit.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class CampfireBlock extends Block {
    public static final Property<Boolean> LIT = new Property<>("lit");

    public CampfireBlock(Properties properties) {
        super(properties);
    }
}
