// Stand-in for Minecraft's Level: blocks in a map (air elsewhere), block entities and entities by id.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    private static int nextEntityId = 1;

    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    /**
     * Null here, so registryAccess and getRecipeManager throw unless overridden; the game's levels
     * supply their own registries and recipes.
     */
    public MinecraftServer getServer() {
        return null;
    }

    public RegistryAccess registryAccess() {
        return getServer().registryAccess();
    }

    public RecipeManager getRecipeManager() {
        return getServer().getRecipeManager();
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /**
     * Fixed here for every level; the game takes the build range from the dimension type.
     */
    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    private static long column(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Flags are ignored, so no neighbour or client updates run, and re-placing the same state
     * returns true where the game returns false.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        int y = pos.getY();
        if (y < getMinBuildHeight() || y >= getMaxBuildHeight()) {
            return false;
        }
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos, state);
        long column = column(pos.getX(), pos.getZ());
        Integer top = columnTops.get(column);
        if (!state.isAir() && (top == null || y > top)) {
            columnTops.put(column, y);
        } else if (state.isAir() && top != null && y == top) {
            columnTops.remove(column);
            for (int below = y - 1; below >= getMinBuildHeight(); below--) {
                if (blocks.containsKey(new BlockPos(pos.getX(), below, pos.getZ()))) {
                    columnTops.put(column, below);
                    break;
                }
            }
        }
        loadedChunks.add(column(pos.getX() >> 4, pos.getZ() >> 4));
        if (old == null || old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                if (blockEntity != null) {
                    blockEntity.setLevel(this);
                    blockEntities.put(pos, blockEntity);
                }
            }
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** The position above the highest non-air block of the column (every heightmap kind alike). */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        Integer top = columnTops.get(column(pos.getX(), pos.getZ()));
        return new BlockPos(pos.getX(), top == null ? getMinBuildHeight() : top + 1, pos.getZ());
    }

    /**
     * True only after setBlock touched the chunk; the game reports whether it is loaded.
     */
    public boolean hasChunk(int chunkX, int chunkZ) {
        return loadedChunks.contains(column(chunkX, chunkZ));
    }

    /**
     * Always returns true; the game can refuse an entity and return false.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entity.setId(nextEntityId++);
        entities.put(entity.getId(), entity);
        return true;
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    /** Host: every entity in the level, players too. */
    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities.values());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && box.intersects(entity.getBoundingBox()) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public abstract List<? extends Player> players();

    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) {
            if (player.getUUID().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Plays nothing, unlike the game.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
