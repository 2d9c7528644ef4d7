/*
 * Lists the redstone conditions under which the automaton may work, cycles through them in
 * declaration order, maps stored ids back to constants, and gives each one a translatable label.
 */
package net.valrora.minecraft.villagermarket.block.entity;

import net.minecraft.network.chat.Component;

/** When the automaton is allowed to work, relative to a redstone signal. */
public enum RedstoneMode {
  IGNORED,
  POWERED,
  UNPOWERED;

  public RedstoneMode next() {
    final RedstoneMode[] modes = values();
    // Wraps after the last constant: IGNORED, POWERED, UNPOWERED, then IGNORED again.
    return modes[(ordinal() + 1) % modes.length];
  }

  public static RedstoneMode byId(final int id) {
    final RedstoneMode[] modes = values();
    // Out-of-range ids such as -1 or 3 fall back to IGNORED.
    return id >= 0 && id < modes.length ? modes[id] : IGNORED;
  }

  public Component label() {
    return switch (this) {
      case IGNORED -> Component.translatable("gui.villagermarket.redstone.ignored");
      case POWERED -> Component.translatable("gui.villagermarket.redstone.powered");
      case UNPOWERED -> Component.translatable("gui.villagermarket.redstone.unpowered");
    };
  }
}
