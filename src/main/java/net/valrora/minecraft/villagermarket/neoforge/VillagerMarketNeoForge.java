/*
 * Wires the mod into NeoForge when it is constructed. It runs the shared init, then adds two
 * listeners to the mod event bus: one registers blocks, items, menus, the automaton block entity
 * type and a creative tab, and the other registers the network payloads. Game tests and client
 * hooks are added only when asked for or on a client. Content is registered through RegisterEvent
 * callbacks, so each ModContent supplier runs when its registry is being filled. Server-bound
 * payload handlers hand their work to the main thread before calling the shared handlers with the
 * sending player.
 */
package net.valrora.minecraft.villagermarket.neoforge;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.VillagerMarket;
import net.valrora.minecraft.villagermarket.neoforge.client.VillagerMarketNeoForgeClient;
import net.valrora.minecraft.villagermarket.network.AutomatonPayloads;
import net.valrora.minecraft.villagermarket.network.MarketPayloads;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

/** NeoForge entry point. */
@Mod("villagermarket")
public class VillagerMarketNeoForge {

    public VillagerMarketNeoForge(IEventBus modBus) {
        // Shared setup runs inside the constructor, before any of the registration events added
        // below can fire.
        VillagerMarket.init();
        modBus.addListener(VillagerMarketNeoForge::registerContent);
        modBus.addListener(VillagerMarketNeoForge::registerPayloads);
        // Game tests are opt-in through the JVM system property villagermarket.gameTests, which
        // Boolean.getBoolean reads as true only when its value is "true", ignoring case. The test
        // class is looked up by name, so nothing refers to it unless the property is on. Its
        // static register(IEventBus) method is then called with this bus.
        if (Boolean.getBoolean("villagermarket.gameTests")) {
            try {
                Class.forName(getClass().getPackageName() + ".gametest.NeoForgeMarketGameTests")
                        .getMethod("register", IEventBus.class).invoke(null, modBus);
            } catch (ReflectiveOperationException error) {
                // A missing test class or method stops mod loading instead of quietly skipping the
                // tests that the property asked for.
                throw new IllegalStateException("Could not register Villager Market game tests", error);
            }
        }
        // Screens and client payload handlers are hooked up only on the physical client, so a
        // dedicated server never calls into the client class.
        if (FMLEnvironment.getDist() == Dist.CLIENT)
            VillagerMarketNeoForgeClient.register(modBus);
    }

    private static void registerContent(RegisterEvent event) {
        // Each call pairs a registry key and a ModContent identifier with a supplier that the
        // event runs only while it fills that registry. The automaton block entity type reuses the
        // automaton block's identifier, but in a different registry.
        event.register(Registries.BLOCK, ModContent.MARKET_ID.identifier(), ModContent::marketBlock);
        event.register(Registries.ITEM, ModContent.MARKET_ITEM_ID.identifier(), ModContent::marketItem);
        event.register(Registries.MENU, ModContent.MENU_ID.identifier(), ModContent::menu);
        event.register(Registries.BLOCK, ModContent.AUTOMATON_ID.identifier(),
                ModContent::automatonBlock);
        event.register(Registries.ITEM, ModContent.AUTOMATON_ITEM_ID.identifier(),
                ModContent::automatonItem);
        event.register(Registries.BLOCK_ENTITY_TYPE, ModContent.AUTOMATON_ID.identifier(),
                ModContent::automatonType);
        event.register(Registries.MENU, ModContent.AUTOMATON_MENU_ID.identifier(),
                ModContent::automatonMenu);
        // The creative tab lists the market item first, then the automaton item.
        event.register(Registries.CREATIVE_MODE_TAB, ModContent.TAB_ID.identifier(), () ->
                ModContent.titled(CreativeModeTab.builder()).displayItems((parameters, output) -> {
                    output.accept(ModContent.MARKET_ITEM);
                    output.accept(ModContent.AUTOMATON_ITEM);
                }).build());
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // All payloads below share the protocol version string "1".
        PayloadRegistrar registrar = event.registrar("1");
        // Client-bound payloads get only a codec here. Their handlers are attached by the client
        // class.
        registrar.playToClient(MarketPayloads.Offers.TYPE, MarketPayloads.Offers.STREAM_CODEC);
        // The handler is invoked off the main thread, so enqueueWork moves the trade onto the
        // server thread. The cast to ServerPlayer relies on the sender of a play-to-server payload
        // being a player on the server.
        registrar.playToServer(MarketPayloads.Trade.TYPE, MarketPayloads.Trade.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> MarketPayloads.handleTrade(
                        (ServerPlayer) context.player(), payload)));
        registrar.playToClient(AutomatonPayloads.Recipe.TYPE, AutomatonPayloads.Recipe.STREAM_CODEC);
        registrar.playToServer(AutomatonPayloads.Select.TYPE, AutomatonPayloads.Select.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> AutomatonPayloads.handleSelect(
                        (ServerPlayer) context.player(), payload)));
        registrar.playToClient(AutomatonPayloads.Mode.TYPE, AutomatonPayloads.Mode.STREAM_CODEC);
        registrar.playToServer(AutomatonPayloads.Redstone.TYPE,
                AutomatonPayloads.Redstone.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> AutomatonPayloads.handleRedstone(
                        (ServerPlayer) context.player(), payload)));
        registrar.playToClient(AutomatonPayloads.SimilarState.TYPE,
                AutomatonPayloads.SimilarState.STREAM_CODEC);
        registrar.playToServer(AutomatonPayloads.Similar.TYPE,
                AutomatonPayloads.Similar.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> AutomatonPayloads.handleSimilar(
                        (ServerPlayer) context.player(), payload)));
    }
}
