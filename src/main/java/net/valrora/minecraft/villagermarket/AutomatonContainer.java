/*
 * Container for the automaton GUI: three machine slots backed by the tile's item handler, then the
 * 36 player slots. After startWatching, each change check on the server builds an NBT snapshot of
 * the tile's settings, orb count and offers. It sends that snapshot with a revision number only
 * when it differs from the last one. Clicks come back through act, which drops any request made
 * against an older revision or state. On the client the tile is null, so the slots use a detached
 * handler and the armed recipe sent by the server.
 */
package net.valrora.minecraft.villagermarket;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

final class AutomatonContainer extends Container {

    /**
     * Negative action codes are buttons; values of zero and up select an offer row by index.
     */
    static final int MODE = -1;     // Village ↔ Stall
    static final int POWER = -2;    // Cycles the redstone mode
    static final int SIMILAR = -3;  // Toggles similar matching
    static final int COLLECT = -4;  // Releases the stored orbs
    static final int LOCK = -5;     // Toggles the stall lock
    static final int MACHINE_Y = 130;   // y of the machine slots; the player inventory follows at 153

    private final EntityPlayer owner;
    private final AutomatonTile tile;
    /**
     * Stays off until startWatching, so nothing is sent before the GUI is open.
     */
    private boolean watching;
    /**
     * Holds the last snapshot sent; it is null until the first send, and act refuses every request
     * while it is null.
     */
    private NBTTagCompound last;
    /**
     * Incremented for each new snapshot; act accepts a request only when the client echoes this
     * value.
     */
    int revision;
    MerchantRecipe armed;

    AutomatonContainer(EntityPlayer player, AutomatonTile tile) {
        owner = player;
        this.tile = tile;
        // Slots 0 to 2 sit at x 85, 103 and 151, leaving a gap for the arrow the screen draws.
        ItemStackHandler slots = tile == null ? new ItemStackHandler(3) : tile.items;
        for (int i = 0; i < 3; i++) {
            final int index = i;
            func_75146_a(new SlotItemHandler(slots, i, i == 2 ? 151 : 85 + i * 18, MACHINE_Y) {
                @Override
                public void func_75218_e() {
                    if (tile != null) tile.func_70296_d();
                }

                @Override
                public boolean func_75214_a(ItemStack stack) {
                    // The client has no tile, so it checks against the recipe it was sent.
                    return AutomatonTile.accepts(tile == null ? AutomatonContainer.this.armed : tile.armed, index, stack);
                }
            });
        }
        // Index i maps to inventory slot (i+9)%36. For example, i=0 is main slot 9 at (48,153),
        // and i=27 is hotbar slot 0 on its own row at y 211.
        for (int i = 0; i < 36; i++) {
            func_75146_a(new Slot(player.field_71071_by, (i + 9) % 36, 48 + i % 9 * 18, i < 27 ? 153 + i / 9 * 18 : 211));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // Only the player it was opened for may use it; a client copy has no tile and stays valid
        // only on the client side.
        if (owner != player) return false;
        if (tile == null) return player.field_70170_p.field_72995_K;
        BlockPos pos = tile.func_174877_v();
        // On the server the tile must still be live and in place at a loaded position that holds
        // this block. The player must also be within 8 blocks of its centre, a squared distance of
        // at most 64.
        return !tile.func_145837_r() && player.field_70170_p == tile.func_145831_w() && player.field_70170_p.func_175667_e(pos)
            && player.field_70170_p.func_175625_s(pos) == tile
            && player.field_70170_p.func_180495_p(pos).func_177230_c() == VillagerMarket.AUTOMATON
            && player.func_70092_e(pos.func_177958_n() + .5, pos.func_177956_o() + .5, pos.func_177952_p() + .5) <= 64;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        if (index < 0 || index >= field_75151_b.size()) return ItemStack.field_190927_a;
        Slot slot = func_75139_a(index);
        ItemStack stack = slot.func_75211_c();
        if (stack.func_190926_b()) return ItemStack.field_190927_a;
        ItemStack before = stack.func_77946_l();
        // Machine slots (0 to 2) move into player slots 3 to 38, filling from the end. Player
        // items are offered only to slots 0 and 1, each only if that slot accepts them, so slot 2
        // never receives shift-clicks.
        if (index < 3) {
            if (!func_75135_a(stack, 3, 39, true)) return ItemStack.field_190927_a;
        } else {
            for (int i = 0; i < 2 && !stack.func_190926_b(); i++) {
                if (func_75139_a(i).func_75214_a(stack)) func_75135_a(stack, i, i + 1, false);
            }
        }
        // Returning empty when nothing moved ends the repeated shift-click loop. Otherwise the
        // reduced stack is put back, or the slot is cleared.
        if (before.func_190916_E() == stack.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_75215_d(stack.func_190926_b() ? ItemStack.field_190927_a : stack);
        slot.func_190901_a(player, stack);
        return before;
    }

    void startWatching() {
        watching = true;
        func_75142_b();
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        if (watching) {
            NBTTagCompound state = changes();
            if (state != null) MarketNetwork.state((EntityPlayerMP) owner, field_75152_c, revision, state);
        }
    }

    /**
     * Returns null when this is not the open container, when it is no longer usable, or when
     * nothing changed. A new snapshot replaces last and increments revision.
     */
    NBTTagCompound changes() {
        if (owner.field_71070_bA != this || !func_75145_c(owner)) return null;
        NBTTagCompound state = snapshot(tile.offers()); // computed before last is replaced
        if (state.equals(last)) return null;
        last = state;
        revision++;
        return state;
    }

    /**
     * Starts from the tile's settings, so the Mode and LockEnabled keys that act reads from last
     * can only come from there.
     */
    private NBTTagCompound snapshot(List<MarketOffer> rows) {
        NBTTagCompound state = tile.settings();
        state.func_74768_a("OrbCount", tile.orbCount());
        NBTTagList offers = new NBTTagList();
        for (MarketOffer row : rows) offers.func_74742_a(row.save());
        state.func_74782_a("offers", offers);
        return state;
    }

    void act(EntityPlayerMP player, int seen, int action) {
        // Actions only count when the client saw the latest revision.
        if (player.field_71070_bA != this || !func_75145_c(player) || last == null || seen != revision) return;
        if (action == COLLECT) {
            if (!player.func_175149_v()) tile.releaseOrbs(player.field_70165_t, player.field_70163_u, player.field_70161_v);
            return;
        }
        if (action >= 0) {
            List<MarketOffer> live = tile.offers();
            // The selected row must still be the one the client was shown.
            if (action >= live.size() || !last.equals(snapshot(live))) return;
            tile.arm(live.get(action).recipe);
            return;
        }
        // Spectators can't change settings, and nothing changes if the tile's mode differs from
        // the mode in the last snapshot.
        if (player.func_175149_v() || tile.stall != "stall".equals(last.func_74779_i("Mode"))) return;
        if (action == MODE) {
            tile.stall = !tile.stall;
            if (!tile.stall) tile.setLock(false); // Lock is only a stall's power
        } else if (action == LOCK) {
            // Ignore a toggle based on a stale lock state.
            if (!tile.stall || tile.lockEnabled != last.func_74767_n("LockEnabled")) return;
            tile.setLock(!tile.lockEnabled);
        } else if (action == POWER) {
            AutomatonTile.Power[] values = AutomatonTile.Power.values();
            // Steps to the next Power constant, wrapping from the last one back to the first.
            tile.power = values[(tile.power.ordinal() + 1) % values.length];
        } else if (action == SIMILAR) {
            if (tile.stall) return;
            tile.similar = !tile.similar;
        } else return;
        // Only a change that was applied reaches this line and marks the tile dirty.
        tile.func_70296_d();
    }
}
