// Stand-in of Fabric API: the payload types of each direction, with the codecs they cross with.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry<B> {
  private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND = new PayloadTypeRegistry<>("clientbound");
  private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> SERVERBOUND = new PayloadTypeRegistry<>("serverbound");
  private final String direction;
  private final Map<Identifier, StreamCodec<? super B, ? extends CustomPacketPayload>> codecs = new LinkedHashMap<>();

  private PayloadTypeRegistry(String direction) {
    this.direction = direction;
  }

  public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() { return CLIENTBOUND; }

  public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() { return SERVERBOUND; }

  /**
   * Returns nothing, whereas Fabric API's register returns the type paired with its codec.
   */
  public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
    if (codecs.putIfAbsent(type.id(), codec) != null) {
      throw new IllegalArgumentException("Payload type " + type.id() + " is already registered " + direction);
    }
  }

  /** The codec of a registered type, or null. */
  public StreamCodec<? super B, ? extends CustomPacketPayload> codec(Identifier id) { return codecs.get(id); }

  public Set<Identifier> types() { return codecs.keySet(); }

  @SuppressWarnings("unchecked")
  <T extends CustomPacketPayload> byte[] encode(T payload, B buf, java.util.function.Function<B, byte[]> bytes) {
    StreamCodec<? super B, T> codec = (StreamCodec<? super B, T>) codecs.get(payload.type().id());
    if (codec == null) throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered " + direction);
    codec.encode(buf, payload);
    return bytes.apply(buf);
  }

  CustomPacketPayload decode(Identifier id, B buf) {
    StreamCodec<? super B, ? extends CustomPacketPayload> codec = codecs.get(id);
    if (codec == null) throw new IllegalArgumentException("Received unregistered " + direction + " payload " + id);
    return codec.decode(buf);
  }
}
