/*
 * Defines the trade screen's messages: Offers carries the listed offers from the server, and Trade
 * asks the server to perform uses of one villager offer. handleTrade runs the trade against the
 * open VillagerMarketMenu's position. It then pushes inventory changes, rescans the marketplace,
 * stores the fresh list in the menu and sends the same list to the player.
 */
package net.valrora.minecraft.villagermarket.network;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.valrora.minecraft.villagermarket.menu.VillagerMarketMenu;
import net.valrora.minecraft.villagermarket.platform.Services;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;
import net.valrora.minecraft.villagermarket.trade.TradeExecutor;

/** Client/server messages for the market's trade screen. */
public final class MarketPayloads {
	private MarketPayloads() {
	}

	/** Server: the offers listed for the opened marketplace. */
	public record Offers(List<ListedOffer> offers) implements CustomPacketPayload {
		public static final Type<Offers> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("villagermarket", "offers"));
		public static final StreamCodec<RegistryFriendlyByteBuf, Offers> STREAM_CODEC =
			StreamCodec.composite(
				ListedOffer.LIST_CODEC, Offers::offers,
				Offers::new
			);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/** Client: perform a trade. */
	public record Trade(int villagerId, int offerIndex, int uses)
		implements CustomPacketPayload {
		public static final Type<Trade> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("villagermarket", "trade"));
		/**
		 * The three ints are written and read in this order: villagerId, offerIndex, uses.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, Trade> STREAM_CODEC =
			StreamCodec.composite(
				ByteBufCodecs.INT, Trade::villagerId,
				ByteBufCodecs.INT, Trade::offerIndex,
				ByteBufCodecs.INT, Trade::uses,
				Trade::new
			);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	public static void handleTrade(ServerPlayer player, Trade payload) {
		// Trades are only accepted while a market menu is open; the machine position comes from
		// that menu, not from the client.
		if (!(player.containerMenu instanceof VillagerMarketMenu menu)) return;
		TradeExecutor.execute(player, menu.pos(), payload.villagerId(),
			payload.offerIndex(), payload.uses());
		// Publish inventory changes immediately, then resend the refreshed offers.
		menu.broadcastChanges();
		// A fresh scan after the trade reflects consumed uses and any changed offers. Replacing
		// the menu's list before sending it keeps the server copy equal to what the client shows,
		// so later requests by index refer to the same entries.
		List<ListedOffer> offers = VillagerMarketMenu.scan(player.level(), menu.pos());
		menu.replace(offers);
		Services.PLATFORM.sendToPlayer(player, new Offers(offers));
	}
}
