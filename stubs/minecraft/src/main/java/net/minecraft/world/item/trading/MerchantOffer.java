// Stand-in of Minecraft 26.x: one trade of a villager: costs, result, uses and the demand price rule.
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
  private final ItemCost baseCostA;
  private final Optional<ItemCost> costB;
  private final ItemStack result;
  private int uses;
  private final int maxUses;
  private final int xp;
  private final float priceMultiplier;
  private int demand;

  public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp,
      float priceMultiplier, int demand) {
    this.baseCostA = costA;
    this.costB = costB;
    this.result = result;
    this.uses = uses;
    this.maxUses = maxUses;
    this.xp = xp;
    this.priceMultiplier = priceMultiplier;
    this.demand = demand;
  }

  public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
    this(costA, Optional.empty(), result, 0, maxUses, xp, priceMultiplier, 0);
  }

  /** The first cost at the current price: cost + floor(cost x demand x multiplier), within 1 and the stack size. */
  public ItemStack getCostA() {
    ItemStack stack = baseCostA.itemStack();
    int base = stack.getCount();
    int extra = Math.max(0, (int) Math.floor(base * demand * priceMultiplier));
    stack.setCount(Math.max(1, Math.min(base + extra, stack.getMaxStackSize())));
    return stack;
  }

  public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }

  public ItemStack getResult() { return result; }

  public int getUses() { return uses; }

  public int getMaxUses() { return maxUses; }

  public void increaseUses() { uses++; }

  public int getXp() { return xp; }

  public void setDemand(int demand) { this.demand = demand; }
}
