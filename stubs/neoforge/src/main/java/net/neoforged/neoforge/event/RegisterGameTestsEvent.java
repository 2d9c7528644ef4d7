// Stand-in of NeoForge: posted on the mod bus for the mod to register its game tests, which the loader then runs.
package net.neoforged.neoforge.event;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGameTestsEvent extends Event implements IModBusEvent {
    private final Map<Identifier, Consumer<GameTestHelper>> tests;

    public RegisterGameTestsEvent(Map<Identifier, Consumer<GameTestHelper>> tests) {
        this.tests = tests;
    }

    public void register(Identifier id, Consumer<GameTestHelper> test) {
        if (tests.putIfAbsent(id, test) != null) throw new IllegalStateException("Game test " + id + " registered twice");
    }
}
