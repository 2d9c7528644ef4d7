/*
 * Runs an automatic villager trading machine: a recipe armed through arm() selects which villager
 * offer is used, and server ticks pay that offer from the two input slots and put the result in
 * the output slot. serverTick checks the job-site height through watchBinding, then the recipe,
 * redstone mode, cooldown and hasUsableSlots, and only then calls trade. trade walks the villagers
 * from MarketSearch.forTrade, filters offers with payable, executes one with perform and refreshes
 * open menus with publishOffers. Trade XP is absorbed into a StoredOrbs store and released as orbs
 * when the block is removed. Re-arming or a job-site height change invalidates the level's
 * MarketSearch cache.
 */
package net.valrora.minecraft.villagermarket.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.menu.MachineSlots;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import net.valrora.minecraft.villagermarket.network.MarketPayloads;
import net.valrora.minecraft.villagermarket.search.JobSites;
import net.valrora.minecraft.villagermarket.search.MarketSearch;
import net.valrora.minecraft.villagermarket.trade.ArmedTrade;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;
import net.valrora.minecraft.villagermarket.trade.StoredOrbs;
import net.valrora.minecraft.villagermarket.trade.TradeExecutor;

/**
 * Trades with villagers found by the {@link MarketSearch} scan, but only the
 * one armed recipe.
 *
 * <p>Container slots: 0/1 inputs (cost A / cost B), 2 output. The bottom face
 * extracts the output; the other faces insert inputs.
 */
public class MarketAutomatonBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {

  /**
   * Returned directly by getSlotsForFace for every face query.
   */
  private static final int[] INPUTS = {MachineSlots.INPUT_A, MachineSlots.INPUT_B};
  private static final int[] OUTPUTS = {MachineSlots.OUTPUT};

  private final NonNullList<ItemStack> items = NonNullList.withSize(MachineSlots.COUNT, ItemStack.EMPTY);
  /**
   * Armed trade template, not inventory: index 0 is cost A, 1 is cost B (empty when the trade has
   * none) and 2 is the result. It is separate from items, so sided access and isEmpty() never see
   * it.
   */
  private final NonNullList<ItemStack> recipe = NonNullList.withSize(3, ItemStack.EMPTY);
  private RedstoneMode redstone = RedstoneMode.IGNORED;
  /** Weighs every matching villager instead of stopping at the first. */
  private boolean similar;
  private final StoredOrbs orbs = new StoredOrbs();
  /**
   * Cooldown ticks left before the next trade attempt. It is not saved, so it starts at 0 after
   * loading.
   */
  private int ticks;
  /**
   * Baseline flag for watchBinding. It is not saved, so the first tick after loading re-reads the
   * height instead of treating it as a change.
   */
  private boolean sawBinding;
  private int bindingHeight;

  public MarketAutomatonBlockEntity(final BlockPos pos, final BlockState state) {
    super(ModContent.automatonType(), pos, state);
  }

  public static void serverTick(
      final Level level, final BlockPos pos, final BlockState state, final MarketAutomatonBlockEntity automaton) {
    // Client-side ticks do nothing; trading and cache handling happen only on the server.
    if (!(level instanceof final ServerLevel serverLevel)) return;
    // Runs before the recipe and redstone checks, so a job-site height change is noticed even
    // while the machine is idle.
    automaton.watchBinding(serverLevel, pos);
    if (!automaton.hasRecipe() || !automaton.allowsWork(level)) return;
    // The cooldown counts down only while a recipe is armed and redstone allows work. For example,
    // if power is cut mid-cooldown under POWERED, the remaining ticks freeze until power returns.
    if (automaton.ticks > 0) {
      automaton.ticks--;
    }
    // If ticks was 1, it reaches 0 above and a trade is tried on this same tick.
    if (automaton.ticks > 0) return;
    // hasUsableSlots is a cheap check before the villager scan. The cooldown is set only after a
    // successful trade, so a failed attempt leaves ticks at 0 and retries on the next tick.
    if (automaton.hasUsableSlots() && automaton.trade(serverLevel, pos)) {
      // Pause before the next trade.
      automaton.ticks = MachineSlots.COOLDOWN;
    }
  }

  /** Arms the trade, dropping any cached search. */
  public void arm(final ItemStack costA, final ItemStack costB, final ItemStack result) {
    // Invalidation happens only server-side, and the tick cooldown is left unchanged.
    if (getLevel() instanceof final ServerLevel serverLevel) {
      MarketSearch.invalidate(serverLevel);
    }
    // Copies, so later changes to the caller's stacks cannot alter the armed recipe.
    recipe.set(0, costA.copy());
    recipe.set(1, costB.copy());
    recipe.set(2, result.copy());
    setChanged();
  }

  public boolean hasRecipe() {
    // Cost B may be empty, but cost A and the result are required, just as payable() demands of
    // the offer.
    return !costA().isEmpty() && !result().isEmpty();
  }

  public RedstoneMode redstone() {
    return redstone;
  }

  public void cycleRedstone() {
    redstone = redstone.next();
    setChanged();
  }

  public boolean similar() {
    return similar;
  }

  public void setSimilar(final boolean similar) {
    this.similar = similar;
    setChanged();
  }

  public void toggleSimilar() {
    similar = !similar;
    setChanged();
  }

  public boolean allowsWork(final Level level) {
    // hasNeighborSignal counts a signal arriving from any side of the block.
    final boolean powered = level.hasNeighborSignal(worldPosition);
    return switch (redstone) {
      case IGNORED -> true;
      case POWERED -> powered;
      case UNPOWERED -> !powered;
    };
  }

  public ItemStack costA() {
    return recipe.get(0);
  }

  public ItemStack costB() {
    return recipe.get(1);
  }

  public ItemStack result() {
    return recipe.get(2);
  }

  private boolean hasUsableSlots() {
    // Quick pre-filter: the inputs must hold the armed cost kinds, and cost B is checked only when
    // the recipe has one.
    if (!canPlaceItem(MachineSlots.INPUT_A, getItem(MachineSlots.INPUT_A))) return false;
    if (!costB().isEmpty() && !canPlaceItem(MachineSlots.INPUT_B, getItem(MachineSlots.INPUT_B))) return false;
    final ItemStack out = getItem(MachineSlots.OUTPUT);
    // The output counts as usable if it is empty, or of the same kind with at least one free
    // space. The exact fit is left to roomFor: for example, 63 of 64 passes here even when a trade
    // yields 4.
    return out.isEmpty() || (ArmedTrade.sameKind(out, result()) && out.getCount() < out.getMaxStackSize());
  }

  private boolean trade(final ServerLevel level, final BlockPos pos) {
    // Best offer so far for similar mode, ranked by cost A count and then by cost B count.
    Villager bestVillager = null;
    MerchantOffer best = null;
    int bestCostA = Integer.MAX_VALUE;
    int bestCostB = Integer.MAX_VALUE;
    for (final Villager villager : MarketSearch.forTrade(level, pos)) {
      final MerchantOffers merchantOffers = villager.getOffers();
      for (int i = 0; i < merchantOffers.size(); i++) {
        final MerchantOffer offer = merchantOffers.get(i);
        if (!payable(offer)) continue;
        // Without similar mode, the first payable offer found is traded at once, following
        // MarketSearch order and then offer order.
        if (!similar) {
          perform(villager, offer);
          publishOffers(level);
          return true;
        }
        final int offeredA = offer.getCostA().getCount();
        // A missing cost B counts as 0, so it ranks below any equal-A trade that needs a second
        // item.
        final int offeredB = offer.getCostB().isEmpty() ? 0 : offer.getCostB().getCount();
        // Strict comparisons keep the earliest offer on ties. For example, offers (A=10,B=0),
        // (A=8,B=2) and (A=8,B=0) pick the third: 8 beats 10, then B=0 beats B=2.
        if (best == null || offeredA < bestCostA || (offeredA == bestCostA && offeredB < bestCostB)) {
          best = offer;
          bestCostA = offeredA;
          bestCostB = offeredB;
          bestVillager = villager;
        }
      }
    }
    // With no payable offer anywhere, false is returned, so serverTick does not start the
    // cooldown.
    if (best == null) return false;

    // "Similar": among all matching trades we can pay, the cheapest payment wins.
    perform(bestVillager, best);
    publishOffers(level);
    return true;
  }

  /** Invalidates the scan cache when the job-site height at this position changes. */
  private void watchBinding(final ServerLevel level, final BlockPos pos) {
    final int height = JobSites.height(level, pos);
    // The first observation only records a baseline and does not invalidate.
    if (!sawBinding) {
      sawBinding = true;
      bindingHeight = height;
      return;
    }
    // Any change in height, up or down, counts.
    if (height == bindingHeight) return;
    bindingHeight = height;
    MarketSearch.invalidate(level);
    // Viewers get a fresh listing right after the cache is dropped.
    publishOffers(level);
  }

  /** Pushes a fresh offer scan to viewers. */
  private void publishOffers(final ServerLevel level) {
    final List<MarketAutomatonMenu> viewers = viewers();
    // Skips the scan entirely when no one is looking.
    if (viewers.isEmpty()) return;
    // One listing is built and shared by every viewer; each menu is updated locally and then sent
    // the same payload.
    final List<ListedOffer> listing = MarketAutomatonMenu.scan(level, worldPosition);
    for (final MarketAutomatonMenu view : viewers) {
      view.replace(listing);
      view.sendUpdate(new MarketPayloads.Offers(listing));
    }
  }

  /** Open automaton menus of players that show this block entity. */
  public List<MarketAutomatonMenu> viewers() {
    final List<MarketAutomatonMenu> viewers = new ArrayList<>();
    if (getLevel() instanceof final ServerLevel serverLevel) {
      // Walks every player in this level; views() decides whether an open menu belongs to this
      // block entity.
      for (final ServerPlayer player : serverLevel.players()) {
        if (player.containerMenu instanceof final MarketAutomatonMenu view && view.views(this)) {
          viewers.add(view);
        }
      }
    }
    return viewers;
  }

  /** Whether the recipe matches {@code offer}, it has uses left, the inputs pay it and the output has room. */
  private boolean payable(final MerchantOffer offer) {
    if (!ArmedTrade.matches(offer, costA(), costB(), result())) return false;
    // Remaining uses are clamped at 0, so for example maxUses 12 with uses 12 gives 0 and the
    // offer is rejected.
    if (Math.max(0, offer.getMaxUses() - offer.getUses()) <= 0) return false;
    final ItemStack costA = offer.getCostA();
    final ItemStack costB = offer.getCostB();
    final ItemStack result = offer.getResult();
    if (costA.isEmpty() || result.isEmpty()) return false;
    // The slots are checked against the offer's own cost counts, not the armed recipe's counts.
    if (!canPay(MachineSlots.INPUT_A, costA)) return false;
    if (!costB.isEmpty() && !canPay(MachineSlots.INPUT_B, costB)) return false;
    return roomFor(result);
  }

  private void perform(final Villager villager, final MerchantOffer offer) {
    final ItemStack costA = offer.getCostA();
    final ItemStack costB = offer.getCostB();
    final ItemStack result = offer.getResult();

    // Relies on payable() having passed for this offer, so the shrinks never take more than the
    // slots hold.
    shrink(MachineSlots.INPUT_A, costA.getCount());
    if (!costB.isEmpty()) {
      shrink(MachineSlots.INPUT_B, costB.getCount());
    }
    final ItemStack output = getItem(MachineSlots.OUTPUT);
    if (output.isEmpty()) {
      // Copied, so the container never holds the offer's own result stack.
      setItem(MachineSlots.OUTPUT, result.copy());
    } else {
      // grow changes the stack in place and bypasses setItem, hence the explicit setChanged.
      // roomFor already ensured the count stays within the maximum stack size.
      output.grow(result.getCount());
      setChanged();
    }
    // Trade XP orbs that the store accepts are kept here instead of staying in the world.
    TradeExecutor.reward(villager, offer, orb -> {
      if (orbs.add(orb.getValue())) {
        orb.discard();
        setChanged();
      }
    });
  }

  public int orbCount() {
    return orbs.size();
  }

  /** Drops all stored trade XP as orbs at {@code at}. */
  public void releaseOrbs(final Vec3 at) {
    // Does nothing client-side or when no XP is stored. One orb is spawned for each value
    // StoredOrbs passes to the callback.
    if (!(getLevel() instanceof final ServerLevel level) || orbs.size() <= 0) return;
    orbs.release(value -> level.addFreshEntity(
        new ExperienceOrb(level, at.x, at.y, at.z, value)));
    setChanged();
  }

  @Override
  public void preRemoveSideEffects(final BlockPos pos, final BlockState state) {
    // Runs before the superclass call, so stored XP drops at the block centre while the block
    // entity still exists.
    releaseOrbs(Vec3.atCenterOf(pos));
    super.preRemoveSideEffects(pos, state);
  }

  private boolean canPay(final int slot, final ItemStack cost) {
    final ItemStack stack = getItem(slot);
    // Needs a kind match and enough items: for example, 5 items in the slot pay a cost of 5 but
    // not 6.
    return ArmedTrade.sameKind(stack, cost) && stack.getCount() >= cost.getCount();
  }

  private boolean roomFor(final ItemStack result) {
    final ItemStack output = getItem(MachineSlots.OUTPUT);
    if (output.isEmpty()) return true;
    // For example, 60 of 64 in the output accepts a result of 4 (64 total) but not 5 (65 total).
    return ArmedTrade.sameKind(output, result)
        && output.getCount() + result.getCount() <= output.getMaxStackSize();
  }

  private void shrink(final int slot, final int amount) {
    final ItemStack stack = getItem(slot);
    stack.shrink(amount);
    // An emptied stack is replaced by ItemStack.EMPTY. setItem already marks the entity changed,
    // so setChanged is called only in the other branch.
    if (stack.isEmpty()) {
      setItem(slot, ItemStack.EMPTY);
    } else {
      setChanged();
    }
  }

  @Override
  protected void loadAdditional(final ValueInput input) {
    super.loadAdditional(input);
    // A missing StoredOrbs entry loads as an empty store.
    orbs.load(input.getIntArray("StoredOrbs").orElseGet(() -> new int[0]));
    ContainerHelper.loadAllItems(input, items);
    // The recipe lives in its own child, so its three stacks do not collide with the slot list.
    ContainerHelper.loadAllItems(input.childOrEmpty("Recipe"), recipe);
    // Stored as the enum ordinal, so reordering the RedstoneMode constants changes the meaning of
    // saved data; unknown values fall back to IGNORED.
    redstone = RedstoneMode.byId(input.getByteOr("Redstone", (byte) 0));
    similar = input.getByteOr("Similar", (byte) 0) != 0;
  }

  @Override
  protected void saveAdditional(final ValueOutput output) {
    super.saveAdditional(output);
    output.putIntArray("StoredOrbs", orbs.save());
    ContainerHelper.saveAllItems(output, items);
    ContainerHelper.saveAllItems(output.child("Recipe"), recipe);
    output.putByte("Redstone", (byte) redstone.ordinal());
    output.putByte("Similar", (byte) (similar ? 1 : 0));
  }

  @Override
  public int getContainerSize() {
    return MachineSlots.COUNT;
  }

  @Override
  public boolean isEmpty() {
    // Checks only the slots; the armed recipe and stored orbs do not count.
    for (final ItemStack stack : items) {
      if (!stack.isEmpty()) return false;
    }
    return true;
  }

  @Override
  public ItemStack getItem(final int slot) {
    return items.get(slot);
  }

  @Override
  public ItemStack removeItem(final int slot, final int amount) {
    final ItemStack result = ContainerHelper.removeItem(items, slot, amount);
    if (!result.isEmpty()) {
      setChanged();
    }
    return result;
  }

  @Override
  public ItemStack removeItemNoUpdate(final int slot) {
    // Unlike removeItem, this does not call setChanged.
    return ContainerHelper.takeItem(items, slot);
  }

  @Override
  public void setItem(final int slot, final ItemStack stack) {
    items.set(slot, stack);
    setChanged();
  }

  @Override
  public boolean stillValid(final Player player) {
    // 64.0 is a squared distance, so the player must be within 8 blocks of the block centre.
    return player.level().getBlockEntity(worldPosition) == this
        && player.distanceToSqr(Vec3.atCenterOf(worldPosition)) < 64.0;
  }

  @Override
  public void clearContent() {
    // Clears only the slots; the recipe and stored XP stay.
    items.clear();
    setChanged();
  }

  @Override
  public boolean canPlaceItem(final int slot, final ItemStack stack) {
    // Each input slot accepts only its armed cost's kind, and nothing while that cost is unset.
    // The output slot accepts nothing, so items reach it only through trades.
    if (slot == MachineSlots.INPUT_A) {
      return !costA().isEmpty() && ArmedTrade.sameKind(stack, costA());
    }
    if (slot == MachineSlots.INPUT_B) {
      return !costB().isEmpty() && ArmedTrade.sameKind(stack, costB());
    }
    return false;
  }

  @Override
  public int[] getSlotsForFace(final Direction side) {
    // The bottom face exposes only the output; every other face exposes only the two inputs.
    return side == Direction.DOWN ? OUTPUTS : INPUTS;
  }

  @Override
  public boolean canPlaceItemThroughFace(final int slot, final ItemStack stack, final Direction side) {
    return side != Direction.DOWN && canPlaceItem(slot, stack);
  }

  @Override
  public boolean canTakeItemThroughFace(final int slot, final ItemStack stack, final Direction side) {
    // Extraction is limited to the output slot from below, so inputs cannot be pulled out through
    // any face.
    return slot == MachineSlots.OUTPUT && side == Direction.DOWN;
  }

  @Override
  public Component getDisplayName() {
    return Component.translatable("block.villagermarket.market_automaton");
  }

  @Override
  public AbstractContainerMenu createMenu(final int containerId, final Inventory inventory, final Player player) {
    // Returns null on the client; MarketAutomatonMenu.opening builds the menu's starting state
    // from the server level.
    if (!(player.level() instanceof final ServerLevel serverLevel)) return null;
    return new MarketAutomatonMenu(containerId, inventory, MarketAutomatonMenu.opening(serverLevel, worldPosition));
  }
}
