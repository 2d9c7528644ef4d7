// Stand-in of Minecraft 26.x: runs one game test on an empty area of a new world (structure templates are engine scenes, not written).
package net.minecraft.gametest.framework;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;

public final class GameTestRunner {
  private GameTestRunner() {
  }

  /** Why the test failed, or null when it passed. */
  public static String run(Consumer<GameTestHelper> test) {
    GameTestHelper helper = new GameTestHelper(new MinecraftServer().overworld(), new BlockPos(0, 64, 0));
    try {
      test.accept(helper);
    } catch (RuntimeException e) {
      return e instanceof GameTestAssertException ? e.getMessage() : String.valueOf(e);
    }
    return helper.succeeded() ? null : "did not succeed";
  }
}
