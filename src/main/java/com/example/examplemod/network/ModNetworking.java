/*
 * Builds the one Forge SimpleChannel used by the dialogue packets and wraps sending in two
 * helpers, one to a single player and one to the server. register gives each packet class a number
 * from a shared counter in call order, 0 to 4, so both sides must register the same classes in the
 * same order for the ids to match. The counter is never reset, so a second call to register would
 * continue numbering from 5.
 */
package com.example.examplemod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public class ModNetworking {
    /**
     * Protocol version advertised for this channel; Forge compares it with the other side's
     * channel when checking compatibility.
     */
    private static final int PROTOCOL_VERSION = 1;
    public static final SimpleChannel CHANNEL = ChannelBuilder.named(
            ResourceLocation.fromNamespaceAndPath("zombiekingsquest", "main")
    ).networkProtocolVersion(PROTOCOL_VERSION).simpleChannel();

    /**
     * Next free packet id, increased after each registration.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.messageBuilder(StartDialoguePacket.class, packetId++)
                .encoder(StartDialoguePacket::encode)
                .decoder(StartDialoguePacket::decode)
                .consumerMainThread(StartDialoguePacket::handle)
                .add();

        CHANNEL.messageBuilder(ShowDialogueOptionsPacket.class, packetId++)
                .encoder(ShowDialogueOptionsPacket::encode)
                .decoder(ShowDialogueOptionsPacket::decode)
                .consumerMainThread(ShowDialogueOptionsPacket::handle)
                .add();

        CHANNEL.messageBuilder(ZombieSpeakPacket.class, packetId++)
                .encoder(ZombieSpeakPacket::encode)
                .decoder(ZombieSpeakPacket::decode)
                .consumerMainThread(ZombieSpeakPacket::handle)
                .add();

        CHANNEL.messageBuilder(EndDialoguePacket.class, packetId++)
                .encoder(EndDialoguePacket::encode)
                .decoder(EndDialoguePacket::decode)
                .consumerMainThread(EndDialoguePacket::handle)
                .add();

        CHANNEL.messageBuilder(DialogueOptionSelectedPacket.class, packetId++)
                .encoder(DialogueOptionSelectedPacket::encode)
                .decoder(DialogueOptionSelectedPacket::decode)
                .consumerMainThread(DialogueOptionSelectedPacket::handle)
                .add();
    }

    public static void sendToPlayer(Object packet, ServerPlayer player) {
        // PacketDistributor.PLAYER sends to that one player's connection only.
        CHANNEL.send(packet, PacketDistributor.PLAYER.with(player));
    }

    public static void sendToServer(Object packet) {
        // Used from the client, for example to send DialogueOptionSelectedPacket to the server.
        CHANNEL.send(packet, PacketDistributor.SERVER.noArg());
    }
}
