/*
 * Connects the client side of the mod to its screens. During client setup it binds both menu types
 * to their screen constructors, and afterwards it routes each server-to-client payload, already
 * decoded by ForgeNetwork, to the static method of the screen that handles it.
 */
package net.valrora.minecraft.villagermarket.forge;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.client.MarketAutomatonScreen;
import net.valrora.minecraft.villagermarket.client.VillagerMarketScreen;
import net.valrora.minecraft.villagermarket.network.AutomatonPayloads;
import net.valrora.minecraft.villagermarket.network.MarketPayloads;

@Mod.EventBusSubscriber(modid = "villagermarket", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ForgeClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork defers the bindings to the main thread, because Forge dispatches setup
        // events in parallel.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModContent.menu(), VillagerMarketScreen::new);
            MenuScreens.m_96206_(ModContent.automatonMenu(), MarketAutomatonScreen::new);
        });
    }

    /**
     * Called by the channel on the client main thread; payload types not matched here are ignored.
     */
    static void receive(CustomPacketPayload payload) {
        if (payload instanceof MarketPayloads.Offers offers) {
            // Offer lists are handed to both screens.
            VillagerMarketScreen.apply(offers);
            MarketAutomatonScreen.applyOffers(offers);
        } else if (payload instanceof AutomatonPayloads.Recipe recipe) {
            MarketAutomatonScreen.apply(recipe);
        } else if (payload instanceof AutomatonPayloads.Mode mode) {
            MarketAutomatonScreen.applyMode(mode);
        } else if (payload instanceof AutomatonPayloads.SimilarState similar) {
            MarketAutomatonScreen.applySimilar(similar);
        }
    }
}
