// Stand-in of Minecraft 26.x: the basic buffer codecs.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
  public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
  public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
  public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
  public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
    byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
    // Only the byte count is capped here; the game's string codec also rejects strings over 32767
    // chars.
    if (bytes.length > 3 * 32767) throw new IllegalArgumentException("String too long: " + bytes.length + " bytes");
    writeVarInt(buf, bytes.length);
    buf.writeBytes(bytes);
  }, buf -> {
    int length = readVarInt(buf);
    if (length < 0 || length > buf.readableBytes()) throw new IllegalArgumentException("Bad string length " + length);
    byte[] bytes = new byte[length];
    buf.readBytes(bytes);
    return new String(bytes, StandardCharsets.UTF_8);
  });

  private ByteBufCodecs() {
  }

  /** A list as its size (var int) followed by its elements. */
  public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
    return element -> StreamCodec.of((buf, list) -> {
      writeVarInt(buf, list.size());
      for (V v : list) element.encode(buf, v);
    }, buf -> {
      int size = readVarInt(buf);
      // Sizes above the bytes left throw here, unlike the game: three zero-byte elements at the
      // buffer's end fail.
      if (size < 0 || size > buf.readableBytes()) throw new IllegalArgumentException("Bad list size " + size);
      List<V> list = new ArrayList<>(size);
      for (int i = 0; i < size; i++) list.add(element.decode(buf));
      return list;
    });
  }

  static void writeVarInt(ByteBuf buf, int value) {
    while ((value & ~0x7F) != 0) {
      buf.writeByte((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    buf.writeByte(value);
  }

  static int readVarInt(ByteBuf buf) {
    int value = 0;
    for (int shift = 0; shift < 35; shift += 7) {
      byte b = buf.readByte();
      value |= (b & 0x7F) << shift;
      if ((b & 0x80) == 0) return value;
    }
    throw new IllegalArgumentException("VarInt too big");
  }
}
