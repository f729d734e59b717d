/*
 * Builds a furnished house with a fenced yard and a well at a world-generation position, then puts
 * a named, motionless zombie on a throne inside it. The single place method does the work in a
 * fixed order: clear a box, lay the foundation and floor, raise the walls, roof and chimney,
 * hollow the interior, then add fixtures, fence, well and vines. Where two steps touch the same
 * position, the later write wins. Three helpers place panes, fences and walls with
 * neighbour-notifying updates, and a fourth fills holes under the fence line. The method then
 * records the site in a static field and schedules a server-thread task that writes the
 * coordinates into each player's first matching quest book.
 */
package com.example.examplemod.worldgen;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.items.KingsQuestBook;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class KingsHouseFeature extends Feature<NoneFeatureConfiguration> {
    
    /**
     * Surface position from the most recent successful placement, which is the centre floor block
     * of that house. Being static, it is shared by every instance and every level, and each
     * placement overwrites it.
     */
    private static BlockPos lastGeneratedHouse = null;
    
    /**
     * The feature takes no configuration, so it is built with the codec for the empty
     * configuration.
     */
    public KingsHouseFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }
    
    /**
     * Returns false, leaving the world untouched, when the block under the surface is air, water
     * or leaves. Otherwise it builds everything and returns true. Positions in the comments below
     * are offsets from housePos, with the house body covering x 0..10, z 0..12 and the floor at y
     * 0.
     */
    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        
        // Get the surface level
        BlockPos surface = level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE_WG, origin);
        
        // Check if we're in a suitable place (not on air, water or leaves)
        BlockState ground = level.getBlockState(surface.below());
        // WORLD_SURFACE_WG gives the first free block above the topmost non-air block, so
        // surface.below() is the top ground block. Water counts as non-air, so a site on a lake is
        // rejected here.
        if (ground.isAir() || ground.getBlock() == Blocks.WATER || ground.getBlock() instanceof LeavesBlock) {
            // The return happens before any setBlock call, so a rejected site keeps its terrain.
            return false;
        }
        
        // House dimensions
        int width = 11;
        // With width 11 and depth 13, integer division puts housePos at surface offset (-5, 0,
        // -6). That makes surface the centre block (5, 0, 6) of the floor.
        int height = 5;
        int depth = 13;
        
        // Position the house
        BlockPos housePos = surface.offset(-width/2, 0, -depth/2);
        
        // Clear area around house - remove all blocks including trees, plants, etc.
        for (int x = -2; x <= width + 1; x++) {
            // Clears x -2..12, z -2..14 and y 0..11 to air. This covers the house, its one-block
            // roof overhang and the porch, and leaves headroom above the chimney top at y 11. Flag
            // 2 sends the change to clients without neighbour updates.
            for (int z = -2; z <= depth + 1; z++) {
                for (int y = 0; y <= height + 6; y++) {
                    BlockPos clearPos = housePos.offset(x, y, z);
                    BlockState state = level.getBlockState(clearPos);
                    // Keep bedrock, remove everything else
                    if (state.getBlock() != Blocks.BEDROCK) {
                        level.setBlock(clearPos, Blocks.AIR.defaultBlockState(), 2);
                    }
                }
            }
        }
        
        // Build foundation - fill air, water and leaves below the house
        for (int x = -1; x <= width; x++) {
            for (int z = -1; z <= depth; z++) {
                // Foundation covers x -1..11 and z -1..13, one block wider than the house on each
                // side, with its top row at y -1.
                BlockPos foundPos = housePos.offset(x, -1, z);
                
                // Fill up to five blocks down
                for (int y = 0; y >= -5; y--) {
                    // above() with a negative argument moves down, so y 0..-5 visits y -1 to -6.
                    // Solid ground stops nothing: each air, water or leaves block in that column
                    // is filled independently, about 30% mossy.
                    BlockPos fillPos = foundPos.above(y);
                    BlockState fillState = level.getBlockState(fillPos);
                    
                    if (fillState.isAir() || fillState.getBlock() == Blocks.WATER || fillState.getBlock() instanceof LeavesBlock) {
                        level.setBlock(fillPos,
                            random.nextFloat() < 0.3f ? 
                                Blocks.MOSSY_COBBLESTONE.defaultBlockState() : 
                                Blocks.COBBLESTONE.defaultBlockState(), 
                            2);
                    }
                }
                
                // Also set the base position
                level.setBlock(foundPos,
                    random.nextFloat() < 0.3f ? 
                        Blocks.MOSSY_COBBLESTONE.defaultBlockState() : 
                        Blocks.COBBLESTONE.defaultBlockState(), 
                    2);
            }
        }
        
        // Build main floor
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < depth; z++) {
                BlockPos floorPos = housePos.offset(x, 0, z);
                // The floor occupies the same y level as surface, which was the first free block
                // above the terrain.
                level.setBlock(floorPos, Blocks.DARK_OAK_PLANKS.defaultBlockState(), 2);
            }
        }
        
        // Build walls
        for (int y = 0; y <= height + 1; y++) {
            // Corner supports
            level.setBlock(housePos.offset(0, y, 0), Blocks.SPRUCE_LOG.defaultBlockState(), 2);
            // Corner logs run from y 0 to 6. The roof's bottom slab layer at y 6 is written later,
            // so it replaces each log's top block.
            level.setBlock(housePos.offset(width-1, y, 0), Blocks.SPRUCE_LOG.defaultBlockState(), 2);
            level.setBlock(housePos.offset(0, y, depth-1), Blocks.SPRUCE_LOG.defaultBlockState(), 2);
            level.setBlock(housePos.offset(width-1, y, depth-1), Blocks.SPRUCE_LOG.defaultBlockState(), 2);
            
            // Walls
            if (y >= 1 && y <= height) {
                // Plank walls fill y 1..5 between the corner columns: x 1..9 on the front and
                // back, z 1..11 on the sides.
                for (int x = 1; x < width - 1; x++) {
                    // Front and back walls
                    level.setBlock(housePos.offset(x, y, 0), Blocks.DARK_OAK_PLANKS.defaultBlockState(), 2);
                    level.setBlock(housePos.offset(x, y, depth-1), Blocks.DARK_OAK_PLANKS.defaultBlockState(), 2);
                }
                for (int z = 1; z < depth - 1; z++) {
                    // Side walls
                    level.setBlock(housePos.offset(0, y, z), Blocks.DARK_OAK_PLANKS.defaultBlockState(), 2);
                    level.setBlock(housePos.offset(width-1, y, z), Blocks.DARK_OAK_PLANKS.defaultBlockState(), 2);
                }
            }
        }
        
        // roofY is 6, one above the top plank row at y 5.
        int roofY = height + 1;
        
        // Build stepped slab roof, overhanging the walls by one block
        for (int z = -1; z <= depth; z++) {
            // Bottom layer - full width
            for (int x = -1; x <= width; x++) {
                // Each slab layer spans z -1..13 and shrinks by one block per side going up: x
                // -1..11 at y 6, 0..10 at y 7, 1..9 at y 8 and 2..8 at y 9.
                level.setBlock(housePos.offset(x, roofY, z), Blocks.DARK_OAK_SLAB.defaultBlockState(), 2);
            }
            
            // Second layer
            for (int x = 0; x < width; x++) {
                level.setBlock(housePos.offset(x, roofY + 1, z), Blocks.DARK_OAK_SLAB.defaultBlockState(), 2);
            }
            
            // Third layer
            for (int x = 1; x < width - 1; x++) {
                level.setBlock(housePos.offset(x, roofY + 2, z), Blocks.DARK_OAK_SLAB.defaultBlockState(), 2);
            }
            
            // Fourth layer
            for (int x = 2; x < width - 2; x++) {
                level.setBlock(housePos.offset(x, roofY + 3, z), Blocks.DARK_OAK_SLAB.defaultBlockState(), 2);
            }
        }
        
        // Add chimney
        for (int y = roofY; y <= roofY + 5; y++) {
            // The chimney is written after the roof, so its bricks at x 8 and 9, z 10 replace
            // slabs. It rises through y 6..11, two blocks above the top slab layer at y 9.
            level.setBlock(housePos.offset(width - 3, y, depth - 3), Blocks.BRICKS.defaultBlockState(), 2);
            level.setBlock(housePos.offset(width - 2, y, depth - 3), Blocks.BRICKS.defaultBlockState(), 2);
        }
        
        // Hollow out interior
        for (int x = 1; x < width - 1; x++) {
            // Clears x 1..9, z 1..11 and y 1..5. This stays below roofY and inside the walls, so
            // the roof, chimney, walls and floor are kept. Every fixture inside is placed after
            // this step so that it is not erased.
            for (int z = 1; z < depth - 1; z++) {
                for (int y = 1; y <= height; y++) {
                    level.setBlock(housePos.offset(x, y, z), Blocks.AIR.defaultBlockState(), 2);
                }
            }
        }
        
        // Add windows with glass panes
        // Front windows
        placeGlassPane(level, housePos.offset(2, 2, 0), Direction.NORTH);
        // Front windows sit in the front wall at z 0, two blocks tall at y 2..3. One pair is at x
        // 2..3 and the other at x 6..7, from width-4 and width-3.
        placeGlassPane(level, housePos.offset(2, 3, 0), Direction.NORTH);
        placeGlassPane(level, housePos.offset(3, 2, 0), Direction.NORTH);
        placeGlassPane(level, housePos.offset(3, 3, 0), Direction.NORTH);
        placeGlassPane(level, housePos.offset(width-3, 2, 0), Direction.NORTH);
        placeGlassPane(level, housePos.offset(width-3, 3, 0), Direction.NORTH);
        placeGlassPane(level, housePos.offset(width-4, 2, 0), Direction.NORTH);
        placeGlassPane(level, housePos.offset(width-4, 3, 0), Direction.NORTH);
        
        // Side windows
        placeGlassPane(level, housePos.offset(0, 2, 4), Direction.WEST);
        // Side windows are at z 4, one on the west wall x 0 and one on the east wall x 10.
        placeGlassPane(level, housePos.offset(0, 3, 4), Direction.WEST);
        placeGlassPane(level, housePos.offset(width-1, 2, 4), Direction.EAST);
        placeGlassPane(level, housePos.offset(width-1, 3, 4), Direction.EAST);
        
        // Front door with iron door
        int doorX = width / 2;
        // doorX is 5, the middle of the front wall. The door's two halves go at y 1 and 2, where
        // they replace wall planks.
        level.setBlock(housePos.offset(doorX, 1, 0), 
            Blocks.IRON_DOOR.defaultBlockState().setValue(DoorBlock.FACING, Direction.SOUTH).setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER), 2);
        level.setBlock(housePos.offset(doorX, 2, 0), 
            Blocks.IRON_DOOR.defaultBlockState().setValue(DoorBlock.FACING, Direction.SOUTH).setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), 2);
        
        // Hanging lanterns beside door
        level.setBlock(housePos.offset(doorX - 2, 2, -1), Blocks.CHAIN.defaultBlockState(), 2);
        // Each lantern hangs from a chain at z -1, just in front of the wall, at x 3 and x 7.
        // These are two blocks either side of the door.
        level.setBlock(housePos.offset(doorX - 2, 1, -1), 
            Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true), 2);
        level.setBlock(housePos.offset(doorX + 2, 2, -1), Blocks.CHAIN.defaultBlockState(), 2);
        level.setBlock(housePos.offset(doorX + 2, 1, -1), 
            Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true), 2);
        
        // Porch in front of entrance
        for (int x = doorX - 2; x <= doorX + 2; x++) {
            // The porch is a 5 by 2 slab area at floor level, spanning x 3..7 and z -1..-2.
            level.setBlock(housePos.offset(x, 0, -1), Blocks.SPRUCE_SLAB.defaultBlockState(), 2);
            level.setBlock(housePos.offset(x, 0, -2), Blocks.SPRUCE_SLAB.defaultBlockState(), 2);
        }
        
        // Stairs down from porch
        level.setBlock(housePos.offset(doorX, -1, -2), 
            Blocks.SPRUCE_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.SOUTH), 2);
        
        // Doorbell button, on the front wall behind it and facing out of it
        level.setBlock(housePos.offset(doorX + 1, 2, -1), 
            Blocks.STONE_BUTTON.defaultBlockState().setValue(ButtonBlock.FACING, Direction.NORTH), 2);
        
        // Scatter green carpet across the interior floor
        for (int x = 2; x < width - 2; x++) {
            for (int z = 2; z < depth - 2; z++) {
                // Each cell of x 2..8, z 2..10 gets carpet independently with even odds. Furniture
                // placed later at y 1 in that area, such as the throne seat and the tables,
                // replaces any carpet there.
                if (random.nextFloat() < 0.5f) {
                    level.setBlock(housePos.offset(x, 1, z), 
                        Blocks.GREEN_CARPET.defaultBlockState(), 2);
                }
            }
        }
        
        // Add a fireplace with campfire
        int fireX = width / 2;
        // fireZ is 11, the last interior row before the back wall at z 12. The campfire sits at x
        // 5 between bricks at x 4 and 6. Brick columns at x 3 and 7 rise to y 3.
        int fireZ = depth - 2;
        level.setBlock(housePos.offset(fireX, 1, fireZ), 
            Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true), 2);
        level.setBlock(housePos.offset(fireX - 1, 1, fireZ), Blocks.STONE_BRICKS.defaultBlockState(), 2);
        level.setBlock(housePos.offset(fireX + 1, 1, fireZ), Blocks.STONE_BRICKS.defaultBlockState(), 2);
        for (int y = 1; y <= 3; y++) {
            level.setBlock(housePos.offset(fireX - 2, y, fireZ), Blocks.STONE_BRICKS.defaultBlockState(), 2);
            level.setBlock(housePos.offset(fireX + 2, y, fireZ), Blocks.STONE_BRICKS.defaultBlockState(), 2);
        }
        
        // Add king's throne (stairs facing south) - one block behind the room's center
        int throneX = width / 2;
        // throneZ is 13/2 + 1 = 7. The seat is at (5, 1, 7) and its plank back is at z 8, y 2..3.
        int throneZ = depth / 2 + 1;
        
        // Throne seat
        level.setBlock(housePos.offset(throneX, 1, throneZ), 
            Blocks.SPRUCE_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.SOUTH), 2);
        // Throne back
        level.setBlock(housePos.offset(throneX, 2, throneZ + 1), 
            Blocks.DARK_OAK_PLANKS.defaultBlockState(), 2);
        level.setBlock(housePos.offset(throneX, 3, throneZ + 1), 
            Blocks.DARK_OAK_PLANKS.defaultBlockState(), 2);
        
        // Add carpet-topped fences as small tables at depth/2
        placeFence(level, housePos.offset(2, 1, depth / 2), Blocks.DARK_OAK_FENCE);
        // The two tables stand at x 2 and 3 on row z 6. Each is a fence post at y 1 with carpet on
        // top at y 2.
        level.setBlock(housePos.offset(2, 2, depth / 2), 
            Blocks.BROWN_CARPET.defaultBlockState(), 2);
        placeFence(level, housePos.offset(3, 1, depth / 2), Blocks.DARK_OAK_FENCE);
        level.setBlock(housePos.offset(3, 2, depth / 2), 
            Blocks.BROWN_CARPET.defaultBlockState(), 2);
        
        // Add bookshelves for royal library
        level.setBlock(housePos.offset(1, 1, 1), Blocks.BOOKSHELF.defaultBlockState(), 2);
        level.setBlock(housePos.offset(1, 2, 1), Blocks.BOOKSHELF.defaultBlockState(), 2);
        // The bookshelves form a 2 by 2 block in the interior's front-west corner, at x 1..2, z 1,
        // y 1..2.
        level.setBlock(housePos.offset(2, 1, 1), Blocks.BOOKSHELF.defaultBlockState(), 2);
        level.setBlock(housePos.offset(2, 2, 1), Blocks.BOOKSHELF.defaultBlockState(), 2);
        
        // Add a chest
        level.setBlock(housePos.offset(width - 2, 1, 1), 
            Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.SOUTH), 2);
        
        // Add a bed
        level.setBlock(housePos.offset(width - 2, 1, depth - 3), 
            Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.NORTH).setValue(BedBlock.PART, BedPart.FOOT), 2);
        // The bed's head is at z 9 and its foot at z 10. Facing north puts the head on the lower-z
        // side.
        level.setBlock(housePos.offset(width - 2, 1, depth - 4), 
            Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.NORTH).setValue(BedBlock.PART, BedPart.HEAD), 2);
        
        // Add chandelier in center of room
        level.setBlock(housePos.offset(width / 2, height - 1, depth / 2), Blocks.CHAIN.defaultBlockState(), 2);
        // The chandelier hangs over the room centre (5, ·, 6), directly above the surface point. A
        // chain at y 4 holds the lantern at y 3.
        level.setBlock(housePos.offset(width / 2, height - 2, depth / 2), 
            Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true), 2);
        
        // Add wall torches for ambiance
        level.setBlock(housePos.offset(1, 3, depth / 2), 
            Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.EAST), 2);
        // The torches at x 1 and x 9 face away from the side walls at x 0 and x 10, which they are
        // attached to.
        level.setBlock(housePos.offset(width - 2, 3, depth / 2), 
            Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.WEST), 2);
        
        // Add a water cauldron and a brewing stand
        level.setBlock(housePos.offset(1, 1, depth - 2), 
            Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3), 2);
        // The cauldron is set to level 3, full of water. It and the brewing stand sit against the
        // back wall at z 11.
        level.setBlock(housePos.offset(2, 1, depth - 2), 
            Blocks.BREWING_STAND.defaultBlockState(), 2);
        
        // Build fence perimeter around the house
        
        // Prepare ground for fencing - ensure no holes
        for (int x = -3; x <= width + 2; x++) {
            // The fence ring runs along z -4 and z 16 from x -3 to 13, and along x -3 and x 13
            // from z -3 to 15. Together these cover every post including the corners. The ground
            // one block below is patched first.
            prepareGroundForFence(level, housePos.offset(x, -1, -4));
            prepareGroundForFence(level, housePos.offset(x, -1, depth + 3));
        }
        for (int z = -3; z <= depth + 2; z++) {
            prepareGroundForFence(level, housePos.offset(-3, -1, z));
            prepareGroundForFence(level, housePos.offset(width + 2, -1, z));
        }
        
        // Front fence (the gate replaces one post below)
        for (int x = -3; x <= width + 2; x++) {
            // The fence lines lie one block outside the cleared box, so anything already standing
            // at y 0 there is simply replaced.
            placeFence(level, housePos.offset(x, 0, -4), Blocks.SPRUCE_FENCE);
        }
        
        // Back fence
        for (int x = -3; x <= width + 2; x++) {
            placeFence(level, housePos.offset(x, 0, depth + 3), Blocks.SPRUCE_FENCE);
        }
        
        // Left fence
        for (int z = -3; z <= depth + 2; z++) {
            placeFence(level, housePos.offset(-3, 0, z), Blocks.SPRUCE_FENCE);
        }
        
        // Right fence
        for (int z = -3; z <= depth + 2; z++) {
            placeFence(level, housePos.offset(width + 2, 0, z), Blocks.SPRUCE_FENCE);
        }
        
        // Add fence gate in front opening
        level.setBlock(housePos.offset(width / 2, 0, -4), 
            Blocks.SPRUCE_FENCE_GATE.defaultBlockState().setValue(FenceGateBlock.FACING, Direction.SOUTH), 3);
        
        // Add gravel path from gate to the porch stairs, which stay at z -2
        for (int z = -3; z < -2; z++) {
            // The loop runs only for z -3, so it lays one gravel block between the gate at z -4
            // and the stairs at z -2.
            level.setBlock(housePos.offset(width / 2, -1, z), Blocks.GRAVEL.defaultBlockState(), 2);
        }
        
        // Add a water well outside
        int wellX = width / 2;
        // wellZ is 15, inside the back fence at z 16. The water sits at y 0 with cobblestone on
        // its four sides. The south rim block at z 16 lands on the fence line and replaces the
        // post there, because the well is built after the fence.
        int wellZ = depth + 2;
        level.setBlock(housePos.offset(wellX, 0, wellZ), Blocks.WATER.defaultBlockState(), 2);
        level.setBlock(housePos.offset(wellX - 1, 0, wellZ), Blocks.COBBLESTONE.defaultBlockState(), 2);
        level.setBlock(housePos.offset(wellX + 1, 0, wellZ), Blocks.COBBLESTONE.defaultBlockState(), 2);
        level.setBlock(housePos.offset(wellX, 0, wellZ - 1), Blocks.COBBLESTONE.defaultBlockState(), 2);
        level.setBlock(housePos.offset(wellX, 0, wellZ + 1), Blocks.COBBLESTONE.defaultBlockState(), 2);
        placeWall(level, housePos.offset(wellX - 1, 1, wellZ - 1), Blocks.COBBLESTONE_WALL);
        placeWall(level, housePos.offset(wellX + 1, 1, wellZ - 1), Blocks.COBBLESTONE_WALL);
        placeWall(level, housePos.offset(wellX - 1, 1, wellZ + 1), Blocks.COBBLESTONE_WALL);
        // Wall posts stand one level up on the four diagonal corners around the water.
        placeWall(level, housePos.offset(wellX + 1, 1, wellZ + 1), Blocks.COBBLESTONE_WALL);
        
        // Add some decorative vines on walls
        for (int y = 1; y <= height; y++) {
            if (random.nextFloat() < 0.15f) {
                // x -1 is just outside the west wall, and VineBlock.EAST attaches the vine to that
                // wall. For each height from 1 to 5 there is a 15% chance of a vine, at a random z
                // between 0 and 12.
                level.setBlock(housePos.offset(-1, y, random.nextInt(depth)), 
                    Blocks.VINE.defaultBlockState().setValue(VineBlock.EAST, true), 2);
            }
            if (random.nextFloat() < 0.15f) {
                // width is 11, one block outside the east wall at x 10. The vine attaches to its
                // west face.
                level.setBlock(housePos.offset(width, y, random.nextInt(depth)), 
                    Blocks.VINE.defaultBlockState().setValue(VineBlock.WEST, true), 2);
            }
        }
        
        // Spawn the king's assistant on the throne
        BlockPos kingPos = housePos.offset(throneX, 1, throneZ);
        // The zombie is created on the underlying level because the entity factory needs a Level,
        // while the feature only holds a WorldGenLevel.
        Zombie zombie = EntityType.ZOMBIE.create(level.getLevel());
        if (zombie != null) {
            // Adding 0.5 centres the entity on the throne block (5, 1, 7).
            zombie.setPos(kingPos.getX() + 0.5, kingPos.getY() + 0.5, kingPos.getZ() + 0.5);
            
            zombie.setCustomName(Component.literal("§6King's Assistant"));
            zombie.setCustomNameVisible(true);
            zombie.setPersistenceRequired();
            zombie.setInvulnerable(true);
            
            // Prevent it from moving or making sounds using NBT
            CompoundTag tag = new CompoundTag();
            // The entity is saved into a tag, flags are added and it is loaded back. This applies
            // NoAI and Silent, which are set in no other way here. The other two keys repeat what
            // the calls above already set.
            zombie.save(tag);
            tag.putBoolean("NoAI", true);
            tag.putBoolean("Silent", true);
            tag.putBoolean("PersistenceRequired", true);
            tag.putBoolean("Invulnerable", true);
            zombie.load(tag);
            
            // The entity is added through the generation level, so it arrives with the chunk being
            // generated.
            level.addFreshEntity(zombie);
        }
        
        // Store the house position for quest book coordinates
        lastGeneratedHouse = surface;
        
        // Update any existing Kings Quest Books with the coordinates. World generation runs on
        // worker threads, so the inventories are changed in a task on the server's own thread.
        if (level.getLevel() instanceof ServerLevel serverLevel) {
            // The lambda captures the local surface and not the static field, so a later placement
            // cannot change the coordinates this task writes.
            serverLevel.getServer().execute(() -> {
                // Only players in this level are visited. When the level is not a ServerLevel, no
                // books are updated at all.
                for (Player player : serverLevel.players()) {
                    // Update the first Kings Quest Book in the player's inventory
                    for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                        ItemStack stack = player.getInventory().getItem(i);
                        if (stack.getItem() == ExampleMod.KINGS_QUEST_BOOK.get()) {
                            KingsQuestBook.updateBookWithCoordinates(
                                stack, surface.getX(), surface.getY(), surface.getZ());
                            // break stops after the first matching stack, so any other quest books
                            // in that inventory keep their old contents.
                            break;
                        }
                    }
                }
            });
        }
        
        return true;
    }
    
    /**
     * facing is not used. Every pane gets the default state, and flag 3 adds neighbour
     * notification to the client update.
     */
    private void placeGlassPane(WorldGenLevel level, BlockPos pos, Direction facing) {
        BlockState pane = Blocks.CYAN_STAINED_GLASS_PANE.defaultBlockState();
        level.setBlock(pos, pane, 3);
    }
    
    /**
     * Uses flag 3 so the neighbours of the new block are notified too.
     */
    private void placeFence(WorldGenLevel level, BlockPos pos, Block fenceType) {
        BlockState fence = fenceType.defaultBlockState();
        level.setBlock(pos, fence, 3);
    }
    
    private void placeWall(WorldGenLevel level, BlockPos pos, Block wallType) {
        BlockState wall = wallType.defaultBlockState();
        level.setBlock(pos, wall, 3);
    }
    
    /**
     * Only air and water are replaced with grass. Any other block, including leaves, is left in
     * place under the fence.
     */
    private void prepareGroundForFence(WorldGenLevel level, BlockPos pos) {
        // Ensure there's solid ground where the fence will be placed
        BlockState currentState = level.getBlockState(pos);
        if (currentState.isAir() || currentState.getBlock() == Blocks.WATER) {
            level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 2);
        }
    }
}
