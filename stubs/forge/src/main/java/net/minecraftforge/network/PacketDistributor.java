// Stand-in of Forge (1.20.1 API): picks whom a channel message goes to.
package net.minecraftforge.network;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Only PLAYER is defined here; Forge also has ALL, SERVER, TRACKING_CHUNK and other targets.
 */
public final class PacketDistributor<T> {
    /** One player's client. */
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>((player, channel, data) -> player.connection.sendPayloadToClient(channel, data));

    private interface Sender<T> {
        void send(T target, Identifier channel, byte[] data);
    }

    private final Sender<T> sender;

    private PacketDistributor(Sender<T> sender) {
        this.sender = sender;
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget((channel, data) -> sender.send(target.get(), channel, data));
    }

    public record PacketTarget(BiConsumer<Identifier, byte[]> send) {
    }
}
