// Stand-in of Forge (1.20.1 API): the channels; custom payloads reaching either side are handed to the channel they name.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final Map<Identifier, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    static {
        Connection.serverPayloads = (type, data, connection) -> channel(type).receive(data, connection, NetworkDirection.PLAY_TO_SERVER);
        Connection.clientPayloads = (type, data, connection) -> channel(type).receive(data, connection, NetworkDirection.PLAY_TO_CLIENT);
    }

    private NetworkRegistry() {
    }

    /** A channel both sides accept only when each accepts the version the other reports. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String v = version.get();
        // The predicates are checked against the channel's own version when the channel is
        // created; Forge instead tests them against the other side's version during the connection
        // handshake.
        if (!clientAcceptedVersions.test(v) || !serverAcceptedVersions.test(v))
            throw new IllegalStateException("channel " + name + " rejects its own version " + v);
        SimpleChannel channel = new SimpleChannel(name);
        if (CHANNELS.putIfAbsent(name, channel) != null) throw new IllegalStateException("duplicate channel " + name);
        return channel;
    }

    public static Map<Identifier, SimpleChannel> channels() {
        return Map.copyOf(CHANNELS);
    }

    private static SimpleChannel channel(Identifier name) {
        SimpleChannel channel = CHANNELS.get(name);
        if (channel == null) throw new IllegalStateException("payload for unknown channel " + name);
        return channel;
    }
}
