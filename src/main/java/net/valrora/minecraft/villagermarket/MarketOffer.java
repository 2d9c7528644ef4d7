package net.valrora.minecraft.villagermarket;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.village.MerchantRecipe;

/**
 * One trade offered by one villager in the market.
 *
 * villager: entity ID of the villager.
 * index:    position within that villager's trade list.
 * group:    "name:" plus the villager's custom name, or the villager's
 *           profession registry name.
 * recipe:   snapshot of the villager's recipe.
 */
final class MarketOffer {
    final int villager;
    final int index;
    final String group;
    final MerchantRecipe recipe;

    MarketOffer(int villager, int index, String group, MerchantRecipe recipe) {
        this.villager = villager;
        this.index = index;
        this.group = group;
        this.recipe = recipe;
    }

    /** Reconstruct from the given {@link NBTTagCompound}. */
    MarketOffer(NBTTagCompound data) {
        this(data.func_74762_e("villager"), data.func_74762_e("index"), data.func_74779_i("group"),
                new MerchantRecipe(data.func_74775_l("recipe")));
    }

    /** Store as an {@link NBTTagCompound}. */
    NBTTagCompound save() {
        NBTTagCompound data = new NBTTagCompound();
        data.func_74768_a("villager", villager);
        data.func_74768_a("index", index);
        data.func_74778_a("group", group);
        data.func_74782_a("recipe", recipe.func_77395_g());
        return data;
    }

    /**
     * Calculate how many uses are remaining until this item is out of stock.
     *
     * @return The amount of remaining uses.
     */
    int remaining() {
        // The first count minus the second, never below zero: 12 and 3 give 9, while 3 and 5 give
        // 0. The flagged case always gives 0.
        return recipe.func_82784_g() ? 0 : Math.max(0, recipe.func_180320_f() - recipe.func_180321_e());
    }

    /**
     * Checks whether the two given {@link ItemStack}s would be traded in the
     * same slot.
     *
     * @param a The initial stack.
     * @param b The stack to compare to.
     * @return Whether both stacks are non-empty with matching item and tags.
     */
    static boolean same(ItemStack a, ItemStack b) {
        // Empty stacks never match, not even two empty ones, so empty slots never add to a count.
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b)
                && ItemStack.func_77970_a(a, b);
    }

    /**
     * Count how many of the given {@link ItemStack}s are carried by {@code
     * inventory}.
     *
     * @param inventory The inventory to scan.
     * @param cost      The stack to compare.
     * @return The total number of matching items in the main inventory.
     */
    static int count(InventoryPlayer inventory, ItemStack cost) {
        int count = 0;

        // Only this list is scanned, so items held elsewhere in the inventory are not counted.
        for(ItemStack item : inventory.field_70462_a) {
            if(same(item, cost)) {
                count += item.func_190916_E();
            }
        }

        return count;
    }

    /**
     * Count how many times the given {@link InventoryPlayer} can afford to
     * trade this item.
     *
     * @param inventory The inventory to scan.
     * @return The number of affordable trades, capped by the remaining uses.
     */
    int affordable(InventoryPlayer inventory) {
        ItemStack a = recipe.func_77394_a();
        ItemStack b = recipe.func_77396_b();

        // A recipe with no first input or no result can never be traded.
        if(a.func_190926_b() || recipe.func_77397_d().func_190926_b()) {
            return 0;
        }

        // When both inputs are the same item they draw on one pool. That pool is counted once and
        // each trade takes both amounts; counting b separately would count the same items twice.
        boolean shared = same(a, b);
        return TradeMath.uses(count(inventory, a), a.func_190916_E(),
                b.func_190926_b() || shared ? 0 : count(inventory, b), b.func_190916_E(),
                shared, remaining());
    }
}
