// Stand-in of Minecraft 26.x: the GUI font, every character 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
  public static final int CHAR_WIDTH = 6;
  public final int lineHeight = 9;

  public int width(String text) { return text.length() * CHAR_WIDTH; }

  public int width(Component text) { return width(text.getString()); }

  /** The longest start of the text that fits the width. */
  public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / CHAR_WIDTH))); }
}
