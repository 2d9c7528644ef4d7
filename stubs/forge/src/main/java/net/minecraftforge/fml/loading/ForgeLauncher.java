// Stand-in of Forge (1.20.1 API): the client launcher. It loads the mods from their mods.toml, opens a world with one
// player and an integrated client, places the mods' blocks, ticks it, and prints what the mods registered.
package net.minecraftforge.fml.loading;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.NetworkRegistry;

public final class ForgeLauncher {
    private ForgeLauncher() {
    }

    public static void main(String[] args) throws Exception {
        List<FMLLoader.LoadedMod> mods = FMLLoader.load(Dist.CLIENT);
        Set<String> ids = mods.stream().map(FMLLoader.LoadedMod::modId).collect(Collectors.toSet());
        mods.forEach(mod -> System.out.println("Loaded mod " + mod.modId() + " from mods.toml: @Mod class " + mod.instance().getClass().getName()));

        MinecraftServer server = new MinecraftServer();
        Minecraft client = new Minecraft(server, server.placeNewPlayer(GameType.SURVIVAL, 0.5, 64, 0.5));
        int x = 0;
        for (Identifier id : ids(BuiltInRegistries.BLOCK, ids))
            server.overworld().setBlockAndUpdate(new BlockPos(x += 2, 64, 3), BuiltInRegistries.BLOCK.getValue(id).defaultBlockState());
        for (int i = 0; i < 20; i++) client.tick();
        System.out.println("World: ticked to game time " + server.overworld().getGameTime() + " with the mods' blocks placed at y 64");

        ids(BuiltInRegistries.BLOCK, ids).forEach(id -> System.out.println("block " + id));
        ids(BuiltInRegistries.ITEM, ids).forEach(id -> System.out.println("item " + id));
        ids(BuiltInRegistries.BLOCK_ENTITY_TYPE, ids).forEach(id -> System.out.println("block_entity_type " + id));
        ids(BuiltInRegistries.MENU, ids).forEach(id -> System.out.println("menu " + id
                + (MenuScreens.hasScreen(BuiltInRegistries.MENU.getValue(id)) ? " (screen registered)" : " (no screen)")));
        for (Identifier id : ids(BuiltInRegistries.CREATIVE_MODE_TAB, ids)) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
            System.out.println("creative_mode_tab " + id + " title \"" + tab.getDisplayName().getString() + "\" icon " + itemId(tab.getIconItem())
                    + " items " + tab.getDisplayItems().stream().map(ForgeLauncher::itemId).collect(Collectors.joining(", ")));
        }
        NetworkRegistry.channels().forEach((name, channel) -> channel.messages().values().forEach(m ->
                System.out.println("channel " + name + " message " + m.id() + " " + m.type().getSimpleName() + " " + m.direction())));
    }

    private static List<Identifier> ids(Registry<?> registry, Set<String> namespaces) {
        return registry.keySet().stream().filter(id -> namespaces.contains(id.getNamespace())).toList();
    }

    private static String itemId(ItemStack stack) {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
