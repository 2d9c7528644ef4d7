// Stand-in of Minecraft 26.x: a buffer over netty's ByteBuf.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
  /**
   * Extends netty's DuplicatedByteBuf, which shares the source's bytes but keeps its own reader
   * and writer indices; the game's FriendlyByteBuf extends ByteBuf and forwards each call to the
   * source.
   */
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

  // production names called by package forge
  public FriendlyByteBuf m_130055_(ItemStack stack) {
    ItemStack.OPTIONAL_STREAM_CODEC.encode((RegistryFriendlyByteBuf) this, stack);
    return this;
  }

  public ItemStack m_130267_() { return ItemStack.OPTIONAL_STREAM_CODEC.decode((RegistryFriendlyByteBuf) this); }

  public FriendlyByteBuf m_130064_(BlockPos pos) {
    BlockPos.STREAM_CODEC.encode(this, pos);
    return this;
  }

  public BlockPos m_130135_() { return BlockPos.STREAM_CODEC.decode(this); }

  public FriendlyByteBuf m_130070_(String value) { return writeUtf(value); }

  public String m_130277_() { return readUtf(); }

  /** A collection as its size, then its elements (as the list codec writes it). */
  public <T> void m_236828_(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
    writeVarInt(values.size());
    values.forEach(value -> writer.accept(this, value));
  }

  public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
    List<T> list = new ArrayList<>();
    for (int n = readVarInt(); n > 0; n--) list.add(reader.apply(this));
    return list;
  }
}
