/*
 * Supplies the Forge side of the PlatformHelper service: menu and block entity types, screen
 * opening, and packet sending through ForgeNetwork. To open a screen, the server builds the
 * opening data once, uses it directly for the server-side menu and also writes it into the extra
 * buffer. The client's menu factory, created through IForgeMenuType, reads that buffer back with
 * the matching ForgeNetwork reader, so both sides build their menu from the same values.
 */
package net.valrora.minecraft.villagermarket.forge;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.menu.AutomatonOpening;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import net.valrora.minecraft.villagermarket.menu.OpeningData;
import net.valrora.minecraft.villagermarket.menu.VillagerMarketMenu;
import net.valrora.minecraft.villagermarket.platform.services.PlatformHelper;

public class ForgePlatformHelper implements PlatformHelper {

    @Override
    public String platformName() {
        return "Forge";
    }

    @Override
    public MenuType<VillagerMarketMenu> marketMenu() {
        // IForgeMenuType factories receive the buffer written during openScreen, which is how the
        // client menu gets its opening data.
        return IForgeMenuType.create((containerId, inventory, buf) ->
                new VillagerMarketMenu(containerId, inventory, ForgeNetwork.readMarket(buf)));
    }

    @Override
    public MenuType<MarketAutomatonMenu> automatonMenu() {
        return IForgeMenuType.create((containerId, inventory, buf) ->
                new MarketAutomatonMenu(containerId, inventory, ForgeNetwork.readAutomaton(buf)));
    }

    @Override
    public BlockEntityType<MarketAutomatonBlockEntity> automatonType() {
        // The built type is valid only for the automaton block.
        return BlockEntityType.Builder.m_155273_(MarketAutomatonBlockEntity::new, ModContent.automatonBlock()).m_58966_(null);
    }

    @Override
    public void openMarket(ServerPlayer player, BlockPos pos) {
        // The cast holds because a server player's level is a ServerLevel; data is captured by
        // both the provider and the buffer writer below.
        OpeningData data = VillagerMarketMenu.opening((ServerLevel) player.m_9236_(), pos);
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override
            public Component m_5446_() {
                // The title is a translation key, resolved to text on the client.
                return Component.m_237115_("block.villagermarket.villager_market");
            }

            @Override
            public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
                return new VillagerMarketMenu(containerId, inventory, data);
            }
        }, buf -> ForgeNetwork.write(buf, data));
    }

    @Override
    public void openAutomaton(ServerPlayer player, BlockPos pos) {
        // Same flow as openMarket, using the larger automaton layout.
        AutomatonOpening data = MarketAutomatonMenu.opening((ServerLevel) player.m_9236_(), pos);
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override
            public Component m_5446_() {
                return Component.m_237115_("block.villagermarket.market_automaton");
            }

            @Override
            public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
                return new MarketAutomatonMenu(containerId, inventory, data);
            }
        }, buf -> ForgeNetwork.write(buf, data));
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Sends to this one player only; the payload's class must be one registered in
        // ForgeNetwork.register.
        ForgeNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), payload);
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        // Called on the client; the server runs the handler registered for the payload's class.
        ForgeNetwork.CHANNEL.sendToServer(payload);
    }
}
