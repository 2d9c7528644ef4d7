// Stand-in of Minecraft 26.x: a failed game test check.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
  public GameTestAssertException(String message) {
    super(message);
  }
}
