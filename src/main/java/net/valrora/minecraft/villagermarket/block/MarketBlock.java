/*
 * A plain block whose empty-hand use asks the platform layer to open the market for the using
 * player at this position.
 */
package net.valrora.minecraft.villagermarket.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.valrora.minecraft.villagermarket.platform.Services;

/** The Villager Market: using it opens the trade list of its village. */
public class MarketBlock extends Block {
	public MarketBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// The market opens only on the server for a ServerPlayer; the client still returns
		// SUCCESS, so the use counts as handled there.
		if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
			Services.PLATFORM.openMarket(serverPlayer, pos);
		}
		return InteractionResult.SUCCESS;
	}
}
