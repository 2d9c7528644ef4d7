// Stand-in of Forge 1.12.2: a server player with no client.
package net.minecraftforge.common.util;

import net.minecraft.entity.player.*;
import net.minecraft.world.*;

public class FakePlayer extends EntityPlayerMP {
    public FakePlayer(WorldServer world) { super(world); }
}
