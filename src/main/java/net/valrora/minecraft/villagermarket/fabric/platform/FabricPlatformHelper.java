/*
 * Supplies the Fabric-specific pieces that shared code asks for through PlatformHelper: menu types
 * that carry extra opening data to the client, the automaton's block entity type, menu opening,
 * and payload sending in both directions. Opening a menu reads its data once on the server from
 * the level and block position. That same object builds the server's menu and is handed to Fabric,
 * which encodes it with the menu type's codec. The client then builds its own copy of the menu
 * from matching data.
 */
package net.valrora.minecraft.villagermarket.fabric.platform;

import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.menu.AutomatonOpening;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import net.valrora.minecraft.villagermarket.menu.OpeningData;
import net.valrora.minecraft.villagermarket.menu.VillagerMarketMenu;
import net.valrora.minecraft.villagermarket.platform.services.PlatformHelper;

/** Fabric implementation of the loader seams. */
public class FabricPlatformHelper implements PlatformHelper {

  @Override
  public String platformName() {
    return "Fabric";
  }

  @Override
  public MenuType<VillagerMarketMenu> marketMenu() {
    // The opening data arrives already decoded by the stream codec
    return new ExtendedMenuType<>(
        (containerId, inventory, data) ->
            new VillagerMarketMenu(containerId, inventory, data),
        OpeningData.STREAM_CODEC);
  }

  @Override
  public MenuType<MarketAutomatonMenu> automatonMenu() {
    // As with the market menu, the client-side factory gets an AutomatonOpening decoded with
    // AutomatonOpening.STREAM_CODEC, so that codec has to carry everything the menu constructor
    // reads.
    return new ExtendedMenuType<>(
        (containerId, inventory, data) ->
            new MarketAutomatonMenu(containerId, inventory, data),
        AutomatonOpening.STREAM_CODEC);
  }

  @Override
  public BlockEntityType<MarketAutomatonBlockEntity> automatonType() {
    // The block entity type accepts only the automaton block as a valid host, so
    // ModContent.automatonBlock() must already return that block when this runs.
    return new BlockEntityType<>(
        MarketAutomatonBlockEntity::new, Set.of(ModContent.automatonBlock()));
  }

  @Override
  public void openMarket(ServerPlayer player, BlockPos pos) {
    final OpeningData data = VillagerMarketMenu.opening(player.level(), pos);
    // The provider ignores which player asks for the opening data and returns the value captured
    // above. The data sent to the client and the server's menu therefore come from one read of the
    // world.
    player.openMenu(new ExtendedMenuProvider<OpeningData>() {
      @Override
      public OpeningData getScreenOpeningData(ServerPlayer menuPlayer) {
        return data;
      }

      @Override
      public Component getDisplayName() {
        return Component.translatable("block.villagermarket.villager_market");
      }

      @Override
      public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player opener) {
        return new VillagerMarketMenu(containerId, inventory, data);
      }
    });
  }

  @Override
  public void openAutomaton(ServerPlayer player, BlockPos pos) {
    final AutomatonOpening data = MarketAutomatonMenu.opening(player.level(), pos);
    player.openMenu(new ExtendedMenuProvider<AutomatonOpening>() {
      @Override
      public AutomatonOpening getScreenOpeningData(ServerPlayer menuPlayer) {
        return data;
      }

      @Override
      public Component getDisplayName() {
        return Component.translatable("block.villagermarket.market_automaton");
      }

      @Override
      public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player opener) {
        return new MarketAutomatonMenu(containerId, inventory, data);
      }
    });
  }

  @Override
  public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
    ServerPlayNetworking.send(player, payload);
  }

  @Override
  public void sendToServer(CustomPacketPayload payload) {
    // This goes through the client's connection, so it is only for code running on the client.
    // Server code sends with sendToPlayer instead.
    ClientPlayNetworking.send(payload);
  }
}
