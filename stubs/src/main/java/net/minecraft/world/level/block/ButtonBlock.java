// Stand-in for Minecraft's ButtonBlock: a block that faces a direction.
package net.minecraft.world.level.block;

public class ButtonBlock extends HorizontalDirectionalBlock {
    public ButtonBlock(Properties properties) {
        super(properties);
    }
}
