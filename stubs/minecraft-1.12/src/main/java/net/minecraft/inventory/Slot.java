// Stand-in of Minecraft 1.12.2: a slot of a container over one inventory index.
package net.minecraft.inventory;

import net.minecraft.entity.player.*;
import net.minecraft.item.*;

public class Slot {
    public final IInventory field_75224_c;
    private final int index;
    public int field_75222_d; // number in the container
    public final int field_75223_e, field_75221_f;

    public Slot(IInventory inventory, int index, int x, int y) {
        field_75224_c = inventory;
        this.index = index;
        field_75223_e = x;
        field_75221_f = y;
    }

    public ItemStack func_75211_c() { return field_75224_c.func_70301_a(index); }
    public void func_75215_d(ItemStack stack) { field_75224_c.func_70299_a(index, stack); func_75218_e(); }
    public void func_75218_e() { field_75224_c.func_70296_d(); }
    public boolean func_75214_a(ItemStack stack) { return true; }
    /**
     * The limit is always 64 in this stub, while Minecraft takes it from the inventory's own stack
     * limit.
     */
    public int func_75219_a() { return 64; }
    public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) { func_75218_e(); return stack; }
}
