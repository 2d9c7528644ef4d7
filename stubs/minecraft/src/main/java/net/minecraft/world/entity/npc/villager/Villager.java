// Stand-in of Minecraft 26.x: a villager with offers, a brain of remembered places and the game's trade rule (no AI).
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
  private final Brain brain = new Brain();
  private MerchantOffers offers = new MerchantOffers();
  private VillagerData data = new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.NONE));

  public Villager(EntityType<? extends Villager> type, Level level) {
    super(type, level);
  }

  public Brain getBrain() { return brain; }

  public MerchantOffers getOffers() { return offers; }

  public void setOffers(MerchantOffers offers) { this.offers = offers; }

  public VillagerData getVillagerData() { return data; }

  public void setVillagerData(VillagerData data) { this.data = data; }

  /** A trade: the offer gains a use and an experience orb of its value appears at the villager. */
  public void notifyTrade(MerchantOffer offer) {
    offer.increaseUses();
    if (offer.getXp() > 0) {
      level().addFreshEntity(new ExperienceOrb(level(), getX(), getY() + 0.5, getZ(), offer.getXp()));
    }
  }
}
