/*
 * Wires up the client side on Fabric. It ties each of the two menu types to the screen class that
 * draws it. It also routes the four server-to-client payloads into static update methods on those
 * screens, each one run through the client's executor on the client thread.
 */
package net.valrora.minecraft.villagermarket.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.screens.MenuScreens;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.client.MarketAutomatonScreen;
import net.valrora.minecraft.villagermarket.client.VillagerMarketScreen;
import net.valrora.minecraft.villagermarket.network.AutomatonPayloads;
import net.valrora.minecraft.villagermarket.network.MarketPayloads;

/** Fabric client bootstrap — screen registration and packet handling. */
public class VillagerMarketFabricClient implements ClientModInitializer {

  @Override
  public void onInitializeClient() {
    MenuScreens.register(ModContent.menu(), VillagerMarketScreen::new);
    MenuScreens.register(ModContent.automatonMenu(), MarketAutomatonScreen::new);

    // An offers payload updates both screens, because the market screen and the automaton screen
    // each take the offer list from it. Both apply calls get the payload whichever screen is open.
    ClientPlayNetworking.registerGlobalReceiver(
        MarketPayloads.Offers.TYPE, (payload, context) -> context.client().execute(() -> {
          VillagerMarketScreen.apply(payload);
          MarketAutomatonScreen.applyOffers(payload);
        }));
    ClientPlayNetworking.registerGlobalReceiver(
        AutomatonPayloads.Recipe.TYPE,
        (payload, context) -> context.client().execute(() -> MarketAutomatonScreen.apply(payload)));
    ClientPlayNetworking.registerGlobalReceiver(
        AutomatonPayloads.Mode.TYPE,
        (payload, context) -> context.client().execute(() -> MarketAutomatonScreen.applyMode(payload)));
    ClientPlayNetworking.registerGlobalReceiver(
        AutomatonPayloads.SimilarState.TYPE,
        (payload, context) -> context.client().execute(() -> MarketAutomatonScreen.applySimilar(payload)));
  }
}
