// Stand-in for Minecraft's ServerLevel: the server's level; it is also the WorldGenLevel features write to.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        // This stub sends nothing and returns the requested count. Minecraft returns the number of
        // players the particles were sent to.
        return count;
    }

    /** Host: a player enters the level. */
    public void addPlayer(ServerPlayer player) {
        addFreshEntity(player);
        players.add(player);
    }

    /** Host: a player leaves the level. */
    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        entities.remove(player.getId());
    }

    /** Host: ticks living entities and block entity tickers, then removes dead and discarded entities. */
    public void tick() {
        for (Entity entity : getAllEntities()) {
            if (entity instanceof LivingEntity living && living.isAlive()) {
                living.tick();
            }
        }
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
        entities.values().removeIf(e -> e.isRemoved() || !(e instanceof Player) && e instanceof LivingEntity l && l.isDeadOrDying());
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockState state = getBlockState(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<T> ticker = entityBlock.getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, pos, state, blockEntity);
            }
        }
    }
}
