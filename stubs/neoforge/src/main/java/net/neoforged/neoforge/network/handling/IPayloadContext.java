// Stand-in of NeoForge: the side a payload arrived on: its player and its main thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The server's player who sent it, or the client's own player. */
    Player player();

    /** Runs the work on this side's main thread, on its next tick. */
    void enqueueWork(Runnable work);
}
