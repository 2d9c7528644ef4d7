/*
 * Provides the NeoForge versions of the shared platform services: the two menu types, the
 * automaton block entity type, opening each block's menu, and sending payloads in either
 * direction. Opening a menu builds its opening data once on the server. That data goes into the
 * server-side menu and is also written to the open request's extra buffer with the same stream
 * codec that the client-side menu factory uses to decode it. Both sides therefore start from equal
 * data.
 */
package net.valrora.minecraft.villagermarket.neoforge.platform;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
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
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.PacketDistributor;

/** NeoForge implementation of PlatformHelper. */
public class NeoForgePlatformHelper implements PlatformHelper {

    @Override
    public String platformName() {
        return "NeoForge";
    }

    @Override
    public MenuType<VillagerMarketMenu> marketMenu() {
        // IMenuTypeExtension.create gives the client factory the extra buffer that openMarket
        // writes, so this decode must read exactly what that encode writes.
        return IMenuTypeExtension.create((containerId, inventory, buf) ->
                new VillagerMarketMenu(containerId, inventory, OpeningData.STREAM_CODEC.decode(buf)));
    }

    @Override
    public MenuType<MarketAutomatonMenu> automatonMenu() {
        // Pairs with the buffer writer in openAutomaton in the same way that the market menu pairs
        // with openMarket.
        return IMenuTypeExtension.create((containerId, inventory, buf) ->
                new MarketAutomatonMenu(containerId, inventory, AutomatonOpening.STREAM_CODEC.decode(buf)));
    }

    @Override
    public BlockEntityType<MarketAutomatonBlockEntity> automatonType() {
        // Each call builds a new type whose only valid block is the automaton block.
        return new BlockEntityType<>(MarketAutomatonBlockEntity::new, Set.of(ModContent.automatonBlock()));
    }

    @Override
    public void openMarket(ServerPlayer player, BlockPos pos) {
        // The data is computed once and captured by both the menu factory and the buffer writer,
        // so the server menu and the copy sent to the client agree.
        OpeningData data = VillagerMarketMenu.opening(player.level(), pos);
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                // The title is a translation key, so the client resolves it in its own language.
                return Component.translatable("block.villagermarket.villager_market");
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory,
                                                    Player opener) {
                return new VillagerMarketMenu(containerId, inventory, data);
            }
        }, buf -> OpeningData.STREAM_CODEC.encode(buf, data));
    }

    @Override
    public void openAutomaton(ServerPlayer player, BlockPos pos) {
        AutomatonOpening data = MarketAutomatonMenu.opening(player.level(), pos);
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.translatable("block.villagermarket.market_automaton");
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory,
                                                    Player opener) {
                return new MarketAutomatonMenu(containerId, inventory, data);
            }
        }, buf -> AutomatonOpening.STREAM_CODEC.encode(buf, data));
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Sends to this one player only, and the payload type must be registered as client-bound.
        PacketDistributor.sendToPlayer(player, payload);
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        // Runs only on the client, because it goes through the client-side
        // ClientPacketDistributor, and the payload type must be registered as server-bound.
        ClientPacketDistributor.sendToServer(payload);
    }
}
