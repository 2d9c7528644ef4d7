// Stand-in of Minecraft 26.x: the server: its level, its players and its task queue, run on the next tick as the game does.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class MinecraftServer {
  private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
  private final Deque<Runnable> tasks = new ArrayDeque<>();

  public ServerLevel overworld() { return overworld; }

  /** Queues the task for the server thread's next tick. */
  public void execute(Runnable task) { tasks.add(task); }

  /** A player joining at the given position. */
  public ServerPlayer placeNewPlayer(GameType gameMode, double x, double y, double z) {
    ServerPlayer player = new ServerPlayer(this, overworld, gameMode);
    player.setPos(x, y, z);
    overworld.addFreshEntity(player);
    return player;
  }

  /** One tick: the packets that arrived, the queued tasks, the level, then each player. */
  public void tickServer() {
    for (ServerPlayer player : overworld.players()) player.connection.handleServerbound();
    while (!tasks.isEmpty()) tasks.poll().run();
    overworld.tick();
    for (ServerPlayer player : overworld.players()) player.tick();
  }
}
