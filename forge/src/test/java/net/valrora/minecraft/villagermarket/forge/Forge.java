package net.valrora.minecraft.villagermarket.forge;

import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

/** The mod, started once per test JVM by the stand-in Forge loader on the client (the registries are global). */
final class Forge {
    static final List<FMLLoader.LoadedMod> MODS = start();

    private Forge() {
    }

    private static List<FMLLoader.LoadedMod> start() {
        try {
            return FMLLoader.load(Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException("Forge start failed", e);
        }
    }
}
