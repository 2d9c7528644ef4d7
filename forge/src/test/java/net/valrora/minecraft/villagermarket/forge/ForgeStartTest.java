package net.valrora.minecraft.villagermarket.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.valrora.minecraft.villagermarket.ModContent;
import org.junit.jupiter.api.Test;

/** J1 and J2 on Forge: the stand-in loader starts the mod from its mods.toml. */
class ForgeStartTest {
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("villagermarket", path);
    }

    @Test
    void startsFromModsTomlAndRegistersEverything() {
        assertEquals(List.of("villagermarket"), Forge.MODS.stream().map(m -> m.modId()).toList());
        assertInstanceOf(VillagerMarketForge.class, Forge.MODS.get(0).instance());
        // J1: common init resolved the menu types; RegisterEvent put every object under its id.
        assertNotNull(ModContent.menu());
        assertNotNull(ModContent.automatonMenu());
        assertSame(ModContent.marketBlock(), BuiltInRegistries.BLOCK.getValue(id("villager_market")));
        assertSame(ModContent.automatonBlock(), BuiltInRegistries.BLOCK.getValue(id("market_automaton")));
        assertSame(ModContent.marketItem(), BuiltInRegistries.ITEM.getValue(id("villager_market")));
        assertSame(ModContent.automatonItem(), BuiltInRegistries.ITEM.getValue(id("market_automaton")));
        assertSame(ModContent.automatonType(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("market_automaton")));
        assertSame(ModContent.menu(), BuiltInRegistries.MENU.getValue(id("villager_market")));
        assertSame(ModContent.automatonMenu(), BuiltInRegistries.MENU.getValue(id("market_automaton")));
        // The channel's messages: 0-3 to the server, 4-7 to the client.
        List<String> messages = NetworkRegistry.channels().get(id("market")).messages().values().stream()
                .map(m -> m.id() + " " + m.type().getSimpleName() + " " + m.direction()).toList();
        assertEquals(List.of("0 Trade PLAY_TO_SERVER", "1 Select PLAY_TO_SERVER", "2 Redstone PLAY_TO_SERVER",
                "3 Similar PLAY_TO_SERVER", "4 Offers PLAY_TO_CLIENT", "5 Recipe PLAY_TO_CLIENT", "6 Mode PLAY_TO_CLIENT",
                "7 SimilarState PLAY_TO_CLIENT"), messages);
        // The client subscriber's setup work ran: both screens.
        assertTrue(MenuScreens.hasScreen(ModContent.menu()) && MenuScreens.hasScreen(ModContent.automatonMenu()));

        // J2: the "Villager Market" tab shows the market item and holds both items.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("villagermarket"));
        assertEquals("Villager Market", tab.getDisplayName().getString());
        assertSame(ModContent.marketItem(), tab.getIconItem().getItem());
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(List.of(ModContent.marketItem(), ModContent.automatonItem()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
