/*
 * Sets up the mod on Fabric at start-up. After the shared VillagerMarket.init() call, it puts the
 * market and automaton blocks, items, menu types and the automaton's block entity type into the
 * game registries. It then adds a creative tab holding the two items and registers each network
 * payload's type and codec for the direction it travels. Last, it binds the four client-to-server
 * payloads to handlers in MarketPayloads and AutomatonPayloads, so payload types are known before
 * any receiver is attached.
 */
package net.valrora.minecraft.villagermarket.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.valrora.minecraft.villagermarket.Constants;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.VillagerMarket;
import net.valrora.minecraft.villagermarket.network.AutomatonPayloads;
import net.valrora.minecraft.villagermarket.network.MarketPayloads;

/** Fabric entry point — registers the mod's objects, payloads, receivers and
 * creative tab. */
public class VillagerMarketFabric implements ModInitializer {

  @Override
  public void onInitialize() {
    VillagerMarket.init();

    // Each object goes under the identifier ModContent pairs with it. The automaton block and its
    // block entity type share AUTOMATON_ID, which works because they sit in different registries.
    Registry.register(BuiltInRegistries.BLOCK, ModContent.MARKET_ID.identifier(), ModContent.marketBlock());
    Registry.register(BuiltInRegistries.ITEM, ModContent.MARKET_ITEM_ID.identifier(), ModContent.marketItem());
    Registry.register(BuiltInRegistries.MENU, ModContent.MENU_ID.identifier(), ModContent.menu());
    Registry.register(BuiltInRegistries.BLOCK, ModContent.AUTOMATON_ID.identifier(), ModContent.automatonBlock());
    Registry.register(BuiltInRegistries.ITEM, ModContent.AUTOMATON_ITEM_ID.identifier(), ModContent.automatonItem());
    Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ModContent.AUTOMATON_ID.identifier(), ModContent.automatonType());
    Registry.register(
        BuiltInRegistries.MENU, ModContent.AUTOMATON_MENU_ID.identifier(), ModContent.automatonMenu());

    // The tab title comes from ModContent.titled, and the display lambda adds the market item
    // before the automaton item, which is the order they show in the tab.
    Registry.register(
        BuiltInRegistries.CREATIVE_MODE_TAB,
        ModContent.TAB_ID.identifier(),
        ModContent.titled(FabricCreativeModeTab.builder())
            .displayItems((parameters, output) -> {
              output.accept(ModContent.MARKET_ITEM);
              output.accept(ModContent.AUTOMATON_ITEM);
            })
            .build());

    // Clientbound entries are what the server sends (offers, recipe, mode, similar-state), and
    // serverbound entries are what the client sends (trade, select, redstone, similar).
    PayloadTypeRegistry.clientboundPlay()
        .register(MarketPayloads.Offers.TYPE, MarketPayloads.Offers.STREAM_CODEC);
    PayloadTypeRegistry.serverboundPlay()
        .register(MarketPayloads.Trade.TYPE, MarketPayloads.Trade.STREAM_CODEC);
    PayloadTypeRegistry.clientboundPlay()
        .register(AutomatonPayloads.Recipe.TYPE, AutomatonPayloads.Recipe.STREAM_CODEC);
    PayloadTypeRegistry.serverboundPlay()
        .register(AutomatonPayloads.Select.TYPE, AutomatonPayloads.Select.STREAM_CODEC);
    PayloadTypeRegistry.clientboundPlay()
        .register(AutomatonPayloads.Mode.TYPE, AutomatonPayloads.Mode.STREAM_CODEC);
    PayloadTypeRegistry.serverboundPlay()
        .register(AutomatonPayloads.Redstone.TYPE, AutomatonPayloads.Redstone.STREAM_CODEC);
    PayloadTypeRegistry.clientboundPlay()
        .register(AutomatonPayloads.SimilarState.TYPE, AutomatonPayloads.SimilarState.STREAM_CODEC);
    PayloadTypeRegistry.serverboundPlay()
        .register(AutomatonPayloads.Similar.TYPE, AutomatonPayloads.Similar.STREAM_CODEC);

    // Each receiver does no work of its own. It passes the payload and the sending player to the
    // shared handler through the server's executor, so the handler runs on the server thread.
    ServerPlayNetworking.registerGlobalReceiver(
        MarketPayloads.Trade.TYPE, (payload, context) ->
            context.server().execute(() -> MarketPayloads.handleTrade(context.player(), payload)));
    ServerPlayNetworking.registerGlobalReceiver(
        AutomatonPayloads.Select.TYPE, (payload, context) ->
            context.server().execute(() -> AutomatonPayloads.handleSelect(context.player(), payload)));
    ServerPlayNetworking.registerGlobalReceiver(
        AutomatonPayloads.Redstone.TYPE, (payload, context) ->
            context.server().execute(() -> AutomatonPayloads.handleRedstone(context.player(), payload)));
    ServerPlayNetworking.registerGlobalReceiver(
        AutomatonPayloads.Similar.TYPE, (payload, context) ->
            context.server().execute(() -> AutomatonPayloads.handleSimilar(context.player(), payload)));

    // This is logged last, so the line appears only after every registration above has finished
    // without throwing.
    Constants.LOG.info("Villager Market Fabric init");
  }
}
