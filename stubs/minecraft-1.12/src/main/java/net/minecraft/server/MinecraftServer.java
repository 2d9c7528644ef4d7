// Stand-in of Minecraft 1.12.2: the integrated server: its task queue, world, players and entity tracker.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import net.minecraft.client.*;
import net.minecraft.entity.*;
import net.minecraft.entity.player.*;
import net.minecraft.world.*;

public class MinecraftServer {
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final WorldServer world = new WorldServer(this);
    public final List<EntityPlayerMP> players = new ArrayList<>();

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        world.tick();
        for (EntityPlayerMP p : players) p.func_70071_h_();
        track();
    }

    public void toClients(Consumer<Minecraft> packet) {
        for (EntityPlayerMP p : players) p.toClient(packet);
    }

    /** Sends each entity that the client can make from its world alone, with id, UUID, name and position. */
    private void track() {
        // Minecraft's tracker sends entities within range with their full data; this sends every
        // entity's class, id, UUID, custom name and position to all players each tick.
        List<Object[]> seen = new ArrayList<>();
        for (Entity e : world.field_72996_f)
            seen.add(new Object[] {e.getClass(), e.func_145782_y(), e.func_110124_au(), e.func_95999_t(), e.field_70165_t, e.field_70163_u, e.field_70161_v});
        toClients(mc -> {
            World w = mc.field_71441_e;
            Set<Integer> ids = new HashSet<>();
            for (Object[] s : seen) {
                Entity copy = w.func_73045_a((Integer) s[1]);
                if (copy == null) {
                    try {
                        copy = (Entity) ((Class<?>) s[0]).getConstructor(World.class).newInstance(w);
                    } catch (ReflectiveOperationException e) {
                        continue;
                    }
                    copy.func_145769_d((Integer) s[1]);
                    copy.func_184221_a((UUID) s[2]);
                    w.func_72838_d(copy);
                }
                ids.add((Integer) s[1]);
                copy.func_96094_a((String) s[3]);
                copy.func_70107_b((Double) s[4], (Double) s[5], (Double) s[6]);
            }
            for (Entity e : w.field_72996_f) if (!ids.contains(e.func_145782_y())) e.func_70106_y();
        });
    }
}
