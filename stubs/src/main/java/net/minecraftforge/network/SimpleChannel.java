// Stand-in for Forge's SimpleChannel: a loopback that encodes, decodes and hands each packet to the other side.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SimpleChannel {
    private record Registration<T>(BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
                                   BiConsumer<T, CustomPayloadEvent.Context> consumer) { }

    private final ResourceLocation name;
    private final Map<Class<?>, Registration<?>> messages = new HashMap<>();

    SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The id is ignored and messages are keyed by class only, whereas Forge writes the id to tell
     * packet types apart on the wire.
     */
    public <T> MessageBuilder<T> messageBuilder(Class<T> type, int id) {
        return new MessageBuilder<>(type);
    }

    /**
     * Unlike Forge, nothing crosses a network: the packet is encoded and decoded in place and
     * handled at once on the calling thread, and packets aimed at any player but the local one are
     * dropped.
     */
    public void send(Object message, PacketDistributor.PacketTarget target) {
        Registration<?> registration = messages.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        Minecraft minecraft = Minecraft.getInstance();
        ServerPlayer client = minecraft.player == null ? null : minecraft.player.serverPlayer();
        if (client == null || target.player() != null && target.player() != client) {
            return;
        }
        CustomPayloadEvent.Context context = target.player() != null
                ? new CustomPayloadEvent.Context(null, minecraft::execute)
                : new CustomPayloadEvent.Context(client, client.getServer()::execute);
        deliver(registration, message, context);
    }

    private static <T> void deliver(Registration<T> registration, Object message, CustomPayloadEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        registration.encoder().accept(castTo(message), buf);
        registration.consumer().accept(registration.decoder().apply(buf), context);
    }

    @SuppressWarnings("unchecked")
    private static <T> T castTo(Object message) {
        return (T) message;
    }

    public class MessageBuilder<T> {
        private final Class<T> type;
        private BiConsumer<T, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, T> decoder;
        private BiConsumer<T, CustomPayloadEvent.Context> consumer;

        MessageBuilder(Class<T> type) {
            this.type = type;
        }

        public MessageBuilder<T> encoder(BiConsumer<T, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<T> decoder(Function<FriendlyByteBuf, T> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<T> consumerMainThread(BiConsumer<T, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.put(type, new Registration<>(encoder, decoder, consumer));
        }
    }
}
