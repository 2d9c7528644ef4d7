/*
 * Common entry point; init() delegates to ModContent.init().
 */
package net.valrora.minecraft.villagermarket;

public final class VillagerMarket {

  private VillagerMarket() {
  }

  public static void init() {
    ModContent.init();
  }
}
