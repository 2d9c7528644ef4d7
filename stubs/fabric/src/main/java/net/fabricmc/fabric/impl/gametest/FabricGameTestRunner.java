// Stand-in of Fabric API: the game-test runner. It finds the @GameTest methods of the mods' "fabric-gametest"
// entrypoints, runs each on an empty area of a new world (structure templates are engine scenes, not written) and
// reports each case.
package net.fabricmc.fabric.impl.gametest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestRunner;

public final class FabricGameTestRunner {
  /** A case's name (entrypoint class and method) and why it failed, null when it passed. */
  public record Result(String name, String failure) {
    public boolean passed() { return failure == null; }
  }

  private FabricGameTestRunner() {
  }

  /** Runs every game test of the loaded mods' "fabric-gametest" entrypoints; prints and returns each result. */
  public static List<Result> run(FabricLoaderImpl loader) {
    List<Result> results = new ArrayList<>();
    for (Object tests : loader.getEntrypoints("fabric-gametest", Object.class)) {
      Method[] methods = tests.getClass().getMethods();
      Arrays.sort(methods, Comparator.comparing(Method::getName));
      for (Method method : methods) {
        if (!method.isAnnotationPresent(GameTest.class)) continue;
        String name = tests.getClass().getSimpleName() + "." + method.getName();
        if (!Arrays.equals(method.getParameterTypes(), new Class<?>[] {GameTestHelper.class}))
          throw new IllegalStateException("Game test " + name + " must take one GameTestHelper");
        Result result = new Result(name, runOne(tests, method));
        System.out.println("gametest " + name + (result.passed() ? " passed" : " FAILED: " + result.failure()));
        results.add(result);
      }
    }
    return results;
  }

  private static String runOne(Object tests, Method method) {
    return GameTestRunner.run(helper -> {
      try {
        method.invoke(tests, helper);
      } catch (InvocationTargetException e) {
        if (e.getCause() instanceof RuntimeException failed) throw failed;
        throw new IllegalStateException(e.getCause());
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    });
  }
}
