/*
 * Starts the mod through the Fabric loader, then checks that only this mod was loaded. The shared
 * StartChecks then confirm the registrations and screens. The play payload types are checked in
 * each direction along with their receivers, and last comes the creative tab. Set comparisons
 * ignore registration order but fail on any extra or missing id.
 */
package net.valrora.minecraft.villagermarket.fabric;

import static net.valrora.minecraft.villagermarket.StartChecks.id;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.resources.Identifier;
import net.valrora.minecraft.villagermarket.StartChecks;
import org.junit.jupiter.api.Test;

/** The start on Fabric: the stand-in loader starts the mod from fabric.mod.json. */
class FabricStartTest {
  @Test
  void startsFromFabricModJsonAndRegistersEverything() {
    FabricLoaderImpl loader = FabricLoaderImpl.launch(true);
    // Exactly one mod must be loaded, and its id must be villagermarket.
    assertEquals(List.of("villagermarket"), loader.getMods().stream().map(FabricLoaderImpl.Mod::id).toList());

    // Every object under its villagermarket id, and the client entrypoint ran (both screens).
    StartChecks.registeredUnderModIds();
    // These are the four payload ids sent to the client, each built under the mod's namespace by
    // StartChecks.id.
    Set<Identifier> clientbound = Set.of(id("offers"), id("automaton_recipe"), id("automaton_mode"), id("automaton_similar_state"));
    Set<Identifier> serverbound = Set.of(id("trade"), id("automaton_select"), id("automaton_redstone"), id("automaton_similar"));
    assertEquals(clientbound, PayloadTypeRegistry.clientboundPlay().types());
    assertEquals(serverbound, PayloadTypeRegistry.serverboundPlay().types());
    // The server must hold a receiver for every serverbound type and for nothing else.
    assertEquals(serverbound, ServerPlayNetworking.receivers().keySet());
    // A client receiver per clientbound payload.
    assertEquals(clientbound, ClientPlayNetworking.receivers().keySet());

    StartChecks.creativeTab();
  }
}
