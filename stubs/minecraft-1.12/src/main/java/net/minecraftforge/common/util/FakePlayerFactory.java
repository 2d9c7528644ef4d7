// Stand-in of Forge 1.12.2: one fake player per world.
package net.minecraftforge.common.util;

import java.util.*;
import net.minecraft.world.*;

public final class FakePlayerFactory {
    private static final Map<WorldServer, FakePlayer> PLAYERS = new WeakHashMap<>();

    private FakePlayerFactory() {}

    public static FakePlayer getMinecraft(WorldServer world) { return PLAYERS.computeIfAbsent(world, FakePlayer::new); }
}
