// Stand-in of Minecraft 1.12.2 with Forge 1.12.2: the server's player, whose menus and slots reach its client.
package net.minecraft.entity.player;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.inventory.*;
import net.minecraft.item.*;
import net.minecraft.network.*;
import net.minecraft.world.*;
import net.minecraftforge.fml.common.network.*;

public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer field_71135_a;
    private int windowId;

    public EntityPlayerMP(WorldServer world) { super(world); }

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }

    /** Opens the server element in a new window and tells the client to open the client element in it. */
    @Override public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.guiHandler(mod);
        Container menu = (Container) handler.getServerGuiElement(id, this, world, x, y, z);
        if (menu == null) return;
        windowId = windowId % 100 + 1;
        menu.field_75152_c = windowId;
        int window = windowId;
        toClient(mc -> {
            mc.func_147108_a((GuiScreen) handler.getClientGuiElement(id, mc.field_71439_g, mc.field_71441_e, x, y, z));
            mc.field_71439_g.field_71070_bA.field_75152_c = window;
        });
        field_71070_bA = menu;
        menu.addListener(this);
    }

    /**
     * The open menu's onContainerClosed step is skipped, which Minecraft runs before switching
     * back.
     */
    public void func_71128_l() { field_71070_bA = field_71069_bz; }

    public void func_71120_a(Container menu) {
        // Slots go one by one and the cursor stack is not sent, where Minecraft sends all items in
        // one packet and then the cursor.
        for (int i = 0; i < menu.field_75151_b.size(); i++) sendSlot(menu.field_75152_c, i, menu.func_75139_a(i).func_75211_c());
    }

    public void sendSlot(int window, int slot, ItemStack stack) {
        ItemStack copy = stack.func_77946_l();
        toClient(mc -> {
            if (window == -1) { // the cursor
                mc.field_71439_g.field_71071_by.func_70437_b(copy);
                return;
            }
            Container menu = window == 0 ? mc.field_71439_g.field_71069_bz : mc.field_71439_g.field_71070_bA;
            if (menu.field_75152_c == window && slot < menu.field_75151_b.size()) menu.func_75141_a(slot, copy.func_77946_l());
        });
    }

    /** Runs a packet's effect on this player's client, in its main-thread queue. */
    public void toClient(java.util.function.Consumer<Minecraft> packet) {
        if (field_71135_a == null) return;
        Minecraft mc = field_71135_a.netManager.client;
        mc.func_152344_a(() -> packet.accept(mc));
    }

    @Override public void func_70071_h_() {
        super.func_70071_h_();
        field_71069_bz.func_75142_b();
        if (field_71070_bA == field_71069_bz) return;
        field_71070_bA.func_75142_b();
        if (!field_71070_bA.func_75145_c(this)) {
            func_71128_l();
            toClient(mc -> mc.func_147108_a(null));
        }
    }
}
