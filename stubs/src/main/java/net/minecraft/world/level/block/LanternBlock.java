// Stand-in for Minecraft's LanternBlock: a lantern that may hang.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class LanternBlock extends Block {
    public static final Property<Boolean> HANGING = new Property<>("hanging");

    public LanternBlock(Properties properties) {
        super(properties);
    }
}
