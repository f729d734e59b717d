// Stand-in for Minecraft's LocalPlayer: the integrated client's view of its server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getUUID(), serverPlayer.getName().getString());
        this.serverPlayer = serverPlayer;
        syncFromServer();
    }

    /** Host: the server player this client plays. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** Host: keeps the client player where the server has it. */
    public void syncFromServer() {
        setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
    }
}
