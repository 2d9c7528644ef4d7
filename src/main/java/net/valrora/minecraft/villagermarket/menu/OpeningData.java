/*
 * Carries the villager market's opening data, the block position followed by the offer list,
 * through one composite codec that encodes and decodes in the same order.
 */
package net.valrora.minecraft.villagermarket.menu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;

public record OpeningData(BlockPos pos, List<ListedOffer> offers) {
	public static final StreamCodec<RegistryFriendlyByteBuf, OpeningData> STREAM_CODEC = StreamCodec.composite(
		BlockPos.STREAM_CODEC,
		OpeningData::pos,
		ListedOffer.LIST_CODEC,
		OpeningData::offers,
		OpeningData::new
	);
}
