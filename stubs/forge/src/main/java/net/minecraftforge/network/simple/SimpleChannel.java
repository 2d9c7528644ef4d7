// Stand-in of Forge (1.20.1 API): a channel of messages, each a discriminator byte then its encoder's bytes.
package net.minecraftforge.network.simple;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** A registered message: its type, id, direction, codec and main-thread handler. */
    public record Message<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final Identifier name;
    private final Map<Integer, Message<?>> messages = new TreeMap<>();

    public SimpleChannel(Identifier name) {
        this.name = name;
    }

    public Map<Integer, Message<?>> messages() {
        return Collections.unmodifiableMap(messages);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(new Message<>(type, id, direction, null, null, null));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        target.send().accept(name, encode(message, NetworkDirection.PLAY_TO_CLIENT));
    }

    public <M> void sendToServer(M message) {
        Minecraft.getInstance().getConnection().sendPayloadToServer(name, encode(message, NetworkDirection.PLAY_TO_SERVER));
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message, NetworkDirection direction) {
        Message<M> registered = (Message<M>) messages.values().stream()
                .filter(m -> m.type == message.getClass() && m.direction == direction).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no " + direction + " message " + message.getClass() + " on " + name));
        RegistryFriendlyByteBuf buf = RegistryFriendlyByteBuf.create();
        buf.writeByte(registered.id);
        registered.encoder.accept(message, buf);
        return buf.toBytes();
    }

    /** A message reached this side: decoded now, handled on the side's main thread. */
    @SuppressWarnings("unchecked")
    public void receive(RegistryFriendlyByteBuf buf, Connection connection, NetworkDirection direction) {
        int id = buf.readUnsignedByte();
        Message<Object> message = (Message<Object>) messages.get(id);
        // An unknown discriminator throws here, where Forge logs an error and drops the packet.
        if (message == null || message.direction != direction)
            throw new IllegalStateException("no " + direction + " message " + id + " on " + name);
        Object decoded = message.decoder.apply(buf);
        ServerPlayer sender = direction == NetworkDirection.PLAY_TO_SERVER ? connection.player() : null;
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        Runnable task = () -> message.consumer.accept(decoded, () -> context);
        if (sender != null) sender.getServer().execute(task);
        else connection.client().execute(task);
    }

    public final class MessageBuilder<M> {
        private Message<M> m;

        MessageBuilder(Message<M> message) {
            m = message;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            m = new Message<>(m.type, m.id, m.direction, encoder, m.decoder, m.consumer);
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            m = new Message<>(m.type, m.id, m.direction, m.encoder, decoder, m.consumer);
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            m = new Message<>(m.type, m.id, m.direction, m.encoder, m.decoder, consumer);
            return this;
        }

        public void add() {
            if (m.id < 0 || m.id > 255 || messages.putIfAbsent(m.id, m) != null)
                throw new IllegalStateException("message id " + m.id + " is taken or out of range on " + name);
        }
    }
}
