/*
 * Server-to-client message carrying one line of dialogue and a camera angle number; on the client
 * it shakes the camera and then shows the text.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.ClientDialogueHandler;
import com.example.examplemod.client.CutsceneManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class ZombieSpeakPacket {
    private final String message;
    private final int cameraAngle;

    public ZombieSpeakPacket(String message, int cameraAngle) {
        this.message = message;
        this.cameraAngle = cameraAngle;
    }

    public static void encode(ZombieSpeakPacket msg, FriendlyByteBuf buf) {
        // writeUtf has a default maximum of 32767 characters, and readUtf applies the same limit
        // when decoding.
        buf.writeUtf(msg.message);
        buf.writeInt(msg.cameraAngle);
    }

    public static ZombieSpeakPacket decode(FriendlyByteBuf buf) {
        return new ZombieSpeakPacket(buf.readUtf(), buf.readInt());
    }

    public static void handle(ZombieSpeakPacket msg, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // Angle 2 gives the strong 0.4 shake and every other value gives 0.15; the same angle
            // is then passed on to showZombieMessage.
            if (msg.cameraAngle == 2) {
                CutsceneManager.triggerShake(0.4f);
            } else {
                CutsceneManager.triggerShake(0.15f);
            }

            ClientDialogueHandler.showZombieMessage(msg.message, msg.cameraAngle);
        }));
        ctx.setPacketHandled(true);
    }
}
