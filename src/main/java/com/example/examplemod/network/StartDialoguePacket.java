/*
 * Server-to-client message that starts the client cutscene at a zombie's position and carries that
 * zombie's entity id. encode writes three doubles and then an int, and decode reads them back in
 * the same order.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.CutsceneManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class StartDialoguePacket {
    private final double zombieX;
    private final double zombieY;
    private final double zombieZ;
    private final int zombieId;

    public StartDialoguePacket(double zombieX, double zombieY, double zombieZ, int zombieId) {
        this.zombieX = zombieX;
        this.zombieY = zombieY;
        this.zombieZ = zombieZ;
        this.zombieId = zombieId;
    }

    public static void encode(StartDialoguePacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.zombieX);
        buf.writeDouble(msg.zombieY);
        buf.writeDouble(msg.zombieZ);
        buf.writeInt(msg.zombieId);
    }

    public static StartDialoguePacket decode(FriendlyByteBuf buf) {
        return new StartDialoguePacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt());
    }

    public static void handle(StartDialoguePacket msg, CustomPayloadEvent.Context ctx) {
        // unsafeRunWhenOn runs the code only on the physical client, so the client-only
        // CutsceneManager is not loaded on a dedicated server; the nested supplier is the form
        // that method takes.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> CutsceneManager.startCutscene(msg.zombieX, msg.zombieY, msg.zombieZ, msg.zombieId)));
        ctx.setPacketHandled(true);
    }
}
