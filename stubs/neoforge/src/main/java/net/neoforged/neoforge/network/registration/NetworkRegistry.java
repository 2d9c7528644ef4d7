// Stand-in of NeoForge: the registered payload types with their codecs and handlers, joined to the game's connection.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    /** A payload type: its direction, its codec and its handler (null until one is registered). */
    public static final class Entry {
        public final boolean toClient;
        final StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload> codec;
        public IPayloadHandler<?> handler;

        Entry(boolean toClient, StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload> codec,
                IPayloadHandler<?> handler) {
            this.toClient = toClient;
            this.codec = codec;
            this.handler = handler;
        }
    }

    public static final Map<Identifier, Entry> PAYLOADS = new LinkedHashMap<>();

    static {
        Connection.serverPayloads = (id, data, connection) -> receive(id, data, false,
                connection.player(), connection.player().getServer()::execute);
        Connection.clientPayloads = (id, data, connection) -> receive(id, data, true,
                connection.client().player, connection.client()::execute);
    }

    private NetworkRegistry() {
    }

    static void add(CustomPacketPayload.Type<?> type, boolean toClient,
            StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload> codec, IPayloadHandler<?> handler) {
        if (PAYLOADS.putIfAbsent(type.id(), new Entry(toClient, codec, handler)) != null)
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
    }

    /** Sets the client's handler of a clientbound type the registrar declared. */
    public static void setClientHandler(CustomPacketPayload.Type<?> type, IPayloadHandler<?> handler) {
        Entry entry = PAYLOADS.get(type.id());
        if (entry == null || !entry.toClient)
            throw new IllegalStateException("No clientbound payload " + type.id() + " was registered");
        entry.handler = handler;
    }

    /** The payload's bytes, written with its type's codec. */
    @SuppressWarnings("unchecked")
    public static byte[] encode(CustomPacketPayload payload, boolean toClient) {
        // A payload is encoded and looked up by its id and direction alone, whereas NeoForge also
        // checks that the other side negotiated that payload's channel before sending.
        Entry entry = entry(payload.type().id(), toClient);
        RegistryFriendlyByteBuf buf = RegistryFriendlyByteBuf.create();
        ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) entry.codec).encode(buf, payload);
        return buf.toBytes();
    }

    @SuppressWarnings("unchecked")
    private static void receive(Identifier id, RegistryFriendlyByteBuf data, boolean toClient, Player player,
            Consumer<Runnable> mainThread) {
        Entry entry = entry(id, toClient);
        CustomPacketPayload payload = ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) entry.codec).decode(data);
        if (entry.handler == null) throw new IllegalStateException("No handler for payload " + id);
        ((IPayloadHandler<CustomPacketPayload>) entry.handler).handle(payload, new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public void enqueueWork(Runnable work) {
                mainThread.accept(work);
            }
        });
    }

    private static Entry entry(Identifier id, boolean toClient) {
        Entry entry = PAYLOADS.get(id);
        if (entry == null || entry.toClient != toClient)
            throw new IllegalStateException("Unregistered " + (toClient ? "clientbound" : "serverbound") + " payload " + id);
        return entry;
    }
}
