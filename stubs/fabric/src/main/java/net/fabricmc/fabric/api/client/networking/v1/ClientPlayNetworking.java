// Stand-in of Fabric API: the client's side of play payloads: receivers by type, and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import org.slf4j.LoggerFactory;

public final class ClientPlayNetworking {
  private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

  static {
    Connection.clientPayloads = ClientPlayNetworking::receive;
  }

  private ClientPlayNetworking() {
  }

  /** False when the type already has a receiver; the type must be registered clientbound first. */
  public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
    if (PayloadTypeRegistry.clientboundPlay().codec(type.id()) == null) {
      throw new IllegalArgumentException("Cannot register a receiver for " + type.id() + ": no clientbound payload type is registered");
    }
    return RECEIVERS.putIfAbsent(type.id(), handler) == null;
  }

  public static Map<Identifier, PlayPayloadHandler<?>> receivers() { return Map.copyOf(RECEIVERS); }

  /** Encodes the payload with its serverbound codec and sends the bytes to the server. */
  @SuppressWarnings("unchecked")
  public static void send(CustomPacketPayload payload) {
    Minecraft client = Minecraft.getInstance();
    if (client == null) throw new IllegalStateException("Cannot send " + payload.type().id() + " without a client");
    StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec =
        (StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload>) PayloadTypeRegistry.serverboundPlay().codec(payload.type().id());
    if (codec == null) throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered serverbound");
    RegistryFriendlyByteBuf buf = RegistryFriendlyByteBuf.create();
    codec.encode(buf, payload);
    client.getConnection().sendPayloadToServer(payload.type().id(), buf.toBytes());
  }

  @SuppressWarnings("unchecked")
  private static void receive(Identifier type, RegistryFriendlyByteBuf data, Connection connection) {
    StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload> codec = PayloadTypeRegistry.clientboundPlay().codec(type);
    if (codec == null) throw new IllegalArgumentException("Received unregistered clientbound payload " + type);
    CustomPacketPayload payload = codec.decode(data);
    PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(type);
    if (handler == null) {
      LoggerFactory.getLogger(ClientPlayNetworking.class).warn("No client receiver for {}", type);
      return;
    }
    Minecraft client = connection.client();
    handler.receive(payload, new Context(client, client.player));
  }

  @FunctionalInterface
  public interface PlayPayloadHandler<T extends CustomPacketPayload> {
    void receive(T payload, Context context);
  }

  /**
   * Holds only the client and its player, whereas Fabric API's context also offers a response
   * sender for replying to the server.
   */
  public record Context(Minecraft client, LocalPlayer player) {
  }
}
