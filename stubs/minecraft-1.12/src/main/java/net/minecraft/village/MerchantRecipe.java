// Stand-in of Minecraft 1.12.2: a villager's trade (one or two costs, a result, uses).
package net.minecraft.village;

import net.minecraft.item.*;
import net.minecraft.nbt.*;

public class MerchantRecipe {
    private final ItemStack buy, buyB, sell;
    private int uses, maxUses;
    private boolean rewardsExp = true;

    public MerchantRecipe(ItemStack buy, ItemStack buyB, ItemStack sell, int uses, int maxUses) {
        this.buy = buy; this.buyB = buyB; this.sell = sell; this.uses = uses; this.maxUses = maxUses;
    }

    /**
     * A missing maxUses gives 0 here, so the trade reads as used up, and a missing rewardExp gives
     * false; Minecraft defaults them to 7 and true.
     */
    public MerchantRecipe(NBTTagCompound t) {
        this(new ItemStack(t.func_74775_l("buy")), t.func_150297_b("buyB", 10) ? new ItemStack(t.func_74775_l("buyB")) : ItemStack.field_190927_a,
            new ItemStack(t.func_74775_l("sell")), t.func_74762_e("uses"), t.func_74762_e("maxUses"));
        rewardsExp = t.func_74767_n("rewardExp");
    }

    public NBTTagCompound func_77395_g() {
        NBTTagCompound t = new NBTTagCompound();
        t.func_74782_a("buy", buy.func_77955_b(new NBTTagCompound()));
        if (!buyB.func_190926_b()) t.func_74782_a("buyB", buyB.func_77955_b(new NBTTagCompound()));
        t.func_74782_a("sell", sell.func_77955_b(new NBTTagCompound()));
        t.func_74768_a("uses", uses);
        t.func_74768_a("maxUses", maxUses);
        t.func_74757_a("rewardExp", rewardsExp);
        return t;
    }

    public ItemStack func_77394_a() { return buy; }
    public ItemStack func_77396_b() { return buyB; }
    public boolean func_77398_c() { return !buyB.func_190926_b(); }
    public ItemStack func_77397_d() { return sell; }
    public int func_180321_e() { return uses; }
    public int func_180320_f() { return maxUses; }
    public void func_77399_f() { uses++; }
    public boolean func_82784_g() { return uses >= maxUses; }
    public boolean func_180322_j() { return rewardsExp; }
}
