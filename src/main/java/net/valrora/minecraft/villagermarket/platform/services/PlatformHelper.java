package net.valrora.minecraft.villagermarket.platform.services;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import net.valrora.minecraft.villagermarket.menu.VillagerMarketMenu;

/**
 * Loader-specific operations, with one implementation per platform, reached through
 * Services.PLATFORM.
 */
public interface PlatformHelper {
	String platformName();

	MenuType<VillagerMarketMenu> marketMenu();

	MenuType<MarketAutomatonMenu> automatonMenu();

	BlockEntityType<MarketAutomatonBlockEntity> automatonType();

	/** Open the market trade list; {@code pos} is the machine's block. */
	void openMarket(ServerPlayer player, BlockPos pos);

	/** Open the automation panel of the machine at {@code pos}. */
	void openAutomaton(ServerPlayer player, BlockPos pos);

	/**
	 * Sends only to this player.
	 */
	void sendToPlayer(ServerPlayer player, CustomPacketPayload payload);

	/**
	 * Called from the client.
	 */
	void sendToServer(CustomPacketPayload payload);
}
