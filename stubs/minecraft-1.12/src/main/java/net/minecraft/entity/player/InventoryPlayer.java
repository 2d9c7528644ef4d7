// Stand-in of Minecraft 1.12.2: a player's 36 main inventory slots (hotbar first) and the stack on the cursor.
package net.minecraft.entity.player;

import java.util.*;
import net.minecraft.inventory.*;
import net.minecraft.item.*;

public class InventoryPlayer implements IInventory {
    public final List<ItemStack> field_70462_a = new ArrayList<>(Collections.nCopies(36, ItemStack.field_190927_a));
    public final EntityPlayer field_70458_d;
    private ItemStack cursor = ItemStack.field_190927_a;

    public InventoryPlayer(EntityPlayer player) { field_70458_d = player; }

    /**
     * Counts only the 36 main slots, where Minecraft also counts armour and offhand, 41 in all.
     */
    @Override public int func_70302_i_() { return field_70462_a.size(); }
    @Override public ItemStack func_70301_a(int i) { return field_70462_a.get(i); }
    @Override public void func_70299_a(int i, ItemStack stack) { field_70462_a.set(i, stack); }
    @Override public void func_70296_d() {}
    public int func_70297_j_() { return 64; }
    public ItemStack func_70445_o() { return cursor; }
    public void func_70437_b(ItemStack stack) { cursor = stack; }
}
