// Stand-in of Minecraft 26.x: the vanilla entity types the mod uses.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
  public static final EntityType<Villager> VILLAGER = register("villager", new EntityType<>(Villager::new, 0.6F, 1.95F));
  /**
   * The player, orb and item types have no factory here, so their create throws; in Minecraft the
   * item and orb types can be created from a level.
   */
  public static final EntityType<Player> PLAYER = register("player", new EntityType<>(null, 0.6F, 1.8F));
  public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", new EntityType<>(null, 0.5F, 0.5F));
  public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(null, 0.25F, 0.25F));

  private EntityTypes() {
  }

  public static void bootstrap() {
  }

  private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
    return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), type);
  }
}
