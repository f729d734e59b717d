package com.example.examplemod.network;

import com.example.examplemod.client.CutsceneManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

/**
 * Sent when the player answers "Let's go!": the client ends the cutscene, which closes the
 * dialogue screens and gives back the camera. It carries no fields.
 */
public class EndDialoguePacket {

    /**
     * There are no fields, so encode writes nothing and decode reads nothing.
     */
    public static void encode(EndDialoguePacket msg, FriendlyByteBuf buf) {
    }

    public static EndDialoguePacket decode(FriendlyByteBuf buf) {
        return new EndDialoguePacket();
    }

    public static void handle(EndDialoguePacket msg, CustomPayloadEvent.Context ctx) {
        // The work runs on the main thread. DistExecutor keeps CutsceneManager from loading on a
        // dedicated server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> CutsceneManager::endCutscene));
        ctx.setPacketHandled(true);
    }
}
