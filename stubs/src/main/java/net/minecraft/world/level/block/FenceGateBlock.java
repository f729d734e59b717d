// Stand-in for Minecraft's FenceGateBlock: a block that faces a direction.
package net.minecraft.world.level.block;

public class FenceGateBlock extends HorizontalDirectionalBlock {
    public FenceGateBlock(Properties properties) {
        super(properties);
    }
}
