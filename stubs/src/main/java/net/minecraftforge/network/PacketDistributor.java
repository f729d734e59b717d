// Stand-in for Forge's PacketDistributor: where a packet goes, to one player's client or to the server.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();

    public PacketTarget with(T target) {
        return new PacketTarget((ServerPlayer) target);
    }

    public PacketTarget noArg() {
        return new PacketTarget(null);
    }

    /** A player's client, or the server when the player is null. */
    public record PacketTarget(ServerPlayer player) {
    }
}
