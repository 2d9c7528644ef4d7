/*
 * Sets up the mod's packet channel, with two client-to-server requests, Buy and Control, and one
 * server-to-client message, Offers, that carries NBT to whichever screen is open. Each handler
 * passes its work as a task to func_152344_a. The task checks that the player's open container has
 * the expected type and window id, then calls MarketContainer.buy or AutomatonContainer.act. After
 * each buy attempt refresh rescans and resends the offer list, and state sends automaton data with
 * a revision that control sends back with each action.
 */
package net.valrora.minecraft.villagermarket;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

final class MarketNetwork {
    /** The mod's one channel; each message is registered with its discriminator in register(). */
    private static final SimpleNetworkWrapper CHANNEL =
            NetworkRegistry.INSTANCE.newSimpleChannel("villagermarket");

    static void register() {
        // Discriminator 0; returning null sends no reply.
        CHANNEL.registerMessage((Buy request, MessageContext context) -> {
            final EntityPlayerMP player = context.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                if (!(player.field_71070_bA instanceof MarketContainer))
                    return;
                final MarketContainer menu = (MarketContainer) player.field_71070_bA;
                if (request.window != menu.field_75152_c || !menu.func_75145_c(player))
                    return;
                // func_71120_a is called with the player's own container only after a purchase;
                // the list is resent even when nothing was bought, so the screen shows current
                // stock.
                if (menu.buy(player, request.villager, request.index, request.count) > 0)
                    player.func_71120_a(player.field_71069_bz);
                refresh(player, menu);
            });
            return null;
        }, Buy.class, 0, Side.SERVER);
        CHANNEL.registerMessage((Control request, MessageContext context) -> {
            final EntityPlayerMP player = context.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                if (!(player.field_71070_bA instanceof AutomatonContainer))
                    return;
                final AutomatonContainer menu = (AutomatonContainer) player.field_71070_bA;
                // A request for another window is dropped without a reply.
                if (request.window == menu.field_75152_c)
                    menu.act(player, request.revision, request.action);
            });
            return null;
        }, Control.class, 2, Side.SERVER);
        // Discriminator 1, handled on the client; the numbers 0, 1 and 2 must stay distinct.
        CHANNEL.registerMessage((Offers message, MessageContext context) -> {
            receive(message);
            return null;
        }, Offers.class, 1, Side.CLIENT);
    }

    /**
     * Kept client-only because it touches Minecraft, which the server side lacks.
     */
    @SideOnly(Side.CLIENT)
    private static void receive(Offers message) {
        final Minecraft client = Minecraft.func_71410_x();
        client.func_152344_a(() -> {
            // Drops the message when there is no player or the open window id no longer matches.
            if (client.field_71439_g == null
                    || client.field_71439_g.field_71070_bA.field_75152_c != message.window)
                return;
            // The automaton screen gets the whole tag and its revision; the market screen gets
            // only the "offers" list of compound tags.
            if (client.field_71462_r instanceof AutomatonScreen)
                ((AutomatonScreen) client.field_71462_r).replace(message.data, message.revision);
            else if (client.field_71462_r instanceof MarketScreen)
                ((MarketScreen) client.field_71462_r).replace(
                        message.data.func_150295_c("offers", 10));
        });
    }

    /**
     * Revision stays 0 here, since only the market screen reads this message and it ignores the
     * revision.
     */
    static void refresh(EntityPlayerMP player, MarketContainer menu) {
        final Offers message = new Offers();
        message.window = menu.field_75152_c;
        final NBTTagList rows = new NBTTagList();
        for (final MarketOffer row : menu.scan(player))
            rows.func_74742_a(row.save());
        message.data = new NBTTagCompound();
        message.data.func_74782_a("offers", rows);
        CHANNEL.sendTo(message, player);
    }

    static void state(EntityPlayerMP player, int window, int revision,
                      NBTTagCompound data) {
        final Offers message = new Offers();
        message.window = window;
        message.revision = revision;
        message.data = data;
        CHANNEL.sendTo(message, player);
    }

    static void control(AutomatonContainer menu, int action) {
        final Control request = new Control();
        request.window = menu.field_75152_c;
        // Sends the revision the client last received, so the server can tell which state the
        // action was chosen against.
        request.revision = menu.revision;
        request.action = action;
        CHANNEL.sendToServer(request);
    }

    static void buy(int window, MarketOffer offer, int count) {
        final Buy request = new Buy();
        request.window = window;
        request.villager = offer.villager;
        request.index = offer.index;
        request.count = count;
        CHANNEL.sendToServer(request);
    }

    /**
     * Wire order is window, revision, then the tag; fromBytes must read in the same order.
     */
    public static final class Offers implements IMessage {
        int window;
        int revision;
        NBTTagCompound data;

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeInt(window).writeInt(revision);
            ByteBufUtils.writeTag(buf, data);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            window = buf.readInt();
            revision = buf.readInt();
            data = ByteBufUtils.readTag(buf);
        }
    }

    /**
     * Four ints written and read in the same order; villager is an entity id and index a position
     * in that villager's recipe list.
     */
    public static final class Buy implements IMessage {
        int window;
        int villager;
        int index;
        int count;

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeInt(window).writeInt(villager).writeInt(index).writeInt(count);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            window = buf.readInt();
            villager = buf.readInt();
            index = buf.readInt();
            count = buf.readInt();
        }
    }

    /**
     * Three ints in a fixed order; action is passed unchanged to AutomatonContainer.act.
     */
    public static final class Control implements IMessage {
        int window;
        int revision;
        int action;

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeInt(window).writeInt(revision).writeInt(action);
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            window = buf.readInt();
            revision = buf.readInt();
            action = buf.readInt();
        }
    }
}
