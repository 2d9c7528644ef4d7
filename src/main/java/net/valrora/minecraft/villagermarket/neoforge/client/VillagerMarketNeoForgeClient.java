/*
 * Client-side hooks that the common entry point attaches to the mod bus only on the physical
 * client. One listener binds the market and automaton menu types to their screens. The other
 * attaches handlers for the four client-bound payloads, which the common side registered with
 * codecs only. Each handler forwards its payload to static methods on the screen classes, so those
 * classes decide what to do when no matching screen is open.
 */
package net.valrora.minecraft.villagermarket.neoforge.client;

import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.client.MarketAutomatonScreen;
import net.valrora.minecraft.villagermarket.client.VillagerMarketScreen;
import net.valrora.minecraft.villagermarket.network.AutomatonPayloads;
import net.valrora.minecraft.villagermarket.network.MarketPayloads;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

public final class VillagerMarketNeoForgeClient {

    /**
     * Holds only static hooks, so it is never instantiated.
     */
    private VillagerMarketNeoForgeClient() {
    }

    public static void register(IEventBus modBus) {
        modBus.addListener(VillagerMarketNeoForgeClient::registerScreens);
        modBus.addListener(VillagerMarketNeoForgeClient::registerPayloads);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModContent.menu(), VillagerMarketScreen::new);
        event.register(ModContent.automatonMenu(), MarketAutomatonScreen::new);
    }

    private static void registerPayloads(RegisterClientPayloadHandlersEvent event) {
        // The same Offers payload is given to both screens, the market screen first and then the
        // automaton screen.
        event.register(MarketPayloads.Offers.TYPE, (payload, context) -> {
            VillagerMarketScreen.apply(payload);
            MarketAutomatonScreen.applyOffers(payload);
        });
        event.register(AutomatonPayloads.Recipe.TYPE, (payload, context) ->
                MarketAutomatonScreen.apply(payload));
        event.register(AutomatonPayloads.Mode.TYPE, (payload, context) ->
                MarketAutomatonScreen.applyMode(payload));
        event.register(AutomatonPayloads.SimilarState.TYPE, (payload, context) ->
                MarketAutomatonScreen.applySimilar(payload));
    }
}
