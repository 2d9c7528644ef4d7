/*
 * A block with an automaton block entity. The server ticks that entity through serverTick, and
 * using the block with an empty hand asks the platform layer to open the automaton's screen for
 * the player at this position.
 */
package net.valrora.minecraft.villagermarket.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.platform.Services;

/** The Market Automaton: carries its block entity, ticks it on the server, and opens its panel. */
public class MarketAutomatonBlock extends Block implements EntityBlock {
	public MarketAutomatonBlock(Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new MarketAutomatonBlockEntity(pos, state);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// No ticker on the client or for any other block entity type, so serverTick only runs on
		// the server for the automaton.
		if (level.isClientSide() || type != ModContent.automatonType()) return null;
		// The unchecked cast holds because the check above returned early unless type is the
		// automaton type.
		return (BlockEntityTicker<T>) (BlockEntityTicker<MarketAutomatonBlockEntity>) MarketAutomatonBlockEntity::serverTick;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
			Services.PLATFORM.openAutomaton(serverPlayer, pos);
		}
		// SUCCESS on both sides, so the client also treats the use as handled.
		return InteractionResult.SUCCESS;
	}
}
