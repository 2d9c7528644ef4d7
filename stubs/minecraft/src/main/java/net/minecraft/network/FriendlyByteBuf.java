// Stand-in of Minecraft 26.x: a buffer over netty's ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
  public FriendlyByteBuf(ByteBuf source) {
    super(source);
  }

  public FriendlyByteBuf writeVarInt(int value) {
    ByteBufCodecs.VAR_INT.encode(this, value);
    return this;
  }

  public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }

  public FriendlyByteBuf writeUtf(String value) {
    ByteBufCodecs.STRING_UTF8.encode(this, value);
    return this;
  }

  public String readUtf() { return ByteBufCodecs.STRING_UTF8.decode(this); }
}
