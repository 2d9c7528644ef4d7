// Stand-in of Forge 1.12.2: a channel that carries each message as a discriminator byte and its toBytes, and
// rebuilds it on the other side with fromBytes for the handler registered there.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.lang.reflect.*;
import java.util.*;
import io.netty.buffer.*;
import net.minecraft.client.*;
import net.minecraft.entity.player.*;
import net.minecraftforge.fml.relauncher.*;

public class SimpleNetworkWrapper {
    public final String name;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<String, IMessageHandler<IMessage, ?>> handlers = new LinkedHashMap<>();
    private final Map<String, Class<?>> types = new HashMap<>();

    public SimpleNetworkWrapper(String name) { this.name = name; }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler,
                                                                              Class<REQ> type, int discriminator, Side side) {
        discriminators.put(type, discriminator);
        String key = side + ":" + discriminator;
        if (handlers.putIfAbsent(key, (IMessageHandler<IMessage, ?>) handler) != null) throw new IllegalStateException("discriminator in use: " + key);
        types.put(key, type);
    }

    /** "SIDE:discriminator type" per registered message. */
    public Map<String, Class<?>> messages() { return types; }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        // Handled at once on the calling thread with no network; Forge sends the bytes to the
        // client and handles them there later.
        if (player.field_71135_a != null) receive(encode(message), new MessageContext(Side.CLIENT, null));
    }

    public void sendToServer(IMessage message) {
        receive(encode(message), new MessageContext(Side.SERVER, Minecraft.func_71410_x().connection.server));
    }

    private ByteBuf encode(IMessage message) {
        Integer id = discriminators.get(message.getClass());
        if (id == null) throw new IllegalArgumentException("unregistered message " + message.getClass());
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(id);
        message.toBytes(buf);
        return buf;
    }

    private void receive(ByteBuf buf, MessageContext ctx) {
        String key = ctx.side + ":" + buf.readByte();
        IMessageHandler<IMessage, ?> handler = handlers.get(key);
        if (handler == null) throw new IllegalStateException("no handler on " + key + " in channel " + name);
        try {
            Constructor<?> make = types.get(key).getDeclaredConstructor();
            make.setAccessible(true);
            IMessage message = (IMessage) make.newInstance();
            message.fromBytes(buf);
            // The reply is dropped; Forge sends a non-null reply back over the channel.
            handler.onMessage(message, ctx);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
