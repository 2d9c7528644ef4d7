/*
 * Builds the shared world the Fabric tests play in. It starts the loader if none is running, then
 * sets up a server, its overworld and a survival player at 2.5 64 0.5. The market block goes at 0
 * 64 0, and a client is bound to that server and player. Tests add villagers with villager(),
 * build offers with offer(), and drive the market screen through useMarket, click and frame. The
 * positions given to click and frame are relative to the screen's corner at LEFT and TOP. count
 * reads the player's inventory through MainSlots.
 */
package net.valrora.minecraft.villagermarket.fabric;

import java.util.Optional;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.valrora.minecraft.villagermarket.client.MarketScreenLogic;
import net.valrora.minecraft.villagermarket.client.VillagerMarketScreen;
import net.valrora.minecraft.villagermarket.trade.MainSlots;

/** A world for the tests, from the Fabric start: a market at 0 64 0, a player beside it with a client, villagers built by hand. */
final class MarketWorld {
  static final BlockPos MARKET = new BlockPos(0, 64, 0);
  /**
   * These centre the market screen on the GUI; adding them to a screen-relative point gives the
   * absolute mouse position.
   */
  static final int LEFT = (Minecraft.GUI_WIDTH - MarketScreenLogic.WIDTH) / 2;
  static final int TOP = (Minecraft.GUI_HEIGHT - MarketScreenLogic.HEIGHT) / 2;
  /**
   * Field initializers run before the constructor body, so server, level and player already exist
   * when it places the market and makes the client.
   */
  final MinecraftServer server = new MinecraftServer();
  final ServerLevel level = server.overworld();
  final ServerPlayer player = server.placeNewPlayer(GameType.SURVIVAL, 2.5, 64, 0.5);
  final Minecraft client;

  MarketWorld() {
    // This must run before the block lookup below, which finds the market only once the mod is
    // registered. Later worlds reuse the running instance.
    if (FabricLoaderImpl.getInstance() == null) FabricLoaderImpl.launch(true);
    level.setBlockAndUpdate(MARKET, BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("villagermarket", "villager_market")).defaultBlockState());
    client = new Minecraft(server, player);
  }

  /** A villager at x z (y 64) that remembers its home there; a null name leaves it unnamed. */
  Villager villager(int x, int z, String name, ResourceKey<VillagerProfession> profession, MerchantOffer... offers) {
    Villager villager = EntityTypes.VILLAGER.create(level);
    villager.setPos(x + 0.5, 64, z + 0.5);
    // The home memory places the villager in a section. As the jobs test's far villager shows, a
    // home three sections from the market's keeps it off the list.
    villager.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(level.dimension(), new BlockPos(x, 64, z)));
    if (name != null) villager.setCustomName(Component.literal(name));
    // getOrThrow fails if the profession key has no registry entry.
    villager.setVillagerData(villager.getVillagerData().withProfession(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(profession)));
    MerchantOffers list = new MerchantOffers();
    // The offers keep the order given, and tests refer to them by that index.
    list.addAll(java.util.List.of(offers));
    villager.setOffers(list);
    level.addFreshEntity(villager);
    return villager;
  }

  /**
   * Uses start at 0, and price multiplier and demand are 0, so the price stays at the listed
   * counts. A null second item leaves the second cost empty.
   */
  static MerchantOffer offer(Item cost, int count, Item second, int secondCount, ItemStack result, int maxUses, int xp) {
    Optional<ItemCost> costB = second == null ? Optional.empty() : Optional.of(new ItemCost(second, secondCount));
    return new MerchantOffer(new ItemCost(cost, count), costB, result, 0, maxUses, xp, 0, 0);
  }

  /**
   * Single-cost shorthand for an offer worth 1 XP per trade.
   */
  static MerchantOffer offer(Item cost, int count, ItemStack result, int maxUses) { return offer(cost, count, null, 0, result, maxUses, 1); }

  /** The player uses the market; the next tick opens the screen, which is returned. */
  VillagerMarketScreen useMarket() {
    client.gameMode.useItemOn(client.player, new BlockHitResult(Vec3.atCenterOf(MARKET), Direction.UP, MARKET, false));
    client.tick();
    return (VillagerMarketScreen) client.gui.screen();
  }

  /** A left click at a position relative to the screen's corner. */
  void click(int x, int y) { client.gui.screen().mouseClicked(new MouseButtonEvent(LEFT + x, TOP + y, 0), false); }

  /** A frame with the mouse at a position relative to the screen's corner. */
  GuiGraphicsExtractor frame(int x, int y) { return client.render(LEFT + x, TOP + y); }

  /**
   * Counts the player's items of this kind through MainSlots.count, using a one-item stack to name
   * the kind.
   */
  int count(Item item) { return MainSlots.count(player.getInventory(), new ItemStack(item)); }
}
