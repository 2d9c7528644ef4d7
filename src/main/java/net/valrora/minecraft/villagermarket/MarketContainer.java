/*
 * Server menu for the market block that runs purchases. It stays usable only while the player is
 * in the same world, func_175667_e passes for the position, the block there is still
 * VillagerMarket.MARKET and the player's distance value to the block's centre is at most 64. scan
 * lists village-mode offers through MarketSearch. buy rechecks the villager id and recipe index
 * sent by the client against the live world before it moves any items.
 */
package net.valrora.minecraft.villagermarket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

/** Purchases are carried out here on the server. */
public final class MarketContainer extends Container {
    private final World world;
    private final BlockPos pos;
    List<MarketOffer> offers = new ArrayList<>();

    MarketContainer(World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return player.field_70170_p == world && world.func_175667_e(pos)
                && world.func_180495_p(pos).func_177230_c() == VillagerMarket.MARKET
                && player.func_70092_e(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5,
                pos.func_177952_p() + 0.5) <= 64.0;
    }

    List<MarketOffer> scan(EntityPlayer player) {
        // The false selects village mode, as stall does in AutomatonTile.
        return MarketSearch.offers(world, pos, false, player);
    }

    /**
     * Returns how many trades ran and 0 when a check fails. The menu must be the player's open
     * one, the count must be positive, the id must be a living villager inside
     * MarketSearch.villageBounds around this block, and the index must lie within that villager's
     * recipe list for this player.
     */
    int buy(EntityPlayerMP player, int id, int index, int requested) {
        if (player.field_71070_bA != this || !func_75145_c(player) || requested <= 0)
            return 0;
        if (!(world.func_73045_a(id) instanceof EntityVillager))
            return 0;
        final EntityVillager villager = (EntityVillager) world.func_73045_a(id);
        if (!villager.func_70089_S() || !world.func_175667_e(villager.func_180425_c())
                || world.func_175647_a(EntityVillager.class, MarketSearch.villageBounds(world, pos),
                v -> v == villager).isEmpty())
            return 0;
        MerchantRecipeList recipes = villager.func_70934_b(player);
        if (recipes == null || index < 0 || index >= recipes.size())
            return 0;
        final MerchantRecipe recipe = recipes.get(index);
        final MarketOffer live = new MarketOffer(id, index, "", recipe);
        // Example: a request for 10 when the inventory pays for 3 runs 3 trades.
        final int uses = Math.min(requested, live.affordable(player.field_71071_by));
        for (int i = 0; i < uses; i++) {
            spend(player.field_71071_by, recipe.func_77394_a());
            spend(player.field_71071_by, recipe.func_77396_b());
            give(player, recipe.func_77397_d().func_77946_l());
            // Each orb from the trade is moved to the player's position.
            MarketSearch.complete(villager, recipe,
                    orb -> orb.func_70107_b(player.field_70165_t,
                            player.field_70163_u, player.field_70161_v));
        }
        if (uses > 0)
            player.field_71071_by.func_70296_d();
        return uses;
    }

    /**
     * Takes the cost's count from matching main-inventory stacks, front to back; it does not check
     * totals, because buy caps the number of uses with affordable first.
     */
    private static void spend(InventoryPlayer inventory, ItemStack cost) {
        int left = cost.func_190916_E();
        for (final ItemStack stack : inventory.field_70462_a) {
            if (left == 0)
                break;
            if (!MarketOffer.same(stack, cost))
                continue;
            final int take = Math.min(left, stack.func_190916_E());
            stack.func_190918_g(take);
            left -= take;
        }
    }

    /**
     * First tops up matching stacks to the smaller of their max size and the inventory limit, then
     * fills empty slots, and hands any rest to func_71019_a. Example: 16 items with a stack of 60
     * under a limit of 64 puts 4 there and 12 into the first empty slot.
     */
    private static void give(EntityPlayerMP player, ItemStack result) {
        final InventoryPlayer inventory = player.field_71071_by;
        for (final ItemStack stack : inventory.field_70462_a) {
            if (!MarketOffer.same(stack, result))
                continue;
            final int room = Math.min(stack.func_77976_d(), inventory.func_70297_j_()) - stack.func_190916_E();
            if (room <= 0)
                continue;
            final int transfer = Math.min(room, result.func_190916_E());
            stack.func_190917_f(transfer);
            result.func_190918_g(transfer);
            if (result.func_190926_b())
                return;
        }
        for (int i = 0; i < inventory.field_70462_a.size(); i++) {
            if (!inventory.field_70462_a.get(i).func_190926_b())
                continue;
            final int limit = Math.min(result.func_77976_d(), inventory.func_70297_j_());
            inventory.field_70462_a.set(i, result.func_77979_a(Math.min(limit, result.func_190916_E())));
            if (result.func_190926_b())
                return;
        }
        player.func_71019_a(result, false);
    }
}
