/*
 * Shows villager trade offers in two scrolling columns, groups on the left and the chosen group's
 * offers on the right, with a filter toggle and two buy buttons below. replace rebuilds the
 * container's offer list and the group list from an NBT list. Each draw, click, wheel turn and
 * drag recomputes the shown offers through visible(), which filters by group and affordability and
 * clamps offerScroll as it goes. The buy buttons pass the selected offer and a count of one or its
 * whole affordable count to MarketNetwork.buy with the container's window id.
 */
package net.valrora.minecraft.villagermarket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;

/**
 * The market GUI.
 */
final class MarketScreen extends GuiContainer {
    /**
     * Both columns have ROWS rows of ROW pixels, so LIST_H is 120, starting LIST_Y below the panel
     * top; the scroll bar sits at panel x 246 to 252.
     */
    private static final int ROWS = 6;
    private static final int ROW = 20;
    private static final int LIST_Y = 18;
    private static final int LIST_H = ROWS * ROW;
    private static final int BAR_X = 246;
    private static final int BAR_W = 6;
    private static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");
    private static final ResourceLocation FURNACE = new ResourceLocation("textures/gui/container/furnace.png");

    /**
     * Distance from the thumb top to the cursor while the bar is dragged, or -1 when no drag is
     * active; the move and release handlers key off it.
     */
    private int barGrab = -1;

    private final MarketContainer menu;
    private final List<String> groups = new ArrayList<>();
    /**
     * Key of the chosen group; the empty key is the entry that shows every group.
     */
    private String group = "";
    private int groupScroll;
    private int offerScroll;
    private boolean showAll = true;
    /**
     * Compared by identity with entries of menu.offers, so replace must either point it at a
     * rebuilt instance or clear it.
     */
    private MarketOffer selected;
    private GuiButton filter;
    private GuiButton once;
    private GuiButton max;
    /**
     * Stack under the cursor, found while drawing and shown as a tooltip at the end of the same
     * frame.
     */
    private ItemStack hovered = ItemStack.field_190927_a;

    MarketScreen(MarketContainer menu) {
        super(menu);
        this.menu = menu;
        field_146999_f = 256;
        field_147000_g = 180;
    }

    /**
     * Refresh the market cache to reflect the current state of the given
     * {@link NBTTagList}.
     *
     * @param tag The tag to read from.
     */
    void replace(NBTTagList tag) {
        // Offers are rebuilt as new objects, so the old selection is matched by villager id and
        // trade index; a match with no uses left leaves the selection empty and hides the buy
        // buttons.
        MarketOffer old = selected;
        selected = null;
        menu.offers.clear();
        LinkedHashSet<String> names = new LinkedHashSet<>();

        for(int i = 0; i < tag.func_74745_c(); ++i) {
            MarketOffer offer = new MarketOffer(tag.func_150305_b(i));
            menu.offers.add(offer);
            names.add(offer.group);

            if(old != null && offer.villager == old.villager && offer.index == old.index
                    && offer.remaining() > 0) {
                selected = offer;
            }
        }

        // Index 0 is always the show-all entry, then distinct groups in first-seen order; offers
        // in groups farmer, name:Bob, farmer give ["", farmer, name:Bob].
        groups.clear();
        groups.add("");
        groups.addAll(names);

        if(!names.contains(group)) {
            group = "";
        }

        groupScroll = clamp(groupScroll, groups.size());
    }

    /** Prepare menu buttons. */
    @Override
    public void func_73866_w_() {
        // super sets guiLeft and guiTop, which MarketButton reads in its constructor, so buttons
        // must be made after it; clearing barGrab stops a drag from carrying over a re-init.
        super.func_73866_w_();
        barGrab = -1;
        // Positions are relative to the panel; the filter text and the max label are filled in
        // each frame.
        filter = func_189646_b(new MarketButton(0, 8, 152, 88, 20, ""));
        once = func_189646_b(new MarketButton(1, 164, 154, 40, 16, "x 1"));
        max = func_189646_b(new MarketButton(2, 208, 154, 40, 16, ""));
    }

    /**
     * A button drawn with this screen's own button face.
     */
    private final class MarketButton extends GuiButton {
        MarketButton(int id, int x, int y, int width, int height, String text) {
            super(id, field_147003_i + x, field_147009_r + y, width, height, text);
        }

        @Override
        public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
            if(!field_146125_m) {
                return;
            }

            // Hover is worked out here; the filter button stays highlighted while showAll is set,
            // to mark its state.
            field_146123_n = mouseX >= field_146128_h && mouseX < field_146128_h + field_146120_f
                    && mouseY >= field_146129_i && mouseY < field_146129_i + field_146121_g;
            buttonFace(field_146128_h, field_146129_i, field_146120_f, field_146121_g,
                    field_146124_l, field_146123_n || this == filter && showAll);
            // (height - 8) / 2 centers an 8-pixel line, e.g. 4 on a 16-pixel button.
            func_73732_a(mc.field_71466_p, field_146126_j, field_146128_h + field_146120_f / 2,
                    field_146129_i + (field_146121_g - 8) / 2, 0xffffff);
        }
    }

    /**
     * Affordability is checked against the local player's inventory on every call, so offers
     * appear and vanish as items move.
     */
    private List<MarketOffer> visible() {
        List<MarketOffer> result = new ArrayList<>();

        for(MarketOffer offer : menu.offers) {
            if((group.isEmpty() || group.equals(offer.group))
                    && (showAll || offer.affordable(field_146297_k.field_71439_g.field_71071_by) > 0)) {
                result.add(offer);
            }
        }

        offerScroll = clamp(offerScroll, result.size());
        return result;
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if(button == filter) {
            showAll = !showAll;
            // The list changes under the new filter, so a selection that is no longer shown is
            // dropped.
            offerScroll = 0;

            if(!visible().contains(selected)) {
                selected = null;
            }
        } else if(selected != null) {
            // The count is worked out again at click time; x 1 sends 1 and the other button sends
            // the full count.
            int amount = selected.affordable(field_146297_k.field_71439_g.field_71071_by);

            if(amount > 0) {
                MarketNetwork.buy(menu.field_75152_c, selected, button == once ? 1 : amount);
            }
        }
    }

    @Override
    protected void func_73864_a(int x, int y, int button) throws IOException {
        // local is x from the panel edge and inner is y from the list top; inner 45 gives row 2.
        int local = x - field_147003_i;
        int inner = y - field_147009_r - LIST_Y;

        if(button == 0 && inner >= 0 && inner < LIST_H) {
            int row = inner / ROW;

            // The group column spans x 8 to 96; picking a group resets offer scroll and selection.
            if(local >= 8 && local < 96 && row + groupScroll < groups.size()) {
                group = groups.get(row + groupScroll);
                offerScroll = 0;
                selected = null;
                return;
            }

            if(local >= 100) {
                List<MarketOffer> shown = visible();

                // Grabbing inside the thumb keeps that offset; a click on the track uses half the
                // thumb height so the thumb centers on the cursor, then it jumps at once.
                if(shown.size() > ROWS && local >= BAR_X && local < BAR_X + BAR_W) {
                    int thumb = thumbHeight(shown.size());
                    int offset = inner - thumbTop(shown.size());
                    barGrab = offset >= 0 && offset < thumb ? offset : thumb / 2;
                    dragBar(inner, shown.size());
                    return;
                }

                // Clicking an empty row below the last offer clears the selection; clicks right of
                // the rows fall through to super.
                if(local < 100 + offerWidth(shown.size())) {
                    selected = row + offerScroll < shown.size() ? shown.get(row + offerScroll) : null;
                    return;
                }
            }
        }

        super.func_73864_a(x, y, button);
    }

    private static int offerWidth(int count) {
        // Rows lose 4 pixels when the bar shows, ending at 244 before the bar at 246.
        return count > ROWS ? 144 : 148;
    }

    private static int thumbHeight(int count) {
        // Thumb length follows the visible share, at least 12; 10 offers give 14400 / 200 = 72.
        return Math.max(12, LIST_H * LIST_H / (count * ROW));
    }

    private int thumbTop(int count) {
        // Callers use this only when count exceeds ROWS, since the divisor would otherwise be zero
        // or negative; with 10 offers travel is 48 over 4 steps, so scroll 2 puts the thumb at 24.
        return offerScroll * (LIST_H - thumbHeight(count)) / (count - ROWS);
    }

    private void dragBar(int inner, int count) {
        if(count <= ROWS) {
            return;
        }

        int travel = LIST_H - thumbHeight(count);
        // Inverse of thumbTop with truncation: with 10 offers, a thumb top of 30 gives 30 * 4 / 48
        // = 2.
        offerScroll = Math.max(0, Math.min(inner - barGrab, travel)) * (count - ROWS) / travel;
    }

    @Override
    protected void func_146273_a(int x, int y, int button, long elapsed) {
        // Once a drag starts every move updates the scroll, even with the cursor off the bar.
        if(barGrab >= 0) {
            dragBar(y - field_147009_r - LIST_Y, visible().size());
        } else {
            super.func_146273_a(x, y, button, elapsed);
        }
    }

    @Override
    protected void func_146286_b(int x, int y, int button) {
        barGrab = -1;
        super.func_146286_b(x, y, button);
    }

    private static int clamp(int start, int size) {
        // size 10 and start 7 give 4; size 4 gives 0, since size - ROWS is negative.
        return Math.max(0, Math.min(start, size - ROWS));
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Only the wheel's sign counts, so one event moves one row; a positive delta scrolls
        // toward the top.
        int delta = Integer.signum(Mouse.getEventDWheel());
        // Raw mouse coordinates are in display pixels from the bottom left; these lines scale them
        // to screen units, flip y, and make both relative to the panel corner.
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c - field_147003_i;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1 - field_147009_r;

        if(delta != 0 && y >= LIST_Y && y < LIST_Y + LIST_H) {
            if(x >= 8 && x < 96) {
                groupScroll = clamp(groupScroll - delta, groups.size());
            }

            // This range includes the scroll bar.
            if(x >= 100 && x < 252) {
                offerScroll = clamp(offerScroll - delta, visible().size());
            }
        }
    }

    @Override
    public void func_73863_a(int x, int y, float partialTicks) {
        func_146276_q_();
        // Cleared before super draws the background, which sets it, and used after so the tooltip
        // lands on top.
        hovered = ItemStack.field_190927_a;
        filter.field_146126_j = I18n.func_135052_a(showAll
                ? "gui.villagermarket.show_all" : "gui.villagermarket.available");
        // Button state must be set before super draws the buttons: hidden without a selection,
        // disabled when nothing is affordable, max reading e.g. "x 5".
        int count = selected == null ? 0 : selected.affordable(field_146297_k.field_71439_g.field_71071_by);
        once.field_146125_m = max.field_146125_m = selected != null;
        once.field_146124_l = max.field_146124_l = count > 0;
        max.field_146126_j = "x " + count;
        super.func_73863_a(x, y, partialTicks);

        if(!hovered.func_190926_b()) {
            func_146285_a(hovered, x, y);
        }
    }

    @Override
    protected void func_146976_a(float ticks, int mouseX, int mouseY) {
        int x = field_147003_i;
        int y = field_147009_r;
        int right = x + field_146999_f;
        int bottom = y + field_147000_g;
        // Black outline, grey fill, white top and left edges, dark bottom and right edges.
        func_73734_a(x, y, right, bottom, 0xff000000);
        func_73734_a(x + 1, y + 1, right - 1, bottom - 1, 0xffc6c6c6);
        func_73734_a(x + 1, y + 1, right - 1, y + 3, 0xffffffff);
        func_73734_a(x + 1, y + 1, x + 3, bottom - 1, 0xffffffff);
        func_73734_a(x + 3, bottom - 3, right - 1, bottom - 1, 0xff555555);
        func_73734_a(right - 3, y + 3, right - 1, bottom - 1, 0xff555555);
        field_146289_q.func_78276_b(I18n.func_135052_a("tile.villagermarket_villager_market.name"), x + 8, y + 6, 0x404040);
        List<MarketOffer> shown = visible();

        for(int i = 0; i < ROWS; ++i) {
            int top = y + LIST_Y + i * ROW;

            if(groupScroll + i < groups.size()) {
                String key = groups.get(groupScroll + i);
                row(x + 8, top, 88, group.equals(key), mouseX, mouseY);
                String name = groupName(key);
                // Names are cut to 81 pixels to fit the 88-pixel row.
                field_146289_q.func_175063_a(field_146289_q.func_78269_a(name, 81), x + 12, top + 6, 0xffffff);
            }

            if(offerScroll + i < shown.size()) {
                MarketOffer offer = shown.get(offerScroll + i);
                row(x + 100, top, offerWidth(shown.size()), selected == offer, mouseX, mouseY);
                // Layout per row: first cost at 103, second at 122, arrow at 141, result at 154,
                // then "[affordable / remaining]" at 174.
                stack(offer.recipe.func_77394_a(), x + 103, top + 2, mouseX, mouseY);
                stack(offer.recipe.func_77396_b(), x + 122, top + 2, mouseX, mouseY);
                tradeArrow(x + 141, top + 5, offer.remaining() == 0);
                stack(offer.recipe.func_77397_d(), x + 154, top + 2, mouseX, mouseY);
                String label = "[" + offer.affordable(field_146297_k.field_71439_g.field_71071_by)
                        + " / " + offer.remaining() + "]";
                field_146289_q.func_175063_a(label, x + 174, top + 6, 0xffffff);
            }
        }

        if(shown.size() > ROWS) {
            int left = x + BAR_X;
            int top = y + LIST_Y;
            func_73734_a(left, top, left + BAR_W, top + LIST_H, 0xff000000);
            top += thumbTop(shown.size());
            int end = top + thumbHeight(shown.size());
            func_73734_a(left, top, left + BAR_W, end, 0xff808080);
            func_73734_a(left, top, left + BAR_W - 1, end - 1, 0xffc0c0c0);
        }

        field_146289_q.func_78276_b(I18n.func_135052_a("gui.villagermarket.offer_count"), x + 100, y + 140, 0x404040);

        if(selected != null) {
            ItemStack second = selected.recipe.func_77396_b();
            // A single cost is drawn at 142; two costs sit at 124 and 142.
            held(selected.recipe.func_77394_a(), x + (second.func_190926_b() ? 142 : 124), y + 153, mouseX, mouseY);

            if(!second.func_190926_b()) {
                held(second, x + 142, y + 153, mouseX, mouseY);
            }
        }
    }

    /**
     * The number drawn is the total carried in the main inventory, not the stack size, and hover
     * covers the whole 18-pixel square.
     */
    private void held(ItemStack cost, int x, int y, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(FURNACE);
        func_73729_b(x, y, 7, 83, 18, 18);
        stack(cost, x + 1, y + 1, mouseX, mouseY,
                Integer.toString(MarketOffer.count(field_146297_k.field_71439_g.field_71071_by, cost)));

        if(mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18) {
            hovered = cost;
        }
    }

    /**
     * "" gives the translated all label, "name:Bob" gives Bob, and "minecraft:farmer" looks up
     * gui.villagermarket.profession.minecraft.farmer, showing the raw key if no translation
     * exists.
     */
    static String groupName(String key) {
        if(key.isEmpty()) {
            return I18n.func_135052_a("gui.villagermarket.all");
        }

        if(key.startsWith("name:")) {
            return key.substring(5);
        }

        String translation = "gui.villagermarket.profession." + key.replace(':', '.');
        return I18n.func_188566_a(translation) ? I18n.func_135052_a(translation) : key;
    }

    private void row(int x, int y, int w, boolean active, int mouseX, int mouseY) {
        boolean hot = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + ROW;
        buttonFace(x, y, w, ROW, true, active || hot);
    }

    /**
     * The face is stitched from the left end and the right end of the texture, with the bottom 3
     * pixels taken from 17 rows lower, so any width up to 200 keeps both edges; width 88 takes u 0
     * to 44 and 156 to 200.
     */
    private void buttonFace(int x, int y, int w, int h, boolean enabled, boolean hot) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(WIDGETS);
        int v = enabled ? 66 : 46;
        int half = w / 2;
        func_73729_b(x, y, 0, v, half, h - 3);
        func_73729_b(x + half, y, 200 - half, v, half, h - 3);
        func_73729_b(x, y + h - 3, 0, v + 17, half, 3);
        func_73729_b(x + half, y + h - 3, 200 - half, v + 17, half, 3);

        if(enabled && hot) {
            func_73734_a(x, y, x + w, y + 1, 0xffffffff);
            func_73734_a(x, y + h - 1, x + w, y + h, 0xffffffff);
            func_73734_a(x, y + 1, x + 1, y + h - 1, 0xffffffff);
            func_73734_a(x + w - 1, y + 1, x + w, y + h - 1, 0xffffffff);
            // A white outline and a faint see-through fill mark the hot state.
            func_73734_a(x + 1, y + 1, x + w - 1, y + h - 1, 0x0affffff);
        }
    }

    /**
     * A 5-by-3 shaft then a head narrowing over five columns; locked offers get two red strokes
     * over it.
     */
    private void tradeArrow(int x, int y, boolean locked) {
        func_73734_a(x, y + 3, x + 5, y + 6, 0xffc6c6c6);

        for(int i = 0; i < 5; ++i) {
            func_73734_a(x + 5 + i, y + i, x + 6 + i, y + 9 - i, 0xffc6c6c6);
        }

        if(locked) {
            for(int i = 0; i < 9; ++i) {
                // inset rises to 4 at the middle row then falls, so the two strokes cross in an X.
                int inset = Math.min(i, 8 - i);
                func_73734_a(x + 1 + inset, y + i, x + 3 + inset, y + i + 1, 0xff962300);
                func_73734_a(x + 8 - inset, y + i, x + 10 - inset, y + i + 1, 0xff962300);
            }
        }
    }

    private void stack(ItemStack stack, int x, int y, int mouseX, int mouseY) {
        stack(stack, x, y, mouseX, mouseY, null);
    }

    private void stack(ItemStack stack, int x, int y, int mouseX, int mouseY, String count) {
        if(stack.func_190926_b()) {
            return;
        }

        RenderHelper.func_74520_c();
        field_146296_j.func_180450_b(stack, x, y);
        field_146296_j.func_180453_a(field_146289_q, stack, x, y, count);
        RenderHelper.func_74518_a();

        // Item hover uses the 16-pixel item square.
        if(mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
            hovered = stack;
        }
    }
}
