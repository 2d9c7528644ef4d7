// Stand-in of Forge (1.20.1 API): client setup, posted on the mod bus; queued work runs on the main thread after it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    /** Runs the queued work, in order (the loader calls this on the main thread). */
    public void runWork() {
        work.forEach(Runnable::run);
    }
}
