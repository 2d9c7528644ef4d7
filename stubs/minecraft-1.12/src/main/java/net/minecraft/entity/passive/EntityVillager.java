// Stand-in of Minecraft 1.12.2 with Forge 1.12.2: a villager with offers set by whoever builds the world (no AI).
package net.minecraft.entity.passive;

import net.minecraft.entity.*;
import net.minecraft.entity.item.*;
import net.minecraft.entity.player.*;
import net.minecraft.village.*;
import net.minecraft.world.*;
import net.minecraftforge.fml.common.registry.VillagerRegistry.*;

public class EntityVillager extends EntityLiving {
    private final MerchantRecipeList recipes = new MerchantRecipeList();
    private VillagerProfession profession = new VillagerProfession("minecraft:farmer");

    public EntityVillager(World world) {
        super(world);
        func_70105_a(0.6F, 1.95F);
    }

    public MerchantRecipeList func_70934_b(EntityPlayer customer) { return recipes; }
    public VillagerProfession getProfessionForge() { return profession; }
    public void setProfession(VillagerProfession profession) { this.profession = profession; }

    /** The trade rule: one use more, and an XP orb at the villager when the recipe rewards experience. */
    public void func_70933_a(MerchantRecipe recipe) {
        recipe.func_77399_f();
        if (recipe.func_180322_j())
            field_70170_p.func_72838_d(new EntityXPOrb(field_70170_p, field_70165_t, field_70163_u + 0.5, field_70161_v, 3 + field_70146_Z.nextInt(4)));
    }
}
