// Stand-in of Minecraft 1.12.2: the server end of a player's connection.
package net.minecraft.network;

import net.minecraft.entity.player.*;
import net.minecraft.inventory.*;

public class NetHandlerPlayServer {
    public final NetworkManager netManager;
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(NetworkManager netManager, EntityPlayerMP player) {
        this.netManager = netManager;
        field_147369_b = player;
        player.field_71135_a = this;
        netManager.server = this;
    }

    /** A window click from the client, run in the server's queue on the open menu when the window matches; the cursor goes back. */
    public void func_147351_a(int window, int slot, int button, ClickType type) {
        netManager.client.server.tasks.add(() -> {
            Container menu = field_147369_b.field_71070_bA;
            if (menu.field_75152_c != window) return;
            menu.func_184996_a(slot, button, type, field_147369_b);
            field_147369_b.sendSlot(-1, -1, field_147369_b.field_71071_by.func_70445_o());
        });
    }
}
