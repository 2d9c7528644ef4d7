// Stand-in of Minecraft 26.x: a literal or translatable text component.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
  private final String text;
  private final String key;
  private final Object[] args;

  MutableComponent(String text, String key, Object... args) {
    this.text = text;
    this.key = key;
    this.args = args;
  }

  /** The literal text, or null for a translatable component. */
  public String literalText() { return text; }

  /** The translation key, or null for a literal component. */
  public String translationKey() { return key; }

  public Object[] args() { return args.clone(); }

  @Override public String getString() {
    if (key == null) return text;
    String pattern = Language.getInstance().getOrDefault(key);
    Object[] shown = new Object[args.length];
    for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
    try {
      // String.format accepts more conversions than the game's parser, which takes only %s and
      // %n$s: "%d" with 5 gives "5" here, the raw pattern in the game.
      return String.format(pattern, shown);
    } catch (java.util.IllegalFormatException e) {
      return pattern;
    }
  }

  @Override public boolean equals(Object o) {
    return o instanceof MutableComponent other && Objects.equals(text, other.text) && Objects.equals(key, other.key)
        && Arrays.equals(args, other.args);
  }

  @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args)); }

  @Override public String toString() { return key == null ? "literal{" + text + "}" : "translation{" + key + Arrays.toString(args) + "}"; }
}
