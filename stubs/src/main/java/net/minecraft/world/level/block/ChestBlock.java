// Stand-in for Minecraft's ChestBlock: a block that faces a direction.
package net.minecraft.world.level.block;

public class ChestBlock extends HorizontalDirectionalBlock {
    public ChestBlock(Properties properties) {
        super(properties);
    }
}
