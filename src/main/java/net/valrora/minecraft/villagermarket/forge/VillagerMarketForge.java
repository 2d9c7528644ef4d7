/*
 * Forge entry point: loading the mod runs the shared init, hooks content registration onto the mod
 * event bus and registers the network messages. The content itself comes from ModContent
 * suppliers, which Forge calls while it registers them.
 */
package net.valrora.minecraft.villagermarket.forge;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.VillagerMarket;

@Mod("villagermarket")
public final class VillagerMarketForge {

    public VillagerMarketForge() {
        VillagerMarket.init();
        // Registration waits for RegisterEvent instead of running here, because Forge registries
        // accept entries only during that event.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(VillagerMarketForge::registerContent);
        ForgeNetwork.register();
    }

    private static void registerContent(RegisterEvent event) {
        // Forge fires RegisterEvent once per registry, and each register call acts only when the
        // event is for the given key, so every entry can sit in one listener.
        event.register(Registries.f_256747_, ModContent.MARKET_ID.m_135782_(), ModContent::marketBlock);
        event.register(Registries.f_256913_, ModContent.MARKET_ITEM_ID.m_135782_(), ModContent::marketItem);
        event.register(Registries.f_256798_, ModContent.MENU_ID.m_135782_(), ModContent::menu);
        event.register(Registries.f_256747_, ModContent.AUTOMATON_ID.m_135782_(), ModContent::automatonBlock);
        event.register(Registries.f_256913_, ModContent.AUTOMATON_ITEM_ID.m_135782_(), ModContent::automatonItem);
        // The block entity type reuses the automaton id, which works because it lives in a
        // different registry from the block.
        event.register(Registries.f_256922_, ModContent.AUTOMATON_ID.m_135782_(), ModContent::automatonType);
        event.register(Registries.f_256798_, ModContent.AUTOMATON_MENU_ID.m_135782_(), ModContent::automatonMenu);
        // The creative tab lists the market item first, then the automaton item.
        event.register(Registries.f_279569_, ModContent.TAB_ID.m_135782_(),
                () -> ModContent.titled(CreativeModeTab.builder())
                        .m_257501_((parameters, output) -> {
                            output.m_246326_(ModContent.MARKET_ITEM);
                            output.m_246326_(ModContent.AUTOMATON_ITEM);
                        })
                        .m_257652_());
    }
}
