// Stand-in of Minecraft 26.x: a villager profession; the vanilla ones are registered.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * This stub holds only a name. Minecraft's profession record also carries job-site tests,
 * requested items, secondary blocks and a work sound.
 */
public record VillagerProfession(String name) {
  public static final ResourceKey<VillagerProfession> NONE = key("none");
  public static final ResourceKey<VillagerProfession> ARMORER = key("armorer");
  public static final ResourceKey<VillagerProfession> BUTCHER = key("butcher");
  public static final ResourceKey<VillagerProfession> CARTOGRAPHER = key("cartographer");
  public static final ResourceKey<VillagerProfession> CLERIC = key("cleric");
  public static final ResourceKey<VillagerProfession> FARMER = key("farmer");
  public static final ResourceKey<VillagerProfession> FISHERMAN = key("fisherman");
  public static final ResourceKey<VillagerProfession> FLETCHER = key("fletcher");
  public static final ResourceKey<VillagerProfession> LEATHERWORKER = key("leatherworker");
  public static final ResourceKey<VillagerProfession> LIBRARIAN = key("librarian");
  public static final ResourceKey<VillagerProfession> MASON = key("mason");
  public static final ResourceKey<VillagerProfession> NITWIT = key("nitwit");
  public static final ResourceKey<VillagerProfession> SHEPHERD = key("shepherd");
  public static final ResourceKey<VillagerProfession> TOOLSMITH = key("toolsmith");
  public static final ResourceKey<VillagerProfession> WEAPONSMITH = key("weaponsmith");

  public static void bootstrap() {
    for (ResourceKey<VillagerProfession> key : new ResourceKey[] {NONE, ARMORER, BUTCHER, CARTOGRAPHER, CLERIC, FARMER, FISHERMAN,
        FLETCHER, LEATHERWORKER, LIBRARIAN, MASON, NITWIT, SHEPHERD, TOOLSMITH, WEAPONSMITH}) {
      Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, key, new VillagerProfession(key.identifier().getPath()));
    }
  }

  private static ResourceKey<VillagerProfession> key(String name) {
    return ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.withDefaultNamespace(name));
  }
}
