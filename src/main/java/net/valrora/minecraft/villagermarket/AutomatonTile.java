/*
 * Runs one armed villager trade automatically. Each server tick it checks the optional lock, the
 * redstone condition and the cooldown, then spends the stacks in slots 0 and 1 on the cheapest
 * usable offer that MarketSearch reports, and writes the result into slot 2. Automation reaches
 * the slots through two Port views: the DOWN face gets an extract-only view of slot 2, and every
 * other face gets an insert-only view of slots 0 and 1 that is gated by the armed recipe. In stall
 * mode with the lock on, holdOccupant pins one villager above the block, and that villager's UUID
 * reaches clients through the update tag. Orbs spawned by trades are absorbed into StoredOrbs
 * until releaseOrbs spawns them again, and func_189515_b and func_145839_a persist settings,
 * inventory, orbs and cooldown.
 */
package net.valrora.minecraft.villagermarket;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.valrora.minecraft.villagermarket.trade.StoredOrbs;

public final class AutomatonTile extends TileEntity implements ITickable {
    boolean stall;         // stall mode rather than village mode
    /**
     * In village mode, true makes the tick keep scanning past the first usable row so the cheapest
     * one wins; stall mode ignores it.
     */
    boolean similar;
    /**
     * Only true in stall mode, because both setLock and the loader AND it with stall.
     */
    boolean lockEnabled;
    private UUID occupant; // the villager held on the block while the lock is on
    private double feetY;  // the occupant's feet height when it was bound

    /** Redstone condition under which trading runs. */
    enum Power { IGNORED, POWERED, UNPOWERED }
    Power power = Power.IGNORED;
    MerchantRecipe armed; // the trade this block performs
    /**
     * Ticks left before the next trade; a trade sets it to 8, and loading clamps it to 0..8.
     */
    private int cooldown;
    private final StoredOrbs orbs = new StoredOrbs();
    /**
     * Slots 0 and 1 hold payment and slot 2 holds the result; with nothing armed, isItemValid
     * refuses every stack.
     */
    final ItemStackHandler items = new ItemStackHandler(3) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return accepts(armed, slot, stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            func_70296_d();
        }
    };

    /**
     * Slot 0 must match the recipe stack the tick takes from slot 0, and slot 1 the stack it takes
     * from slot 1; a null recipe or any other slot gives false, so slot 2 never validates.
     */
    static boolean accepts(MerchantRecipe recipe, int slot, ItemStack stack) {
        return recipe != null && (
                (slot == 0 && MarketOffer.same(stack, recipe.func_77394_a()))
                        || (slot == 1 && MarketOffer.same(stack, recipe.func_77396_b())));
    }

    /**
     * Automation view over items: the input view maps its two slots straight onto slots 0 and 1
     * and only inserts, and the output view's single slot is backed by slot 2 and only extracts.
     */
    private final class Port implements IItemHandler {
        private final boolean output;

        Port(boolean output) {
            this.output = output;
        }

        @Override
        public int getSlots() {
            return output ? 1 : 2;
        }

        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return items.getStackInSlot(output ? 2 : slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return !output && items.isItemValid(slot, stack);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // A rejected stack is handed back unchanged; the output view's isItemValid is always
            // false, so it never inserts.
            return isItemValid(slot, stack) ? items.insertItem(slot, stack, simulate) : stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return output && slot == 0 ? items.extractItem(2, amount, simulate) : ItemStack.field_190927_a;
        }
    }

    private final Port input = new Port(false);
    private final Port output = new Port(true);

    @Override
    public boolean hasCapability(Capability<?> cap, EnumFacing face) {
        return cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY || super.hasCapability(cap, face);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getCapability(Capability<T> cap, EnumFacing face) {
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
            return (T) CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(face == EnumFacing.DOWN ? output : input);
        return super.getCapability(cap, face);
    }

    List<MarketOffer> offers() {
        // The fake player comes from a WorldServer cast, so this needs a server world; the current
        // occupant is passed along to the search.
        return MarketSearch.offers(field_145850_b, field_174879_c, stall,
                FakePlayerFactory.getMinecraft((WorldServer) field_145850_b), occupant);
    }

    void setLock(boolean enabled) {
        // Turning the lock off, or asking for it outside stall mode, drops the occupant; turning
        // it on tries at once to claim and place one.
        lockEnabled = stall && enabled;
        if (!lockEnabled)
            bind(null);
        else
            holdOccupant();
        func_70296_d();
    }

    boolean holds(EntityVillager villager) {
        return villager.func_110124_au().equals(occupant);
    }

    private void bind(EntityVillager villager) {
        // When the UUID is unchanged this returns early, so feetY stays at the height saved when
        // the villager was first bound rather than being rewritten each tick.
        final UUID next = villager == null ? null : villager.func_110124_au();
        if (Objects.equals(occupant, next))
            return;
        occupant = next;
        feetY = villager == null ? 0 : villager.field_70163_u;
        func_70296_d();
        // The same block state is passed as old and new with flag 2, so the changed occupant goes
        // out through the update packet.
        field_145850_b.func_184138_a(field_174879_c, field_145850_b.func_180495_p(field_174879_c),
                field_145850_b.func_180495_p(field_174879_c), 2);
    }

    private void holdOccupant() {
        Entity candidate;
        // With no occupant, the villager of the first offer row becomes the candidate; otherwise
        // the held one is looked up by UUID.
        if (occupant == null) {
            final List<MarketOffer> rows = offers();
            if (rows.isEmpty())
                return;
            candidate = field_145850_b.func_73045_a(rows.get(0).villager);
        } else {
            candidate = ((WorldServer) field_145850_b).func_175733_a(occupant);
        }
        // The candidate must be a villager, pass func_70089_S and fail func_184218_aH, or the
        // binding is cleared.
        if (!(candidate instanceof EntityVillager) || !candidate.func_70089_S() || candidate.func_184218_aH()) {
            bind(null);
            return;
        }
        final EntityVillager v = (EntityVillager) candidate;
        final double x = field_174879_c.func_177958_n() + 0.5;
        final double z = field_174879_c.func_177952_p() + 0.5;
        // A new candidate keeps its current height; a held one is put back at the height saved by
        // bind. Example: block at y 64 means the feet must be in [65, 68).
        final double y = occupant == null ? v.field_70163_u : feetY;
        if (y < field_174879_c.func_177956_o() + 1
                || y >= field_174879_c.func_177956_o() + 4 // feet one to four blocks above the block
                || v.func_70092_e(x, y, z) > 1) { // more than one block from the target spot
            bind(null);
            return;
        }
        // The villager's box, translated so its position lands on (x, y, z).
        final AxisAlignedBB box = v.func_174813_aQ().func_72317_d(
                x - v.field_70165_t, y - v.field_70163_u, z - v.field_70161_v);
        // The box at the spot must fail the world check, while the same box lowered by 0.01 must
        // pass it, so there has to be something directly under the feet.
        if (field_145850_b.func_184143_b(box)
                || !field_145850_b.func_184143_b(box.func_72317_d(0, -0.01, 0))) {
            bind(null);
            return;
        }
        bind(v);
        // Repeated every tick the lock runs: motion is zeroed and the villager is set back to the
        // centre of the block column.
        v.func_70661_as().func_75499_g();
        v.field_70179_y = 0;
        v.field_70181_x = 0;
        v.field_70159_w = 0;
        v.func_70107_b(x, y, z);
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        // Only the occupant is added, so clients learn who is held without receiving inventory or
        // settings.
        final NBTTagCompound tag = super.func_189515_b(new NBTTagCompound());
        if (occupant != null)
            tag.func_186854_a("Occupant", occupant);
        return tag;
    }

    @Override
    public void handleUpdateTag(NBTTagCompound tag) {
        // A missing key clears the occupant, so an unbind on the server also reaches the client.
        occupant = tag.func_186855_b("Occupant") ? tag.func_186857_a("Occupant") : null;
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager network, SPacketUpdateTileEntity packet) {
        handleUpdateTag(packet.func_148857_g());
    }

    void arm(MerchantRecipe live) {
        // Because of the copy, later changes to the villager's recipe do not alter what the tick
        // matches or which stacks the slots accept.
        this.armed = new MerchantRecipe(live.func_77395_g()); // detached copy of the live recipe
        func_70296_d();
    }

    @Override
    public void func_73660_a() {
        // Trading happens only on the server.
        if (field_145850_b.field_72995_K)
            return;
        // With the lock on, nothing trades on a tick when no villager could be held.
        if (stall && lockEnabled) {
            holdOccupant();
            if (occupant == null)
                return;
        }
        if (armed == null)
            return;
        // The world's power check for this position must return true for POWERED and false for
        // UNPOWERED.
        if (power != Power.IGNORED && field_145850_b.func_175640_z(field_174879_c)
                != (power == Power.POWERED))
            return;
        // The countdown advances only on ticks that passed the checks above. After a trade sets it
        // to 8, the next seven passing ticks read 7..1, and the eighth reaches 0 and trades.
        if (cooldown > 0) {
            cooldown--;
            func_70296_d();
            if (cooldown > 0)
                return;
        }
        final ItemStack firstStack = items.getStackInSlot(0);
        final ItemStack secondStack = items.getStackInSlot(1);
        final ItemStack outStack = items.getStackInSlot(2);
        // Slot 1 matters only when the recipe has a second cost; slot 2 must be empty or a
        // non-full stack of the armed result.
        if (!accepts(armed, 0, firstStack)
                || (armed.func_77398_c() && !accepts(armed, 1, secondStack))
                || (!outStack.func_190926_b()
                && (!MarketOffer.same(outStack, armed.func_77397_d()) || outStack.func_190916_E() >= outStack.func_77976_d())))
            return;
        MarketOffer best = null;
        for (final MarketOffer row : offers()) { // cheapest offer; ties keep scan order
            final MerchantRecipe r = row.recipe;
            // Skips rows that are used up, differ from the armed trade, cost more than the slots
            // hold, or would overflow slot 2. Example: 60 in slot 2 plus a result of 8 is 68, over
            // min(64, 64), so the row is skipped.
            if (row.remaining() == 0
                    || !MarketOffer.same(armed.func_77394_a(), r.func_77394_a())
                    || armed.func_77398_c() != r.func_77398_c()
                    || (r.func_77398_c() && !MarketOffer.same(secondStack, r.func_77396_b()))
                    || !MarketOffer.same(armed.func_77397_d(), r.func_77397_d())
                    || firstStack.func_190916_E() < r.func_77394_a().func_190916_E()
                    || secondStack.func_190916_E() < r.func_77396_b().func_190916_E()
                    || outStack.func_190916_E() + r.func_77397_d().func_190916_E()
                    > Math.min(64, r.func_77397_d().func_77976_d()))
                continue;
            if (best == null || cheaper(r, best.recipe))
                best = row;
            // Stall mode, and village mode without similar, take the first usable row.
            if (stall || !similar)
                break;
        }
        if (best == null)
            return;
        // The row carries only an entity id, so the villager is looked up again and must pass
        // func_70089_S.
        final Entity merchant = field_145850_b.func_73045_a(best.villager);
        if (!(merchant instanceof EntityVillager) || !merchant.func_70089_S())
            return;
        final MerchantRecipe recipe = best.recipe;
        // The amounts come from the chosen row, which may ask less than the armed recipe did.
        items.extractItem(0, recipe.func_77394_a().func_190916_E(), false);
        if (recipe.func_77398_c())
            items.extractItem(1, recipe.func_77396_b().func_190916_E(), false);
        // A copy of the result, grown by what slot 2 already held, replaces slot 2.
        final ItemStack result = recipe.func_77397_d().func_77946_l();
        result.func_190917_f(outStack.func_190916_E());
        items.setStackInSlot(2, result);
        cooldown = 8;
        MarketSearch.complete((EntityVillager) merchant, recipe, orb -> {
            // An orb leaves the world only when StoredOrbs.add accepts its func_70526_d value;
            // refused orbs stay where they spawned.
            if (orbs.add(orb.func_70526_d())) {
                orb.func_70106_y();
                func_70296_d();
            }
        });
    }

    int orbCount() {
        return orbs.size();
    }

    /**
     * Spawns one orb per stored value at the given point; it does nothing on the client or when no
     * orbs are stored.
     */
    void releaseOrbs(double x, double y, double z) {
        if (field_145850_b.field_72995_K || orbs.size() <= 0)
            return;
        orbs.release(value -> field_145850_b.func_72838_d(new EntityXPOrb(field_145850_b, x, y, z, value)));
        func_70296_d();
    }

    /**
     * A lower slot-0 cost count wins, and on a tie a lower slot-1 count wins. Example: 5+2 beats
     * 5+3, and 4+9 beats 5+0.
     */
    private static boolean cheaper(MerchantRecipe left, MerchantRecipe right) {
        final int first = Integer.compare(left.func_77394_a().func_190916_E(), right.func_77394_a().func_190916_E());
        return first < 0 || first == 0 && left.func_77396_b().func_190916_E()
                < right.func_77396_b().func_190916_E();
    }

    /**
     * Configuration only; func_189515_b merges these keys into the full save.
     */
    NBTTagCompound settings() {
        final NBTTagCompound data = new NBTTagCompound();
        data.func_74778_a("Mode", stall ? "stall" : "village");
        data.func_74778_a("Redstone", power.name());
        data.func_74757_a("Similar", similar);
        data.func_74757_a("LockEnabled", lockEnabled);
        if (armed != null)
            data.func_74782_a("Armed", armed.func_77395_g());
        return data;
    }

    /**
     * A missing or unknown name falls back to IGNORED.
     */
    static Power readPower(NBTTagCompound data) {
        for (final Power p : Power.values())
            if (p.name().equals(data.func_74779_i("Redstone")))
                return p;
        return Power.IGNORED;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_179237_a(settings());
        if (occupant != null) {
            tag.func_186854_a("Occupant", occupant);
            tag.func_74780_a("FeetY", feetY);
        }
        tag.func_74783_a("StoredOrbs", orbs.save());
        tag.func_74782_a("Inventory", items.serializeNBT());
        tag.func_74768_a("Cooldown", cooldown);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // Any Mode other than "stall" loads as village mode.
        stall = "stall".equals(tag.func_74779_i("Mode"));
        similar = tag.func_74767_n("Similar");
        lockEnabled = stall && tag.func_74767_n("LockEnabled");
        // The occupant is restored only while the lock is on.
        occupant = lockEnabled && tag.func_186855_b("Occupant") ? tag.func_186857_a("Occupant") : null;
        feetY = tag.func_74769_h("FeetY");
        orbs.load(tag.func_74759_k("StoredOrbs"));
        power = readPower(tag);
        // Type 10 means a compound tag; anything else leaves no trade armed.
        armed = tag.func_150297_b("Armed", 10) ? new MerchantRecipe(tag.func_74775_l("Armed")) : null;
        cooldown = Math.max(0, Math.min(8, tag.func_74762_e("Cooldown")));
        final NBTTagCompound inventory = tag.func_74775_l("Inventory");
        // Size is forced to 3, so the handler keeps three slots whatever size was saved.
        inventory.func_74768_a("Size", 3);
        items.deserializeNBT(inventory);
    }
}
