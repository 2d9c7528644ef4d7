/*
 * Defines the network messages of the Market Automation panel and the server handlers that act on
 * them. The client sends Select, Redstone and Similar, and the server answers with Recipe, Mode
 * and SimilarState. Each handler first requires that the sender's open menu is a
 * MarketAutomatonMenu. It then finds the block entity at that menu's position and changes the
 * shared block's state. Finally it copies the block's resulting state into every viewer menu and
 * sends each viewer the matching server message, so all open panels show the same recipe and
 * settings.
 */
package net.valrora.minecraft.villagermarket.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;

/** Client/server requests from the Market Automation panel. */
public final class AutomatonPayloads {
	/**
	 * Only holds the nested payload types and static handlers, so it is never instantiated.
	 */
	private AutomatonPayloads() {}

	/** Client: this trade becomes the automatable recipe. */
	public record Select(int villagerId, int offerIndex) implements CustomPacketPayload {
		public static final Type<Select> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("villagermarket", "automaton_select"));
		/**
		 * Encodes villagerId and then offerIndex as plain ints, and decodes them in that same
		 * order.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, Select> STREAM_CODEC =
			StreamCodec.composite(
				ByteBufCodecs.INT, Select::villagerId,
				ByteBufCodecs.INT, Select::offerIndex,
				Select::new
			);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/** Server: both inputs and the result of the armed recipe. */
	public record Recipe(ItemStack costA, ItemStack costB, ItemStack result)
		implements CustomPacketPayload {
		public static final Type<Recipe> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("villagermarket", "automaton_recipe"));
		/**
		 * The optional item codec also encodes empty stacks, so a recipe without a second cost, or
		 * a cleared recipe, still fits the three-slot layout.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, Recipe> STREAM_CODEC =
			StreamCodec.composite(
				ItemStack.OPTIONAL_STREAM_CODEC, Recipe::costA,
				ItemStack.OPTIONAL_STREAM_CODEC, Recipe::costB,
				ItemStack.OPTIONAL_STREAM_CODEC, Recipe::result,
				Recipe::new
			);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/** Client: cycle the redstone mode. */
	public record Redstone() implements CustomPacketPayload {
		public static final Type<Redstone> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("villagermarket", "automaton_redstone"));
		/**
		 * A unit codec writes no bytes and always decodes to this one instance, because the
		 * message type alone is the request.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, Redstone> STREAM_CODEC =
			StreamCodec.unit(new Redstone());

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/** Client: toggle Match Similar. */
	public record Similar() implements CustomPacketPayload {
		public static final Type<Similar> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("villagermarket", "automaton_similar"));
		public static final StreamCodec<RegistryFriendlyByteBuf, Similar> STREAM_CODEC =
			StreamCodec.unit(new Similar());

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/** Server: authoritative Match Similar toggle for the client. */
	public record SimilarState(boolean similar) implements CustomPacketPayload {
		public static final Type<SimilarState> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("villagermarket", "automaton_similar_state"));
		public static final StreamCodec<RegistryFriendlyByteBuf, SimilarState> STREAM_CODEC =
			StreamCodec.composite(ByteBufCodecs.BOOL, SimilarState::similar, SimilarState::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/** Server: authoritative ordinal of the redstone mode. */
	public record Mode(int mode) implements CustomPacketPayload {
		public static final Type<Mode> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("villagermarket", "automaton_mode"));
		/**
		 * Carries the enum ordinal, so the client must map it back with the same constant order;
		 * reordering the redstone modes would change what each number means.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, Mode> STREAM_CODEC =
			StreamCodec.composite(ByteBufCodecs.INT, Mode::mode, Mode::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	public static void handleSelect(ServerPlayer player, Select payload) {
		// Ignores the request if the player closed the panel or has a different menu open.
		if (!(player.containerMenu instanceof MarketAutomatonMenu menu)) return;
		ListedOffer chosen = null;
		// The ids come from the client, so they are matched against the menu's server-side list;
		// for example, (villagerId 42, offerIndex 3) selects only an offer with both values equal,
		// and the first such offer wins.
		for (ListedOffer offer : menu.offers())
			if (offer.villagerId() == payload.villagerId()
				&& offer.offerIndex() == payload.offerIndex()) {
				chosen = offer;
				break;
			}
		if (chosen == null) return; // only offers listed in the menu can be selected
		// If the block at the menu's position is no longer an automaton, nothing is armed or sent.
		BlockEntity entity = player.level().getBlockEntity(menu.pos());
		if (entity instanceof MarketAutomatonBlockEntity automaton) {
			automaton.arm(chosen.costA(), chosen.costB(), chosen.result());
			// One shared block can be viewed by several players; every
			// open menu is synchronized explicitly.
			for (MarketAutomatonMenu viewer : automaton.viewers()) {
				// Viewers are armed from what the block entity actually stored after arm(), not
				// from the chosen offer, so every panel mirrors the block.
				viewer.arm(automaton.costA(), automaton.costB(), automaton.result());
				viewer.sendUpdate(new Recipe(
					viewer.costA(), viewer.costB(), viewer.result()));
			}
		}
	}

	public static void handleRedstone(ServerPlayer player, Redstone payload) {
		if (!(player.containerMenu instanceof MarketAutomatonMenu menu)) return;
		// The client sends no mode value; the server cycles its own state and reports the result
		// back.
		if (player.level().getBlockEntity(menu.pos())
			instanceof MarketAutomatonBlockEntity automaton) {
			// Cycling must happen before the loop so that each viewer receives the new mode rather
			// than the old one.
			automaton.cycleRedstone();
			// Shared block, several menu instances: update them all.
			for (MarketAutomatonMenu viewer : automaton.viewers()) {
				viewer.redstone(automaton.redstone());
				viewer.sendUpdate(new Mode(automaton.redstone().ordinal()));
			}
		}
	}

	public static void handleSimilar(ServerPlayer player, Similar payload) {
		if (!(player.containerMenu instanceof MarketAutomatonMenu menu)) return;
		if (player.level().getBlockEntity(menu.pos())
			instanceof MarketAutomatonBlockEntity automaton) {
			// Like the redstone mode, the flag is flipped on the server and then broadcast, so a
			// client never sets it directly.
			automaton.toggleSimilar();
			for (MarketAutomatonMenu viewer : automaton.viewers()) {
				viewer.similar(automaton.similar());
				viewer.sendUpdate(new SimilarState(automaton.similar()));
			}
		}
	}
}
