// Stand-in for Minecraft's WorldGenLevel: what a feature may read and write while it is placed.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public interface WorldGenLevel {
    // The game answers a ServerLevel; the stand-in types it Level so the mod's
    // "getLevel() instanceof ServerLevel" check compiles on Java 17.
    Level getLevel();

    BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    int getMinBuildHeight();

    boolean addFreshEntity(Entity entity);
}
