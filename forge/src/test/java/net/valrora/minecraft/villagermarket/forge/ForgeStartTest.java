package net.valrora.minecraft.villagermarket.forge;

import static net.valrora.minecraft.villagermarket.StartChecks.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import net.minecraftforge.network.NetworkRegistry;
import net.valrora.minecraft.villagermarket.StartChecks;
import org.junit.jupiter.api.Test;

/** The start on Forge: the stand-in loader starts the mod from its mods.toml. */
class ForgeStartTest {
    @Test
    void startsFromModsTomlAndRegistersEverything() {
        assertEquals(List.of("villagermarket"), Forge.MODS.stream().map(m -> m.modId()).toList());
        assertInstanceOf(VillagerMarketForge.class, Forge.MODS.get(0).instance());
        // Common init resolved the menu types; RegisterEvent put every object under its id; the client
        // subscriber's setup work registered both screens.
        StartChecks.registeredUnderModIds();
        // The channel's messages: 0-3 to the server, 4-7 to the client.
        List<String> messages = NetworkRegistry.channels().get(id("market")).messages().values().stream()
                .map(m -> m.id() + " " + m.type().getSimpleName() + " " + m.direction()).toList();
        assertEquals(List.of("0 Trade PLAY_TO_SERVER", "1 Select PLAY_TO_SERVER", "2 Redstone PLAY_TO_SERVER",
                "3 Similar PLAY_TO_SERVER", "4 Offers PLAY_TO_CLIENT", "5 Recipe PLAY_TO_CLIENT", "6 Mode PLAY_TO_CLIENT",
                "7 SimilarState PLAY_TO_CLIENT"), messages);

        StartChecks.creativeTab();
    }
}
