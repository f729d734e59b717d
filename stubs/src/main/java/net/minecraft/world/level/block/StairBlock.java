// Stand-in for Minecraft's StairBlock: a block that faces a direction.
package net.minecraft.world.level.block;

public class StairBlock extends HorizontalDirectionalBlock {
    public StairBlock(Properties properties) {
        super(properties);
    }
}
