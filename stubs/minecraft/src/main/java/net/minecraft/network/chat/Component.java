// Stand-in of Minecraft 26.x: a piece of chat text, literal or translated.
package net.minecraft.network.chat;

public interface Component {
  /** The text as shown: translated through the loaded language files. */
  String getString();

  static MutableComponent literal(String text) { return new MutableComponent(text, null); }

  static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

  static MutableComponent empty() { return literal(""); }

  // production names called by package forge
  static MutableComponent m_237115_(String key) { return translatable(key); }
}
