/*
 * Client screen for the market automaton, drawn entirely by hand on a flat panel. Each frame,
 * extractBackground calls bind to settle the layout mode and clears hovered and tip. It then draws
 * the group column, the filtered offer list and its scrollbar, and the buttons, the armed recipe,
 * slots and arrow; the helpers record whatever stack or hint lies under the mouse.
 * extractRenderState reads hovered and tip after its super call to pick one tooltip. Clicks, drags
 * and scrolls go through the shared MarketScreenLogic, whose fields hold selection, scroll and
 * layout state. The static apply methods copy server payloads into the menu while this screen is
 * open.
 */
package net.valrora.minecraft.villagermarket.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.valrora.minecraft.villagermarket.block.entity.RedstoneMode;
import net.valrora.minecraft.villagermarket.menu.MachineSlots;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import net.valrora.minecraft.villagermarket.network.AutomatonPayloads;
import net.valrora.minecraft.villagermarket.network.MarketPayloads;
import net.valrora.minecraft.villagermarket.platform.Services;
import net.valrora.minecraft.villagermarket.search.JobSites;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;

public class MarketAutomatonScreen extends AbstractContainerScreen<MarketAutomatonMenu> {
    private static final Identifier BUTTON = Identifier.withDefaultNamespace("widget/button");
    private static final Identifier BUTTON_HIGHLIGHTED = Identifier.withDefaultNamespace("widget/button_highlighted");
    private static final Identifier SLOT = Identifier.withDefaultNamespace("container/slot");
    private static final Identifier FURNACE = Identifier.withDefaultNamespace("textures/gui/container/furnace.png");
    /**
     * Unlike the other sprites, this one lives in the mod's own namespace rather than the default
     * one.
     */
    private static final Identifier SIMILAR = Identifier.fromNamespaceAndPath("villagermarket", "similar");
    private static final Identifier SCROLLER = Identifier.withDefaultNamespace("widget/scroller");
    private static final Identifier SCROLLER_BACKGROUND = Identifier.withDefaultNamespace("widget/scroller_background");
    private static final Identifier BUTTON_DISABLED = Identifier.withDefaultNamespace("widget/button_disabled");
    /**
     * Colours are packed ARGB with full alpha.
     */
    private static final int PANEL = 0xFFC6C6C6;
    private static final int BORDER = 0xFF222222;
    private static final int ROW = 0xFF656565;
    private static final int LABEL = 0xFF404040;
    private static final int BUTTON_TEXT = 0xFFFFFFFF;
    private static final int SLASH = 0xFFCC3333;
    /**
     * Shared icon stacks used only by drawRedstone, so no stack is allocated per frame.
     */
    private static final ItemStack REDSTONE_DUST = new ItemStack(Items.REDSTONE);
    private static final ItemStack REDSTONE_TORCH = new ItemStack(Items.REDSTONE_TORCH);
    /**
     * Holds the group selection, scroll offsets, show-all flag and layout positions that both
     * drawing and hit testing read.
     */
    private final MarketScreenLogic logic = new MarketScreenLogic();
    /**
     * Set by drawStack and cleared at the start of each background pass, so it names only a stack
     * hovered in the current frame.
     */
    private ItemStack hovered = ItemStack.EMPTY;
    private Component tip = Component.empty();

    public MarketAutomatonScreen(
        MarketAutomatonMenu menu,
        Inventory inventory,
        Component title
    ) {
        super(menu, inventory, title, MarketScreenLogic.WIDTH, MachineSlots.HEIGHT);
        // These overrides move the shared list and show button to the automaton layout; drawing
        // and hit testing both read them, so they must be set before the first frame.
        logic.listY = MachineSlots.LIST_Y;
        logic.listHeight = MachineSlots.LIST_H;
        logic.showY = MachineSlots.SHOW_Y;
    }

    /**
     * Only acts if this screen is the one open; otherwise the payload is dropped, because nothing
     * else holds the menu.
     */
    public static void apply(AutomatonPayloads.Recipe payload) {
        if (Minecraft.getInstance().gui.screen() instanceof MarketAutomatonScreen screen) {
            // Arms the recipe preview; drawBackground draws it once result() is non-empty.
            screen.getMenu().arm(payload.costA(), payload.costB(), payload.result());
        }
    }

    public static void applyMode(AutomatonPayloads.Mode payload) {
        if (Minecraft.getInstance().gui.screen() instanceof MarketAutomatonScreen screen) {
            // The mode travels as an id and is mapped back to the enum here.
            screen.getMenu().redstone(RedstoneMode.byId(payload.mode()));
        }
    }

    public static void applySimilar(AutomatonPayloads.SimilarState payload) {
        if (Minecraft.getInstance().gui.screen() instanceof MarketAutomatonScreen screen) {
            screen.getMenu().similar(payload.similar());
        }
    }

    public static void applyOffers(MarketPayloads.Offers payload) {
        if (Minecraft.getInstance().gui.screen() instanceof MarketAutomatonScreen screen) {
            screen.getMenu().replace(payload.offers());
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Runs every frame, so the group column and mode label follow a workstation change at the
        // menu position without reopening.
        bind();
        int left = leftPos;
        int top = topPos;
        // Cleared before any drawing so a tooltip from the previous frame cannot linger once the
        // mouse moves away.
        hovered = ItemStack.EMPTY;
        tip = Component.empty();
        drawPanel(graphics, left, top);
        // Clipped to 168 pixels so the title stops short of the mode button that starts at x+178.
        graphics.text(font, font.plainSubstrByWidth(title.getString(), 168), left + 8, top + 8, LABEL, false);
        String mode = logic.singleVillager ? "workstation" : "village";
        drawButton(graphics, left + 178, top + 2, 70, Component.translatable("gui.villagermarket." + mode), BUTTON);
        if (inside(mouseX, mouseY, left + 178, top + 2, 70, 20)) {
            tip = Component.translatable("gui.villagermarket." + mode + ".tip");
        }
        // The group column and similar toggle exist only in village mode; similarHit applies the
        // same test, so clicks match what is drawn.
        if (!logic.singleVillager) {
            List<String> groups = logic.groups(menu.offers());
            // The scissor cuts rows that are partly outside the list area; drawGroup skips rows
            // that are fully outside.
            graphics.enableScissor(left + MarketScreenLogic.GROUP_X, top + logic.listY,
                left + MarketScreenLogic.GROUP_X + MarketScreenLogic.GROUP_W, top + logic.listY + logic.listHeight);
            // Row 0 is the "all" entry, selected when selectedGroup is empty, so the real groups
            // are drawn at index i + 1.
            drawGroup(graphics, left, top, 0, logic.selectedGroup.isEmpty(), Component.translatable("gui.villagermarket.all"));
            for (int i = 0; i < groups.size(); i++) {
                drawGroup(graphics, left, top, i + 1, groups.get(i).equals(logic.selectedGroup), VillagerMarketScreen.groupLabel(groups.get(i)));
            }
            graphics.disableScissor();
        }
        Inventory inventory = minecraft.player.getInventory();
        // The player's inventory is passed in, so the visible list can change between frames as
        // items move.
        List<ListedOffer> shown = logic.visible(menu.offers(), inventory);
        // Given the row count before offerScroll is read below, so the loop starts from the offset
        // fitOffer leaves.
        logic.fitOffer(shown.size());
        int offerX = logic.offerX();
        int offerW = logic.offerWidth(shown.size());
        graphics.enableScissor(left + offerX, top + logic.listY, left + offerX + offerW, top + logic.listY + logic.listHeight);
        for (int i = logic.offerScroll; i < shown.size(); i++) {
            // Row i sits OFFER_ROW pixels per step below the first visible row, counted from
            // offerScroll.
            int y = top + logic.listY + (i - logic.offerScroll) * MarketScreenLogic.OFFER_ROW;
            // Stops at the first row whose bottom edge would pass the list bottom, so only whole
            // rows are drawn.
            if (y + MarketScreenLogic.OFFER_ROW > top + logic.listY + logic.listHeight) {
                break;
            }
            drawOffer(graphics, shown.get(i), left + offerX, y, offerW, mouseX, mouseY);
        }
        graphics.disableScissor();
        drawOfferBar(graphics, left, top, shown.size());
        if (!logic.singleVillager) {
            drawSimilar(graphics, left, top, mouseX, mouseY);
        }
        Component show = Component.translatable(logic.showAll
            ? "gui.villagermarket.show_all"
            : "gui.villagermarket.available");
        int buttonY = top + logic.showY;
        boolean showHot = inside(mouseX, mouseY, left + MarketScreenLogic.SHOW_X, buttonY, MarketScreenLogic.SHOW_W, MarketScreenLogic.SHOW_H);
        drawButton(graphics, left + MarketScreenLogic.SHOW_X, buttonY, MarketScreenLogic.SHOW_W, show, showHot ? BUTTON_HIGHLIGHTED : BUTTON);
        int count = menu.orbCount();
        // Chooses the singular key for exactly one orb and the plural key otherwise, including
        // zero.
        Component collect = Component.translatable(count == 1 ? "gui.villagermarket.collect_one"
            : "gui.villagermarket.collect", count);
        // A label wider than 98 pixels falls back to the short key with the same count.
        if (font.width(collect) > 98) {
            collect = Component.translatable("gui.villagermarket.collect_short", count);
        }
        boolean xpHot = inside(mouseX, mouseY, left + MachineSlots.XP_X, top + MachineSlots.XP_Y, MachineSlots.XP_WIDTH, 20);
        // With zero orbs the disabled sprite is used whatever the hover state; mouseClicked still
        // consumes the click.
        drawButton(graphics, left + MachineSlots.XP_X, top + MachineSlots.XP_Y, MachineSlots.XP_WIDTH, collect, count == 0 ? BUTTON_DISABLED
            : xpHot ? BUTTON_HIGHLIGHTED : BUTTON);
        // Only a recipe armed through apply has a non-empty result, so nothing is drawn until the
        // server sends one.
        if (!menu.result().isEmpty()) {
            drawRecipe(graphics, menu.costA(), menu.costB(), menu.result(), left + 8, top + MachineSlots.INPUT_Y, mouseX, mouseY);
        }
        for (Slot slot : menu.slots) {
            // Shifted by one pixel because the 18-pixel slot sprite frames the 16-pixel item area
            // at slot.x, slot.y.
            drawSlot(graphics, left + slot.x - 1, top + slot.y - 1);
        }
        // Copies a region of the 256x256 furnace sheet, starting at texel 79,34, sized ARROW_W by
        // ARROW_H, to the right of the inputs.
        graphics.blit(RenderPipelines.GUI_TEXTURED, FURNACE, left + MachineSlots.ARROW_X, top + MachineSlots.INPUT_Y, 79.0F, 34.0F,
            MachineSlots.ARROW_W, MachineSlots.ARROW_H, 256, 256);
        drawRedstone(graphics, left, top, mouseX, mouseY);
    }

    private void drawPanel(GuiGraphicsExtractor graphics, int x, int y) {
        graphics.fill(x, y, x + imageWidth, y + imageHeight, BORDER);
        graphics.fill(x + 1, y + 1, x + imageWidth - 1, y + imageHeight - 1, PANEL);
    }

    private void drawGroup(GuiGraphicsExtractor graphics, int left, int top, int index, boolean selected, Component label) {
        int x = left + MarketScreenLogic.GROUP_X;
        int y = top + logic.listY + (index - logic.groupScroll) * MarketScreenLogic.GROUP_ROW;
        // Skips rows that lie fully above or below the list. With groupScroll 2, row 0 gets y =
        // listY - 2*GROUP_ROW; its bottom sits at listY - GROUP_ROW, at or above listY, so it is
        // not drawn.
        if (y + MarketScreenLogic.GROUP_ROW <= top + logic.listY || y >= top + logic.listY + logic.listHeight) {
            return;
        }
        graphics.fill(x, y, x + MarketScreenLogic.GROUP_W, y + 19, selected ? 0xFF41624B : ROW);
        // Labels are cut to 81 pixels and drawn white with a shadow on the row fill.
        graphics.text(font, font.plainSubstrByWidth(label.getString(), 81), x + 3, y + 6, BUTTON_TEXT, true);
    }

    /**
     * Lays out cost A, cost B 19 pixels further right, a ">" at +38 and the result at +47;
     * drawStack skips empty stacks, so a one-cost trade leaves a gap.
     */
    private void drawRecipe(GuiGraphicsExtractor graphics, ItemStack a, ItemStack b, ItemStack result, int x, int y, int mouseX, int mouseY) {
        drawStack(graphics, a, x, y, mouseX, mouseY);
        drawStack(graphics, b, x + 19, y, mouseX, mouseY);
        graphics.text(font, ">", x + 38, y + 4, BUTTON_TEXT, true);
        drawStack(graphics, result, x + 47, y, mouseX, mouseY);
    }

    private void drawOffer(GuiGraphicsExtractor graphics, ListedOffer offer, int x, int y, int width, int mouseX, int mouseY) {
        boolean hot = inside(mouseX, mouseY, x, y, width, 19);
        graphics.fill(x, y, x + width, y + 19, hot ? 0xFF555577 : ROW);
        drawRecipe(graphics, offer.costA(), offer.costB(), offer.result(), x + 3, y + 2, mouseX, mouseY);
        // A trade with no uses left shows the locked text instead of a count.
        Component uses = offer.usesLeft() > 0
            ? Component.translatable("gui.villagermarket.max_uses", offer.usesLeft())
            : Component.translatable("gui.villagermarket.locked");
        // Right-aligned 4 pixels inside the row by subtracting the text width from the row end.
        graphics.text(font, uses, x + width - 4 - font.width(uses), y + 6, BUTTON_TEXT, true);
    }

    private void drawOfferBar(GuiGraphicsExtractor graphics, int left, int top, int count) {
        // offerBar decides from the row count whether a scrollbar is drawn at all; thumb position
        // and height come from the same logic.
        if (!logic.offerBar(count)) {
            return;
        }
        int x = left + MarketScreenLogic.BAR_X;
        int y = top + logic.listY;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER_BACKGROUND, x, y, MarketScreenLogic.BAR_W, logic.listHeight);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER, x, top + logic.offerThumbY(count), MarketScreenLogic.BAR_W,
            logic.offerThumbH(count));
    }

    private void blitButton(GuiGraphicsExtractor graphics, Identifier state, int x, int y, int width) {
        // States are compared by reference, so callers must pass these constants. Only the
        // disabled state gets its own sprite; highlighted draws the normal sprite with a
        // translucent blue overlay one pixel inside the edge.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, state == BUTTON_DISABLED ? BUTTON_DISABLED : BUTTON, x, y, width, 20);
        if (state == BUTTON_HIGHLIGHTED) {
            graphics.fill(x + 1, y + 1, x + width - 1, y + 19, 0x66596ED6);
        }
    }

    private void drawButton(GuiGraphicsExtractor graphics, int x, int y, int width, Component label, Identifier state) {
        blitButton(graphics, state, x, y, width);
        int color = state == BUTTON_DISABLED ? 0xFFA0A0A0 : state == BUTTON_HIGHLIGHTED ? 0xFFFFFFA0 : BUTTON_TEXT;
        // Centred by halving the spare width; a 40-pixel label on a 70-pixel button starts at
        // x+15.
        graphics.text(font, label, x + (width - font.width(label)) / 2, y + 6, color, true);
    }

    private void drawSimilar(GuiGraphicsExtractor graphics, int left, int top, int mouseX, int mouseY) {
        int x = left + MachineSlots.SIMILAR_X;
        int y = top + MachineSlots.SIMILAR_Y;
        int size = MachineSlots.SIMILAR_SIZE;
        // The button stays highlighted while the similar option is on, and also while hovered when
        // it is off.
        boolean hot = menu.similar() || inside(mouseX, mouseY, x, y, size, size);
        blitButton(graphics, hot ? BUTTON_HIGHLIGHTED : BUTTON, x, y, size);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SIMILAR, x + 2, y + 2, 16, 16);
        if (inside(mouseX, mouseY, x, y, size, size)) {
            tip = Component.translatable(menu.similar()
                ? "gui.villagermarket.similar.on"
                : "gui.villagermarket.similar.off");
        }
    }

    private void drawRedstone(GuiGraphicsExtractor graphics, int left, int top, int mouseX, int mouseY) {
        int x = left + MachineSlots.REDSTONE_X;
        int y = top + MachineSlots.REDSTONE_Y;
        int size = MachineSlots.REDSTONE_SIZE;
        boolean hot = inside(mouseX, mouseY, x, y, size, size);
        blitButton(graphics, hot ? BUTTON_HIGHLIGHTED : BUTTON, x, y, size);
        RedstoneMode mode = menu.redstone();
        // The torch marks UNPOWERED; the other modes show redstone dust.
        graphics.item(mode == RedstoneMode.UNPOWERED ? REDSTONE_TORCH : REDSTONE_DUST, x + 2, y + 2);
        if (mode == RedstoneMode.IGNORED) {
            // The slash goes on a new stratum so it is drawn above the item icon.
            graphics.nextStratum();
            // Twelve 3x3 squares, each one pixel further down and right, form a diagonal from
            // x+3,y+4 to x+17,y+18.
            for (int step = 0; step < 12; step++) {
                graphics.fill(x + 3 + step, y + 4 + step, x + 6 + step, y + 7 + step, SLASH);
            }
        }
        if (hot) {
            tip = mode.label();
        }
    }

    private void drawSlot(GuiGraphicsExtractor graphics, int x, int y) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT, x, y, 18, 18);
    }

    private void drawStack(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int mouseX, int mouseY) {
        if (stack.isEmpty()) {
            return;
        }
        graphics.item(stack, x, y);
        graphics.itemDecorations(font, stack, x, y);
        // The hit area is the 16x16 item square; if several stacks matched, the last one drawn
        // would win.
        if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
            hovered = stack;
        }
    }

    private void bind() {
        // Village mode is the default; single-villager mode needs a loaded level and a non-zero
        // JobSites.height at the menu position.
        logic.singleVillager = minecraft.level != null
            && JobSites.height(minecraft.level, menu.pos()) != 0;
    }

    private boolean similarHit(double mouseX, double mouseY) {
        // Never hits in single-villager mode, because the button is not drawn then.
        return !logic.singleVillager && inside((int) mouseX, (int) mouseY, leftPos + MachineSlots.SIMILAR_X,
            topPos + MachineSlots.SIMILAR_Y, MachineSlots.SIMILAR_SIZE, MachineSlots.SIMILAR_SIZE);
    }

    private boolean redstoneHit(double mouseX, double mouseY) {
        return inside((int) mouseX, (int) mouseY, leftPos + MachineSlots.REDSTONE_X, topPos + MachineSlots.REDSTONE_Y,
            MachineSlots.REDSTONE_SIZE, MachineSlots.REDSTONE_SIZE);
    }

    /**
     * Takes doubles so raw event coordinates are compared without truncation; int callers widen
     * without loss. The market screen uses it too.
     */
    static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // An item tooltip takes precedence over the text hint when both were set in the same
        // frame.
        if (!hovered.isEmpty()) {
            graphics.setTooltipForNextFrame(font, hovered, mouseX, mouseY);
        } else if (!tip.getString().isEmpty()) {
            graphics.setTooltipForNextFrame(font, tip, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Refreshes the mode before hit testing, so clicks use the same layout the last frame
        // drew.
        bind();
        // The collect button swallows left clicks even with no orbs, so a click on the disabled
        // button does nothing else. The COLLECT button id goes to the server.
        if (event.button() == 0 && inside(event.x(), event.y(), leftPos + MachineSlots.XP_X, topPos + MachineSlots.XP_Y,
            MachineSlots.XP_WIDTH, 20)) {
            if (menu.orbCount() > 0) {
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, MarketAutomatonMenu.COLLECT);
            }
            return true;
        }
        // Only left clicks reach the toggles and the list; other buttons go straight to the
        // default container handling.
        if (event.button() != 0) {
            return super.mouseClicked(event, doubleClick);
        }
        if (similarHit(event.x(), event.y())) {
            // The payloads carry no state; the server toggles the setting, and applySimilar or
            // applyMode update the screen.
            Services.PLATFORM.sendToServer(new AutomatonPayloads.Similar());
            return true;
        }
        if (redstoneHit(event.x(), event.y())) {
            Services.PLATFORM.sendToServer(new AutomatonPayloads.Redstone());
            return true;
        }
        // browse does the hit testing over groups, the list and toggles and reports what kind of
        // target was clicked.
        MarketScreenLogic.Click click = logic.browse(event.x(), event.y(), leftPos, topPos, menu.offers(), minecraft.player.getInventory());
        if (click == MarketScreenLogic.Click.GROUP || click == MarketScreenLogic.Click.TOGGLE) {
            // A new group or filter changes which offers are shown, so the list returns to its
            // top.
            logic.offerScroll = 0;
        }
        if (click == MarketScreenLogic.Click.OFFER && logic.selected != null) {
            // The choice is sent as villager id and offer index; the preview appears only after
            // the server answers through apply.
            Services.PLATFORM.sendToServer(new AutomatonPayloads.Select(
                logic.selected.villagerId(), logic.selected.offerIndex()));
        }
        // Clicks that hit nothing here fall through to super, so slot clicks still reach the
        // container.
        return click != MarketScreenLogic.Click.NONE || super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // The mouse y is made relative to the panel top, and the visible row count is passed so
        // the thumb maps onto the right scroll range.
        logic.dragBar(
            (int) event.y() - topPos,
            logic.visible(menu.offers(), minecraft.player.getInventory()).size()
        );
        // super is still called, so slot dragging keeps working alongside the scrollbar.
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Ends any scrollbar drag on every release before the default handling.
        logic.releaseBar();
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        bind();
        List<ListedOffer> shown = logic.visible(menu.offers(), minecraft.player.getInventory());
        // Given both the offer and group counts, scroll can clamp whichever list the mouse is
        // over; returning true consumes the wheel event whether or not anything moved.
        logic.scroll(mouseX, mouseY, leftPos, topPos, scrollY, shown.size(), logic.groups(menu.offers()).size());
        return true;
    }
}
