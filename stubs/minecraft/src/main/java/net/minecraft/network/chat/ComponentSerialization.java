// Stand-in of Minecraft 26.x: the network form of a text component.
package net.minecraft.network.chat;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
  /** A literal as its text; a translation as its key and its arguments, each sent as a component or as text. */
  public static final StreamCodec<ByteBuf, Component> STREAM_CODEC = StreamCodec.of(ComponentSerialization::write, ComponentSerialization::read);

  private ComponentSerialization() {
  }

  private static void write(ByteBuf buf, Component component) {
    MutableComponent c = (MutableComponent) component;
    buf.writeBoolean(c.translationKey() != null);
    if (c.translationKey() == null) {
      ByteBufCodecs.STRING_UTF8.encode(buf, c.literalText());
      return;
    }
    ByteBufCodecs.STRING_UTF8.encode(buf, c.translationKey());
    Object[] args = c.args();
    ByteBufCodecs.VAR_INT.encode(buf, args.length);
    for (Object arg : args) write(buf, arg instanceof Component a ? a : Component.literal(String.valueOf(arg)));
  }

  private static Component read(ByteBuf buf) {
    if (!buf.readBoolean()) return Component.literal(ByteBufCodecs.STRING_UTF8.decode(buf));
    String key = ByteBufCodecs.STRING_UTF8.decode(buf);
    Object[] args = new Object[ByteBufCodecs.VAR_INT.decode(buf)];
    for (int i = 0; i < args.length; i++) args[i] = read(buf);
    return Component.translatable(key, args);
  }
}
