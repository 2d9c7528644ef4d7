/*
 * Holds the mod id, the display name and one shared logger named after the display name.
 */
package net.valrora.minecraft.villagermarket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Constants {

  public static final String MOD_ID = "villagermarket";
  public static final String MOD_NAME = "Villager Market";
  public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

  private Constants() {
  }
}
