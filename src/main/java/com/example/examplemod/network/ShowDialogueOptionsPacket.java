/*
 * Carries a list of dialogue option labels and a phase number from the server to the client.
 * There, handle passes them to ClientDialogueHandler.showOptions on the main thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.ClientDialogueHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class ShowDialogueOptionsPacket {
    private final List<String> options;
    private final int phase;

    public ShowDialogueOptionsPacket(List<String> options, int phase) {
        this.options = options;
        this.phase = phase;
    }

    public static void encode(ShowDialogueOptionsPacket msg, FriendlyByteBuf buf) {
        // The count goes first so the decoder knows how many strings follow.
        buf.writeInt(msg.options.size());
        for (String option : msg.options) {
            buf.writeUtf(option);
        }
        buf.writeInt(msg.phase);
    }

    public static ShowDialogueOptionsPacket decode(FriendlyByteBuf buf) {
        int count = buf.readInt();
        List<String> options = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            options.add(buf.readUtf());
        }
        // The phase is read after the strings because encode writes it last, so both methods must
        // keep the same order.
        return new ShowDialogueOptionsPacket(options, buf.readInt());
    }

    public static void handle(ShowDialogueOptionsPacket msg, CustomPayloadEvent.Context ctx) {
        // The nested supplier keeps ClientDialogueHandler from loading on a dedicated server, and
        // the work runs only on the client.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientDialogueHandler.showOptions(msg.options, msg.phase)));
        ctx.setPacketHandled(true);
    }
}
