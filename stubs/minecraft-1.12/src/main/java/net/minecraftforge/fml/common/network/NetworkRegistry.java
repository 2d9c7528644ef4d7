// Stand-in of Forge 1.12.2: network channels and GUI handlers per mod.
package net.minecraftforge.fml.common.network;

import java.util.*;
import net.minecraftforge.fml.common.network.simpleimpl.*;

public enum NetworkRegistry {
    INSTANCE;

    public final Map<String, SimpleNetworkWrapper> channels = new LinkedHashMap<>();
    public final Map<Object, IGuiHandler> guiHandlers = new LinkedHashMap<>();

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        // Unlike Forge, this stub refuses only a repeated name, not reserved name prefixes.
        if (channels.putIfAbsent(name, channel) != null) throw new IllegalStateException("channel exists: " + name);
        return channel;
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) { guiHandlers.put(mod, handler); }

    public IGuiHandler guiHandler(Object mod) {
        IGuiHandler handler = guiHandlers.get(mod);
        if (handler == null) throw new IllegalStateException("no GUI handler registered for " + mod);
        return handler;
    }
}
