// Stand-in of Fabric API: the server's side of play payloads: receivers by type, and sending to a player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.LoggerFactory;

public final class ServerPlayNetworking {
  private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

  static {
    Connection.serverPayloads = ServerPlayNetworking::receive;
  }

  private ServerPlayNetworking() {
  }

  /** False when the type already has a receiver; the type must be registered serverbound first. */
  public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
    if (PayloadTypeRegistry.serverboundPlay().codec(type.id()) == null) {
      throw new IllegalArgumentException("Cannot register a receiver for " + type.id() + ": no serverbound payload type is registered");
    }
    return RECEIVERS.putIfAbsent(type.id(), handler) == null;
  }

  public static Map<Identifier, PlayPayloadHandler<?>> receivers() { return Map.copyOf(RECEIVERS); }

  /** Encodes the payload with its clientbound codec and sends the bytes to the player's client. */
  public static void send(ServerPlayer player, CustomPacketPayload payload) {
    byte[] bytes = PayloadTypeRegistry.clientboundPlay().encode(payload, RegistryFriendlyByteBuf.create(), RegistryFriendlyByteBuf::toBytes);
    player.connection.sendPayloadToClient(payload.type().id(), bytes);
  }

  @SuppressWarnings("unchecked")
  private static void receive(Identifier type, RegistryFriendlyByteBuf data, Connection connection) {
    CustomPacketPayload payload = PayloadTypeRegistry.serverboundPlay().decode(type, data);
    PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(type);
    if (handler == null) {
      LoggerFactory.getLogger(ServerPlayNetworking.class).warn("No server receiver for {}", type);
      return;
    }
    ServerPlayer player = connection.player();
    handler.receive(payload, new Context(player.getServer(), player));
  }

  @FunctionalInterface
  public interface PlayPayloadHandler<T extends CustomPacketPayload> {
    void receive(T payload, Context context);
  }

  public record Context(MinecraftServer server, ServerPlayer player) {
  }
}
