/*
 * Client GUI for the automaton, drawn entirely from the NBT snapshot passed to replace rather than
 * from the tile. In village mode a group column sits beside a four-row offer list with a Similar
 * toggle. In stall mode the list spans the width and a lock button appears. Presses and row clicks
 * go to the server through MarketNetwork.control on the container, and replace stores the revision
 * the server expects back. Each frame refreshes the labels, draws the list, slots and armed
 * recipe, then shows a tooltip for the hovered item.
 */
package net.valrora.minecraft.villagermarket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiLockIconButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.village.MerchantRecipe;

import org.lwjgl.input.Mouse;

final class AutomatonScreen extends GuiContainer {

    private static final ResourceLocation FURNACE = new ResourceLocation("textures/gui/container/furnace.png");
    private static final ResourceLocation SIMILAR = new ResourceLocation("villagermarket", "textures/gui/sprites/similar.png");
    private static final ItemStack DUST = new ItemStack(Items.field_151137_ax);
    private static final ItemStack TORCH = new ItemStack(Blocks.field_150429_aA);
    /**
     * The list area starts 24 pixels below the top and holds four 20-pixel rows, 80 pixels in all.
     */
    private static final int LIST_Y = 24;
    private static final int BUTTON_Y = 106;

    private final AutomatonContainer menu;
    /**
     * Group keys for the left column; after replace the first is the empty string, which selects
     * every group.
     */
    private final List<String> groups = new ArrayList<>();
    private final List<MarketOffer> offers = new ArrayList<>();
    private String group = "";
    private boolean stall;
    private boolean lockEnabled;
    private boolean similar;
    private boolean showAll = true;
    /**
     * Top visible row of each list, kept in range by clamp.
     */
    private int groupScroll;
    private int scroll;
    private AutomatonTile.Power redstone = AutomatonTile.Power.IGNORED;
    private GuiButton mode;
    private GuiButton filter;
    private GuiButton match;
    private GuiButton power;
    private GuiButton collect;
    private GuiLockIconButton lock;
    private int orbCount;
    /**
     * Item under the pointer in the current frame; it is set while the background draws and shown
     * as a tooltip afterwards.
     */
    private ItemStack hovered = ItemStack.field_190927_a;

    AutomatonScreen(AutomatonContainer menu) {
        super(menu);
        this.menu = menu;
        field_146999_f = 256;
        field_147000_g = 233;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        mode = func_189646_b(new GuiButton(0, field_147003_i + 178, field_147009_r + 2, 70, 20, ""));
        lock = func_189646_b(new GuiLockIconButton(5, field_147003_i + 154, field_147009_r + 2));
        // Buttons are rebuilt whenever the screen initialises, so their visibility comes from the
        // current state.
        lock.field_146125_m = stall;
        filter = func_189646_b(new GuiButton(1, field_147003_i + 8, field_147009_r + BUTTON_Y, 88, 20, ""));
        collect = func_189646_b(new GuiButton(4, field_147003_i + 100, field_147009_r + BUTTON_Y, 102, 20, ""));
        match = func_189646_b(new GuiButton(2, field_147003_i + 206, field_147009_r + BUTTON_Y, 20, 20, "") {
            @Override
            protected int func_146114_a(boolean hovered) {
                return super.func_146114_a(hovered || similar);   // Keep the state visible away from the pointer.
            }
        });
        power = func_189646_b(new GuiButton(3, field_147003_i + 228, field_147009_r + BUTTON_Y, 20, 20, ""));
    }

    private static String label(String key, Object... args) {
        return I18n.func_135052_a("gui.villagermarket." + key, args);
    }

    /**
     * Requires the buttons to exist, since it calls updateButtons. The revision goes on the
     * container because the server's act ignores requests whose seen value differs from its own
     * revision.
     */
    void replace(NBTTagCompound data, int revision) {
        // The first row's villager before the update, or -1 when there were no rows, shows whether
        // a stall now belongs to another villager.
        int previous = offers.isEmpty() ? -1 : offers.get(0).villager;
        boolean wasStall = stall;
        menu.revision = revision;
        stall = "stall".equals(data.func_74779_i("Mode"));
        lockEnabled = data.func_74767_n("LockEnabled");
        similar = data.func_74767_n("Similar");
        orbCount = data.func_74762_e("OrbCount");
        menu.armed = data.func_150297_b("Armed", 10) ? new MerchantRecipe(data.func_74775_l("Armed")) : null;
        redstone = AutomatonTile.readPower(data);
        updateButtons();
        offers.clear();
        TreeSet<String> names = new TreeSet<>();
        NBTTagList rows = data.func_150295_c("offers", 10);
        for (int i = 0; i < rows.func_74745_c(); i++) {
            MarketOffer row = new MarketOffer(rows.func_150305_b(i));
            offers.add(row);
            names.add(row.group);
        }
        // Scroll returns to the top on a mode change, or in stall mode when the list is empty or
        // led by a different villager.
        if (wasStall != stall || stall && (offers.isEmpty() || previous != offers.get(0).villager)) scroll = 0;
        if (!stall) {
            // Groups are rebuilt as the empty key followed by the sorted distinct names: rows in
            // groups b, a, b give "", a, b. A selected group that vanished falls back to the empty
            // key.
            groups.clear();
            groups.add("");
            groups.addAll(names);
            if (!names.contains(group)) group = "";
            groupScroll = clamp(groupScroll, groups.size());
        }
    }

    private void updateButtons() {
        mode.field_146126_j = label(stall ? "stall" : "village");
        lock.field_146125_m = stall;
        lock.func_175229_b(lockEnabled);
        // Similar matching only applies in village mode.
        match.field_146125_m = !stall;
        collect.field_146124_l = orbCount > 0;
        collect.field_146126_j = label(orbCount == 1 ? "collect_one" : "collect", orbCount);
        // The collect button is 102 pixels wide, so a label wider than 98 pixels switches to the
        // short form.
        if (field_146289_q.func_78256_a(collect.field_146126_j) > 98)
            collect.field_146126_j = label("collect_short", orbCount);
    }

    String title() {
        if (!stall) return I18n.func_135052_a("tile.villagermarket_market_automaton.name");
        // A stall is titled by its first offer's group, or by the empty label when it has no
        // offers.
        return offers.isEmpty() ? label("empty") : MarketScreen.groupName(offers.get(0).group);
    }

    private int left() {
        // Left edge of the offer column: full width in stall mode, past the 88-pixel group column
        // in village mode.
        return stall ? 8 : 100;
    }

    private static int clamp(int n, int size) {
        // Gives the highest top index that still fills four rows: n=8 with 10 rows gives 6, and
        // any n with 3 rows gives 0.
        return Math.max(0, Math.min(n, size - 4));
    }

    private List<MarketOffer> visible() {
        List<MarketOffer> rows = new ArrayList<>();
        for (MarketOffer offer : offers)
            if ((stall || group.isEmpty() || group.equals(offer.group))
                && (showAll || offer.affordable(field_146297_k.field_71439_g.field_71071_by) > 0)) rows.add(offer);
        // Every draw calls this, so the clamp keeps scroll valid whenever the filtered list
        // shrinks.
        scroll = clamp(scroll, rows.size());
        return rows;
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button == filter) {
            // The filter is local to the screen and sends nothing to the server.
            showAll = !showAll;
            scroll = 0;
        } else if (button == mode) MarketNetwork.control(menu, AutomatonContainer.MODE);
        else if (button == lock) MarketNetwork.control(menu, AutomatonContainer.LOCK);
        else if (button == match) MarketNetwork.control(menu, AutomatonContainer.SIMILAR);
        else if (button == collect) MarketNetwork.control(menu, AutomatonContainer.COLLECT);
        else if (button == power) MarketNetwork.control(menu, AutomatonContainer.POWER);
    }

    @Override
    protected void func_73864_a(int x, int y, int button) throws IOException {
        int local = x - field_147003_i, top = y - field_147009_r - LIST_Y;
        // Handles only left clicks inside the list area, x 8 to 247 and y 24 to 103 relative to
        // the GUI; other clicks go to the normal slot and button handling.
        if (button != 0 || top < 0 || top >= 80 || local < 8 || local >= 248) {
            super.func_73864_a(x, y, button);
            return;
        }
        // Rows are 20 pixels tall, so a click 45 pixels into the list hits row 2.
        int row = top / 20;
        if (!stall && local < 96 && row + groupScroll < groups.size()) {
            group = groups.get(row + groupScroll);
            scroll = 0;
        } else if (local >= left()) {
            List<MarketOffer> rows = visible();
            if (row + scroll < rows.size())
                MarketNetwork.control(menu, offers.indexOf(rows.get(row + scroll)));
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Signum makes each wheel event move exactly one row.
        int delta = Integer.signum(Mouse.getEventDWheel());
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c - field_147003_i;
        // LWJGL counts y from the bottom, so the value is flipped and scaled to GUI pixels, then
        // made relative to the GUI.
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1 - field_147009_r;
        if (delta == 0 || y < LIST_Y || y >= LIST_Y + 80 || x < 8 || x >= 248) return;
        // Wheel up gives a positive delta and moves toward the top; only the column under the
        // pointer scrolls.
        if (!stall && x < 96) groupScroll = clamp(groupScroll - delta, groups.size());
        if (x >= left()) scroll = clamp(scroll - delta, visible().size());
    }

    @Override
    public void func_73863_a(int x, int y, float ticks) {
        func_146276_q_();
        // Cleared before drawing, so only an item hovered in this frame gets a tooltip.
        hovered = ItemStack.field_190927_a;
        updateButtons();
        filter.field_146126_j = label(showAll ? "show_all" : "available");
        super.func_73863_a(x, y, ticks);
        func_191948_b(x, y);
        if (!hovered.func_190926_b()) func_146285_a(hovered, x, y);
        if (power.func_146115_a())
            func_146279_a(label("redstone." + redstone.name().toLowerCase(Locale.ROOT)), x, y);
        // The lock tooltip checks a 20 by 20 region at the button's position, and only while the
        // button is visible.
        if (lock.field_146125_m && func_146978_c(lock.field_146128_h - field_147003_i, lock.field_146129_i - field_147009_r, 20, 20, x, y)) {
            String action = lockEnabled ? "unlock" : "lock";
            func_146283_a(Arrays.asList(label(action), label(action + ".tip")), x, y);
        }
        if (mode.func_146115_a()) func_146279_a(label("column"), x, y);
        if (match.field_146125_m && match.func_146115_a())
            func_146279_a(label(similar ? "similar.on" : "similar.off"), x, y);
    }

    @Override
    protected void func_146976_a(float ticks, int mx, int my) {
        int x = field_147003_i, y = field_147009_r;
        func_73734_a(x, y, x + field_146999_f, y + field_147000_g, 0xFF222222);
        func_73734_a(x + 1, y + 1, x + field_146999_f - 1, y + field_147000_g - 1, 0xFFC6C6C6);
        // The title is trimmed to stop short of the lock button in stall mode, or the mode button
        // in village mode.
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(title(), stall ? 142 : 168), x + 8, y + 8, 0x404040);
        List<MarketOffer> rows = visible();
        for (int i = 0; i < 4; i++) {
            int t = y + LIST_Y + i * 20;
            if (!stall && groupScroll + i < groups.size()) {
                String key = groups.get(groupScroll + i);
                func_73734_a(x + 8, t, x + 96, t + 19, key.equals(group) ? 0xFF41624B : 0xFF656565);
                field_146289_q.func_175063_a(field_146289_q.func_78269_a(MarketScreen.groupName(key), 81), x + 11, t + 6, 0xFFFFFF);
            }
            if (scroll + i < rows.size()) {
                MarketOffer row = rows.get(scroll + i);
                int l = x + left();
                // The row under the pointer is drawn in a bluish grey.
                func_73734_a(l, t, x + 248, t + 19, mx >= l && mx < x + 248 && my >= t && my < t + 19 ? 0xFF555577 : 0xFF656565);
                recipe(row.recipe, l + 3, t + 2, mx, my);
                // Shows the locked label instead of a count when no uses remain; the text is
                // right-aligned 4 pixels from the edge.
                String count = row.remaining() == 0 ? label("locked") : label("max_uses", row.remaining());
                field_146289_q.func_175063_a(count, x + 244 - field_146289_q.func_78256_a(count), t + 6, 0xFFFFFF);
            }
        }
        int machineY = y + AutomatonContainer.MACHINE_Y;
        if (menu.armed != null) recipe(menu.armed, x + 8, machineY, mx, my);   // Preview of the armed recipe.
        GlStateManager.func_179131_c(1, 1, 1, 1);
        field_146297_k.func_110434_K().func_110577_a(FURNACE);
        // Every slot gets an 18 by 18 frame from the furnace texture, one pixel up and to the left
        // of its item.
        for (Slot slot : menu.field_75151_b)
            func_73729_b(x + slot.field_75223_e - 1, y + slot.field_75221_f - 1, 7, 83, 18, 18);
        // Draws a 24 by 17 piece of the same texture between the second input slot and the output
        // slot.
        func_73729_b(x + 123, machineY, 79, 34, 24, 17);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Foreground drawing is relative to the GUI origin, so the GUI left edge is subtracted
        // from button x positions.
        int y = BUTTON_Y + 2;
        GlStateManager.func_179140_f();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        if (match.field_146125_m) {
            field_146297_k.func_110434_K().func_110577_a(SIMILAR);
            func_146110_a(match.field_146128_h + 2 - field_147003_i, y, 0, 0, 16, 16, 16, 16);
        }
        int x = power.field_146128_h + 2 - field_147003_i;
        RenderHelper.func_74520_c();
        // A torch stands for UNPOWERED, and redstone dust for the other modes.
        field_146296_j.func_180450_b(redstone == AutomatonTile.Power.UNPOWERED ? TORCH : DUST, x, y);
        RenderHelper.func_74518_a();
        if (redstone == AutomatonTile.Power.IGNORED) {
            GlStateManager.func_179097_i();
            // IGNORED adds a red diagonal of twelve overlapping 3 by 3 squares, drawn with depth
            // testing off so it covers the item.
            for (int i = 0; i < 12; i++) {
                func_73734_a(x + 1 + i, y + 2 + i, x + 4 + i, y + 5 + i, 0xFFCC3333);
            }
            GlStateManager.func_179126_j();
        }
    }

    private void recipe(MerchantRecipe recipe, int x, int y, int mx, int my) {
        // Lays out the first payment, the second 19 pixels to its right, a ">" mark, then the
        // result at 47.
        stack(recipe.func_77394_a(), x, y, mx, my);
        stack(recipe.func_77396_b(), x + 19, y, mx, my);
        field_146289_q.func_175063_a(">", x + 38, y + 4, 0xFFFFFF);
        stack(recipe.func_77397_d(), x + 47, y, mx, my);
    }

    private void stack(ItemStack stack, int x, int y, int mx, int my) {
        // An empty stack, such as a missing second payment, draws nothing and can't be hovered.
        if (stack.func_190926_b()) return;
        RenderHelper.func_74520_c();
        field_146296_j.func_180450_b(stack, x, y);
        field_146296_j.func_180453_a(field_146289_q, stack, x, y, null);
        RenderHelper.func_74518_a();
        if (mx >= x && mx < x + 16 && my >= y && my < y + 16) hovered = stack;   // Tooltip is drawn later in the screen pass.
    }
}
