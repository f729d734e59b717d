// Stand-in for Minecraft's ClientLevel: the integrated client's level, seeing the server's entities by id.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        super(true);
        this.serverLevel = serverLevel;
    }

    @Override
    public Entity getEntity(int id) {
        return serverLevel.getEntity(id);
    }

    @Override
    public List<? extends Player> players() {
        return serverLevel.players();
    }
}
