/*
 * Carries what the automaton screen needs when it opens: the machine position, the scanned offers,
 * the armed trade's two costs and result, the redstone mode as an integer and the similar-trade
 * flag. The decoder reads the fields in the order the encoder writes them, so any change must be
 * made on both sides.
 */
package net.valrora.minecraft.villagermarket.menu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;

public record AutomatonOpening(
	BlockPos pos,
	List<ListedOffer> offers,
	ItemStack costA,
	ItemStack costB,
	ItemStack result,
	int redstone,
	boolean similar
) {
	public static final StreamCodec<RegistryFriendlyByteBuf, AutomatonOpening> STREAM_CODEC = StreamCodec.of(
		(buf, data) -> {
			BlockPos.STREAM_CODEC.encode(buf, data.pos);
			ListedOffer.LIST_CODEC.encode(buf, data.offers);
			// The optional codec lets the empty stack of an unarmed or one-cost trade go through.
			ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, data.costA);
			ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, data.costB);
			ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, data.result);
			// Holds the ordinal written by MarketAutomatonMenu.opening and read back through
			// RedstoneMode.byId.
			ByteBufCodecs.INT.encode(buf, data.redstone);
			ByteBufCodecs.BOOL.encode(buf, data.similar);
		},
		buf -> new AutomatonOpening(
			BlockPos.STREAM_CODEC.decode(buf),
			ListedOffer.LIST_CODEC.decode(buf),
			ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
			ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
			ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
			ByteBufCodecs.INT.decode(buf),
			ByteBufCodecs.BOOL.decode(buf)
		)
	);
}
