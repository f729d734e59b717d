/*
 * Finds the nearest house matching a door pattern among already-loaded chunks around the calling
 * player, then reports its coordinates and distance in chat. execute checks that the caller is a
 * player and walks every chunk in a square reaching 64 chunks each way. It hands each loaded chunk
 * to scanChunkForKingsHouse, which scans that chunk's columns near the surface for an iron door
 * next to or above dark oak planks. The hit nearest by squared distance wins. Unloaded chunks are
 * skipped rather than loaded.
 */
package com.example.examplemod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

public class LocateKingsHouseCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The command has no arguments and no permission requirement, so any source can run it;
        // non-players are rejected inside execute.
        dispatcher.register(Commands.literal("locatekingshouse")
                .executes(LocateKingsHouseCommand::execute));
    }
    
    private static int execute(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        
        // Console and command-block sources have no player entity, so they get a failure message
        // and result 0.
        if (!(source.getEntity() instanceof ServerPlayer player)) {
            source.sendFailure(Component.literal("This command can only be used by a player."));
            return 0;
        }
        
        ServerLevel level = source.getLevel();
        BlockPos playerPos = player.blockPosition();
        ChunkPos playerChunk = new ChunkPos(playerPos);
        
        // Search in a radius of 64 chunks (1024 blocks)
        int searchRadius = 64;
        BlockPos closestKingsHouse = null;
        double closestDistance = Double.MAX_VALUE;
        
        source.sendSuccess(() -> Component.literal("§eSearching for King's House..."), false);
        
        // The square spans 129 by 129 chunks, 16,641 in all, centred on the player's chunk. Each
        // loaded chunk is scanned fully, so cost grows with how many are loaded.
        for (int dx = -searchRadius; dx <= searchRadius; dx++) {
            for (int dz = -searchRadius; dz <= searchRadius; dz++) {
                int chunkX = playerChunk.x + dx;
                int chunkZ = playerChunk.z + dz;
                
                // Check if chunk is loaded
                if (!level.hasChunk(chunkX, chunkZ)) {
                    continue;
                }
                
                BlockPos kingsHousePos = scanChunkForKingsHouse(level, chunkX, chunkZ);
                if (kingsHousePos != null) {
                    // Squared distance runs from the door block's centre to the player's exact
                    // position, avoiding a square root per candidate. Ties keep whichever was
                    // found first.
                    double distance = kingsHousePos.distToCenterSqr(
                        player.getX(), player.getY(), player.getZ());
                    
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closestKingsHouse = kingsHousePos;
                    }
                }
            }
        }
        
        if (closestKingsHouse == null) {
            source.sendFailure(Component.literal("§cNo King's House found in loaded chunks. Explore swamp biomes!"));
            return 0;
        }
        
        final BlockPos finalPos = closestKingsHouse;
        // The square root is taken once, on the winner only; the cast truncates, so 100.9 blocks
        // reports as 100.
        int actualDistance = (int) Math.sqrt(closestDistance);
        source.sendSuccess(() -> Component.literal(
            "§aKing's House found at: §f" + finalPos.getX() + ", " + finalPos.getY() + ", " + finalPos.getZ() +
            " §7(" + actualDistance + " blocks away)"), false);
        
        return 1;
    }
    
    private static BlockPos scanChunkForKingsHouse(ServerLevel level, int chunkX, int chunkZ) {
        // Shifting by 4 multiplies by 16, turning chunk coordinates into the chunk's minimum block
        // coordinates; this also holds for negative chunks.
        int startX = chunkX << 4;
        int startZ = chunkZ << 4;
        
        // Scan the chunk for the house's door pattern
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = startX + x;
                int worldZ = startZ + z;
                
                // Find surface level
                BlockPos surfacePos = level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE, 
                    new BlockPos(worldX, 0, worldZ));
                
                // Check for iron door at different heights around surface
                for (int y = -10; y <= 10; y++) {
                    // Checks from 10 blocks below to 10 above the surface column, since the door
                    // sits under the house's roof, 8-9 blocks below the column's surface.
                    BlockPos checkPos = surfacePos.offset(0, y, 0);
                    
                    // Check for iron door
                    if (level.getBlockState(checkPos).is(Blocks.IRON_DOOR)) {
                        // Check for dark oak planks below or beside the door
                        BlockPos foundationPos = checkPos.below();
                        // A door counts only if the block below it, or either neighbour along the
                        // x axis, is dark oak planks; neighbours along z are not checked.
                        if (level.getBlockState(foundationPos).is(Blocks.DARK_OAK_PLANKS) ||
                            level.getBlockState(checkPos.offset(1, 0, 0)).is(Blocks.DARK_OAK_PLANKS) ||
                            level.getBlockState(checkPos.offset(-1, 0, 0)).is(Blocks.DARK_OAK_PLANKS)) {
                            
                            // Returns the first match in x, then z, then y order, not the match
                            // nearest the player within this chunk.
                            return checkPos;
                        }
                    }
                }
            }
        }
        
        // null means nothing matched in this chunk, and execute then has nothing to compare.
        return null;
    }
}
