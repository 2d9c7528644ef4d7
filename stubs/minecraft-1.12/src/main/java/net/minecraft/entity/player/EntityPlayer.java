// Stand-in of Minecraft 1.12.2 with Forge 1.12.2: a player with inventory and open menu.
package net.minecraft.entity.player;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.entity.*;
import net.minecraft.entity.item.*;
import net.minecraft.inventory.*;
import net.minecraft.item.*;
import net.minecraft.world.*;
import net.minecraftforge.fml.common.network.*;

public abstract class EntityPlayer extends EntityLivingBase {
    public final InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public final Container field_71069_bz = new ContainerPlayer(field_71071_by);
    public Container field_71070_bA = field_71069_bz;

    public EntityPlayer(World world) { super(world); }

    /**
     * Always false here, where Minecraft reports spectator mode.
     */
    public boolean func_175149_v() { return false; }

    public EntityItem func_71019_a(ItemStack stack, boolean trace) {
        if (stack.func_190926_b()) return null;
        // No throw motion or pickup delay is set, unlike Minecraft.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 1.32, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** On the client: shows the mod's client GUI element at once. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        Object screen = NetworkRegistry.INSTANCE.guiHandler(mod).getClientGuiElement(id, this, world, x, y, z);
        Minecraft.func_71410_x().func_147108_a((GuiScreen) screen);
    }
}
