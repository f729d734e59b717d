// Stand-in for Forge's CustomPayloadEvent: a received packet's context.
package net.minecraftforge.event.network;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class CustomPayloadEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;
        private final Consumer<Runnable> executor;

        public Context(ServerPlayer sender, Consumer<Runnable> executor) {
            this.sender = sender;
            this.executor = executor;
        }

        /** The player who sent a packet to the server; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on the receiving side's next tick. */
        public void enqueueWork(Runnable work) {
            executor.accept(work);
        }

        /**
         * Does nothing here; Forge records that the packet was handled.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
