// Stand-in for Minecraft's BlockBehaviour: block properties and the click hook.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        boolean air;
        boolean liquid;
        float strength;

        public static Properties of() {
            return new Properties();
        }

        public Properties air() {
            air = true;
            return this;
        }

        public Properties liquid() {
            liquid = true;
            return this;
        }

        public Properties strength(float strength) {
            this.strength = strength;
            return this;
        }
    }
}
