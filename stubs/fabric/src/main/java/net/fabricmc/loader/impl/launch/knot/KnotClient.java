// Stand-in of Fabric Loader: the client launcher. It loads the mods, opens a world with one player and an
// integrated client, places the mods' blocks, ticks it, and prints what the mods registered.
package net.fabricmc.loader.impl.launch.knot;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;

public final class KnotClient {
  private static final int TICKS = 20;

  private KnotClient() {
  }

  /**
   * Fabric Loader's KnotClient starts the game through its own class loader; this one instead
   * builds a world with one survival player, ticks it TICKS times, prints the mods' registrations
   * and returns.
   */
  public static void main(String[] args) {
    FabricLoaderImpl loader = FabricLoaderImpl.launch(true);
    Set<String> ids = loader.getMods().stream().map(FabricLoaderImpl.Mod::id).collect(Collectors.toSet());
    loader.getMods().forEach(mod -> System.out.println("Loaded mod " + mod.id() + " " + mod.version() + " (" + mod.name() + ") from fabric.mod.json"));

    MinecraftServer server = new MinecraftServer();
    ServerLevel level = server.overworld();
    Minecraft client = new Minecraft(server, server.placeNewPlayer(GameType.SURVIVAL, 0.5, 64, 0.5));
    int x = 0;
    for (Identifier id : ids(BuiltInRegistries.BLOCK, ids)) {
      level.setBlockAndUpdate(new BlockPos(x += 2, 64, 3), BuiltInRegistries.BLOCK.getValue(id).defaultBlockState());
    }
    for (int i = 0; i < TICKS; i++) client.tick();
    System.out.println("World: ticked to game time " + level.getGameTime() + " with the mods' blocks placed at y 64");

    print("block", BuiltInRegistries.BLOCK, ids);
    print("item", BuiltInRegistries.ITEM, ids);
    print("block_entity_type", BuiltInRegistries.BLOCK_ENTITY_TYPE, ids);
    for (Identifier id : ids(BuiltInRegistries.MENU, ids)) {
      System.out.println("menu " + id + (MenuScreens.hasScreen(BuiltInRegistries.MENU.getValue(id)) ? " (screen registered)" : " (no screen)"));
    }
    for (Identifier id : ids(BuiltInRegistries.CREATIVE_MODE_TAB, ids)) {
      CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
      tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
      System.out.println("creative_mode_tab " + id + " title \"" + tab.getDisplayName().getString() + "\" icon " + itemId(tab.getIconItem())
          + " items " + tab.getDisplayItems().stream().map(KnotClient::itemId).collect(Collectors.joining(", ")));
    }
    for (Identifier id : PayloadTypeRegistry.clientboundPlay().types()) {
      System.out.println("payload clientbound " + id + (ClientPlayNetworking.receivers().containsKey(id) ? " (client receiver)" : ""));
    }
    for (Identifier id : PayloadTypeRegistry.serverboundPlay().types()) {
      System.out.println("payload serverbound " + id + (ServerPlayNetworking.receivers().containsKey(id) ? " (server receiver)" : ""));
    }
  }

  private static List<Identifier> ids(Registry<?> registry, Set<String> namespaces) {
    return registry.keySet().stream().filter(id -> namespaces.contains(id.getNamespace())).toList();
  }

  private static void print(String kind, Registry<?> registry, Set<String> namespaces) {
    ids(registry, namespaces).forEach(id -> System.out.println(kind + " " + id));
  }

  private static String itemId(ItemStack stack) { return String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())); }
}
