/*
 * Builds a small ruin: starting from the worldgen surface at the origin, it walks down to solid
 * ground, then puts stone on the square outline of a ring, sparse stones and moss carpet inside,
 * and broken pillars at its corners. Every block choice draws from the context's RandomSource. The
 * shared placedAny flag records whether anything went down. That flag controls the buried marker
 * block and the method's return value. Two helpers supply stone states and hang vines.
 */
package com.example.examplemod.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Tiny ambient ruins: an irregular stone rubble ring with vines and moss, plus broken stone
 * pillars at its corners, placed on the first solid, fluid-free ground below the surface.
 */
public class AbandonedJungleRuinsFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Uses NoneFeatureConfiguration.CODEC, so the feature reads no settings from its
     * configuration.
     */
    public AbandonedJungleRuinsFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos base = level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE_WG, context.origin());
        // Walk down from the worldgen surface until the block below is solid, holds no fluid and is
        // not leaves, so the ruin never sits on water, foliage gaps or treetops. The walk stops 2
        // above the minimum build height, which keeps center.below(2) inside the world.
        while (base.getY() > level.getMinBuildHeight() + 2) {
            BlockState below = level.getBlockState(base.below());
            if (!below.isAir() && below.getFluidState().isEmpty() && !(below.getBlock() instanceof LeavesBlock)) {
                break;
            }
            base = base.below();
        }
        BlockPos center = base;

        // Radius is 3 to 5 and wall height 2 to 3. With radius 4 the ring spans 9 by 9 columns,
        // and only the 32 border columns are wall.
        int radius = 3 + random.nextInt(3);
        int wallHeight = 2 + random.nextInt(2);
        boolean placedAny = false;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // A column is wall when either offset reaches the radius, which traces the square
                // border including its four corners.
                boolean isWall = Math.abs(dx) == radius || Math.abs(dz) == radius;
                if (isWall) {
                    for (int dy = 0; dy <= wallHeight; dy++) {
                        // Chance drops 0.18 per layer: 0.8 at dy 0, 0.62 at 1, 0.44 at 2 and 0.26
                        // at 3, so walls thin out toward the top.
                        float placeChance = 0.8F - dy * 0.18F;
                        if (random.nextFloat() > placeChance) {
                            continue;
                        }
                        BlockPos pos = center.offset(dx, dy, dz);
                        setBlock(level, pos, randomStone(random));
                        placedAny = true;
                        // Debris lands one block above the ground-level stone, at dy 1. A later dy
                        // 1 pass of the same column may replace it with another random stone.
                        if (dy == 0 && random.nextFloat() < 0.12F) {
                            BlockPos debris = center.offset(dx, 0, dz);
                            setBlock(level, debris.above(), randomStone(random));
                        }
                        if (dy >= 1 && random.nextFloat() < 0.1F) {
                            tryPlaceVine(level, random, pos);
                        }
                    }
                } else {
                    // Interior columns get a loose stone 3% of the time and moss carpet 5% of the
                    // time. Moss needs the spot to still be air, so a stone just placed there
                    // blocks it.
                    if (random.nextFloat() < 0.03F) {
                        setBlock(level, center.offset(dx, 0, dz), randomStone(random));
                        placedAny = true;
                    }
                    if (random.nextFloat() < 0.05F) {
                        BlockPos mossPos = center.offset(dx, 0, dz);
                        if (level.getBlockState(mossPos).isAir()) {
                            setBlock(level, mossPos, Blocks.MOSS_CARPET.defaultBlockState());
                            placedAny = true;
                        }
                    }
                }
            }
        }

        // Each of the four attempts picks a corner with two coin flips, so one corner can be
        // chosen more than once while another gets none. An attempt goes ahead only 65% of the
        // time.
        for (int i = 0; i < 4; i++) {
            int cornerX = random.nextBoolean() ? radius : -radius;
            int cornerZ = random.nextBoolean() ? radius : -radius;
            if (random.nextFloat() > 0.65F) {
                continue;
            }
            // Pillars are 2 to 4 tall, and each layer is skipped 15% of the time to leave gaps.
            int pillarHeight = 2 + random.nextInt(3);
            BlockPos pillarBase = center.offset(cornerX, 0, cornerZ);
            for (int dy = 0; dy < pillarHeight; dy++) {
                if (random.nextFloat() < 0.15F) {
                    continue;
                }
                setBlock(level, pillarBase.above(dy), randomStone(random));
                placedAny = true;
            }
        }

        // The marker two below the base is set only when something was placed. The return value
        // tells the caller whether the feature placed any block.
        if (placedAny) {
            setBlock(level, center.below(2), Blocks.CHISELED_STONE_BRICKS.defaultBlockState());
        }
        return placedAny;
    }

    /**
     * Returns mossy cobblestone 55% of the time and plain cobblestone otherwise.
     */
    private static BlockState randomStone(RandomSource random) {
        return (random.nextFloat() < 0.55F ? Blocks.MOSSY_COBBLESTONE : Blocks.COBBLESTONE).defaultBlockState();
    }

    /**
     * Picks one horizontal neighbour of a wall block at random. If that neighbour is not air, no
     * vine is placed.
     */
    private static void tryPlaceVine(WorldGenLevel level, RandomSource random, BlockPos wallPos) {
        BlockPos[] offsets = {
            wallPos.north(),
            wallPos.south(),
            wallPos.west(),
            wallPos.east()
        };
        BlockPos target = offsets[random.nextInt(offsets.length)];
        if (!level.getBlockState(target).isAir()) {
            return;
        }
        BlockState vine = Blocks.VINE.defaultBlockState();
        // The vine's face property points back at the wall block. For example, a vine north of the
        // wall gets SOUTH set, so it clings to the wall side.
        if (target.equals(wallPos.north())) {
            vine = vine.setValue(VineBlock.SOUTH, true);
        } else if (target.equals(wallPos.south())) {
            vine = vine.setValue(VineBlock.NORTH, true);
        } else if (target.equals(wallPos.west())) {
            vine = vine.setValue(VineBlock.EAST, true);
        } else if (target.equals(wallPos.east())) {
            vine = vine.setValue(VineBlock.WEST, true);
        } else {
            vine = vine.setValue(VineBlock.NORTH, true);
        }
        // Flag 2 sends the change to clients and skips neighbour updates.
        level.setBlock(target, vine, 2);
        BlockPos below = target.below();
        // The vine then extends 1 to 4 more blocks downward with the same state, stopping at the
        // first block that is not air.
        int len = 1 + random.nextInt(4);
        for (int i = 0; i < len && level.getBlockState(below).isAir(); i++) {
            level.setBlock(below, vine, 2);
            below = below.below();
        }
    }
}
