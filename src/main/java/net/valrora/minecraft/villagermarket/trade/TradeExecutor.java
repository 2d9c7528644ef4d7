/*
 * Carries out a player's request to use one villager offer several times on the server. execute
 * first resolves the villager by entity id and runs the market check. It then clamps the requested
 * count to what the player's non-equipment stacks and the offer's remaining uses allow. For each
 * use it takes the costs through remove, gives the result and hands freshly spawned experience
 * orbs to the player through reward. The returned Result tells the caller how many uses went
 * through and whether the villager could not be reached.
 */
package net.valrora.minecraft.villagermarket.trade;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.valrora.minecraft.villagermarket.search.MarketSearch;

/**
 * Performs player-initiated trades on the server, paying from the counted
 * main stacks only.
 */
public final class TradeExecutor {
    private TradeExecutor() {
    }

    /**
     * outOfRange is true only when the villager is missing, dead or fails the market check; a bad
     * index or an unaffordable trade gives 0 with false.
     */
    public record Result(int performed, boolean outOfRange) {
    }

    public static Result execute(ServerPlayer player, BlockPos marketPos, int villagerId, int offerIndex,
                                 int requestedUses) {
        ServerLevel level = player.level();
        if (!(level.getEntity(villagerId) instanceof Villager villager) || !villager.isAlive()
                || !MarketSearch.serves(level, marketPos, villager)) {
            return new Result(0, true);
        }
        MerchantOffers offers = villager.getOffers();
        if (offerIndex < 0 || offerIndex >= offers.size()) {
            return new Result(0, false);
        }

        MerchantOffer offer = offers.get(offerIndex);
        ItemStack costA = offer.getCostA();
        ItemStack costB = offer.getCostB();
        int usesLeft = Math.max(0, offer.getMaxUses() - offer.getUses());
        // Negative requests become 0; e.g. requested 5, a cost of 10 items, 34 held and 12 uses
        // left allow 3, so 3 uses run.
        int performed = Math.min(Math.max(requestedUses, 0),
                MainSlots.affordableUses(player.getInventory(), costA, costB, usesLeft));
        if (performed == 0) {
            return new Result(0, false);
        }

        for (int i = 0; i < performed; i++) {
            // The costs are read from the offer again each round.
            ItemStack payA = offer.getCostA();
            ItemStack payB = offer.getCostB();
            remove(player, payA, payA.getCount());
            if (!payB.isEmpty()) {
                remove(player, payB, payB.getCount());
            }
            ItemStack result = offer.getResult().copy();
            player.getInventory().add(result);
            // Whatever does not fit in the inventory is dropped at the player.
            if (!result.isEmpty()) {
                player.level().addFreshEntity(new ItemEntity(player.level(),
                        player.getX(), player.getY(), player.getZ(), result));
            }
            reward(villager, offer, orb -> orb.setPos(player.getX(), player.getY(), player.getZ()));
        }
        return new Result(performed, false);
    }

    /**
     * Runs the villager's own reward mechanics and hands each experience orb
     * the trade spawned near the villager to the given consumer; orbs that
     * were already there are left alone.
     */
    public static void reward(Villager villager, MerchantOffer offer, Consumer<ExperienceOrb> reward) {
        // Snapshot taken before notifyTrade so orbs already lying near the villager are not moved.
        List<ExperienceOrb> already = orbsNear(villager);
        villager.notifyTrade(offer);
        for (ExperienceOrb orb : orbsNear(villager)) {
            if (!already.contains(orb)) {
                reward.accept(orb);
            }
        }
    }

    private static List<ExperienceOrb> orbsNear(Villager villager) {
        // Only orbs inside the villager's box, grown by one block in each direction, are seen.
        return villager.level().getEntitiesOfClass(ExperienceOrb.class, villager.getBoundingBox().inflate(1.0));
    }

    /**
     * Takes from matching stacks in iteration order until amount is met, e.g. 10 from stacks of 6
     * and 8 takes 6 then 4.
     */
    private static void remove(ServerPlayer player, ItemStack cost, int amount) {
        for (ItemStack stack : MainSlots.of(player.getInventory())) {
            if (amount <= 0) {
                return;
            }
            if (!ItemStack.isSameItemSameComponents(stack, cost)) {
                continue;
            }
            int take = Math.min(amount, stack.getCount());
            stack.shrink(take);
            amount -= take;
        }
    }
}
