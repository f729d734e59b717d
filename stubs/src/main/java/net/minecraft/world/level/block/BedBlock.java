// Stand-in for Minecraft's BedBlock: a two-part block that faces a direction.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Property;

public class BedBlock extends HorizontalDirectionalBlock {
    public static final Property<BedPart> PART = new Property<>("part");

    public BedBlock(Properties properties) {
        super(properties);
    }
}
