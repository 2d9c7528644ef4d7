// Stand-in of Minecraft 26.x: the buffer that play packets are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
  public RegistryFriendlyByteBuf(ByteBuf source) {
    super(source);
  }

  /** An empty buffer to write a packet into. */
  public static RegistryFriendlyByteBuf create() { return new RegistryFriendlyByteBuf(Unpooled.buffer()); }

  /** The written bytes, as they would cross the wire. */
  public byte[] toBytes() {
    byte[] bytes = new byte[readableBytes()];
    getBytes(readerIndex(), bytes);
    return bytes;
  }

  public static RegistryFriendlyByteBuf wrap(byte[] bytes) { return new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes)); }
}
