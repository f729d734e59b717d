// Stand-in for Minecraft's WallTorchBlock: a block that faces a direction.
package net.minecraft.world.level.block;

public class WallTorchBlock extends HorizontalDirectionalBlock {
    public WallTorchBlock(Properties properties) {
        super(properties);
    }
}
