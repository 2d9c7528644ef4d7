/*
 * Defines the mod's single Forge network channel and the byte layout of every packet and
 * menu-opening buffer. Messages 0 to 3 travel from client to server and pass the decoded payload
 * and the sending player to handlers in MarketPayloads and AutomatonPayloads; messages 4 to 7
 * travel from server to client and all end in ForgeClient.receive. The opening-data readers are
 * used by the menu factories in ForgePlatformHelper and must consume fields in exactly the order
 * the writers produce them. register has to run before any of these messages are sent.
 */
package net.valrora.minecraft.villagermarket.forge;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.valrora.minecraft.villagermarket.menu.AutomatonOpening;
import net.valrora.minecraft.villagermarket.menu.OpeningData;
import net.valrora.minecraft.villagermarket.network.AutomatonPayloads;
import net.valrora.minecraft.villagermarket.network.MarketPayloads;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;

final class ForgeNetwork {
    private static final String VERSION = "1";

    /**
     * Both acceptance checks compare the peer's version with VERSION, so a client or server
     * reporting a different string is rejected on this channel.
     */
    static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("villagermarket", "market"),
            () -> VERSION, VERSION::equals, VERSION::equals);

    static void register() {
        // Each id must be unique on the channel, and each decoder reads fields in the order its
        // encoder wrote them; consumerMainThread runs the handler on the server thread with the
        // player who sent the packet.
        CHANNEL.messageBuilder(MarketPayloads.Trade.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((p, b) -> b.writeInt(p.villagerId()).writeInt(p.offerIndex()).writeInt(p.uses()))
                .decoder(b -> new MarketPayloads.Trade(b.readInt(), b.readInt(), b.readInt()))
                .consumerMainThread((p, ctx) -> MarketPayloads.handleTrade(ctx.get().getSender(), p)).add();
        CHANNEL.messageBuilder(AutomatonPayloads.Select.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder((p, b) -> b.writeInt(p.villagerId()).writeInt(p.offerIndex()))
                .decoder(b -> new AutomatonPayloads.Select(b.readInt(), b.readInt()))
                .consumerMainThread((p, ctx) -> AutomatonPayloads.handleSelect(ctx.get().getSender(), p)).add();
        // Redstone and Similar carry no fields, so their encoders write nothing and their decoders
        // build empty payloads.
        CHANNEL.messageBuilder(AutomatonPayloads.Redstone.class, 2, NetworkDirection.PLAY_TO_SERVER)
                .encoder((p, b) -> { }).decoder(b -> new AutomatonPayloads.Redstone())
                .consumerMainThread((p, ctx) -> AutomatonPayloads.handleRedstone(ctx.get().getSender(), p)).add();
        CHANNEL.messageBuilder(AutomatonPayloads.Similar.class, 3, NetworkDirection.PLAY_TO_SERVER)
                .encoder((p, b) -> { }).decoder(b -> new AutomatonPayloads.Similar())
                .consumerMainThread((p, ctx) -> AutomatonPayloads.handleSimilar(ctx.get().getSender(), p)).add();

        client(4, MarketPayloads.Offers.class, (p, b) -> writeOffers(b, p.offers()),
                b -> new MarketPayloads.Offers(readOffers(b)));
        client(5, AutomatonPayloads.Recipe.class,
                (p, b) -> b.m_130055_(p.costA()).m_130055_(p.costB()).m_130055_(p.result()),
                b -> new AutomatonPayloads.Recipe(b.m_130267_(), b.m_130267_(), b.m_130267_()));
        client(6, AutomatonPayloads.Mode.class, (p, b) -> b.writeInt(p.mode()),
                b -> new AutomatonPayloads.Mode(b.readInt()));
        client(7, AutomatonPayloads.SimilarState.class, (p, b) -> b.writeBoolean(p.similar()),
                b -> new AutomatonPayloads.SimilarState(b.readBoolean()));
    }

    /**
     * Registers a server-to-client message whose handler only forwards the payload to
     * ForgeClient.receive, which picks the screen by payload type.
     */
    private static <T extends CustomPacketPayload> void client(
            int id, Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder) {
        CHANNEL.messageBuilder(type, id, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(encoder).decoder(decoder)
                .consumerMainThread((payload, ctx) -> ForgeClient.receive(payload)).add();
    }

    /**
     * Market opening layout: the block position, then the offer list.
     */
    static void write(FriendlyByteBuf buf, OpeningData data) {
        buf.m_130064_(data.pos());
        writeOffers(buf, data.offers());
    }

    static OpeningData readMarket(FriendlyByteBuf buf) {
        return new OpeningData(buf.m_130135_(), readOffers(buf));
    }

    /**
     * Automaton opening layout: the market layout followed by the three recipe stacks, the
     * redstone int and the similar flag.
     */
    static void write(FriendlyByteBuf buf, AutomatonOpening data) {
        buf.m_130064_(data.pos());
        writeOffers(buf, data.offers());
        buf.m_130055_(data.costA()).m_130055_(data.costB()).m_130055_(data.result());
        buf.writeInt(data.redstone()).writeBoolean(data.similar());
    }

    static AutomatonOpening readAutomaton(FriendlyByteBuf buf) {
        // Java evaluates these arguments left to right, so the reads consume fields in the same
        // order the automaton write produced them.
        return new AutomatonOpening(buf.m_130135_(), readOffers(buf),
                buf.m_130267_(), buf.m_130267_(), buf.m_130267_(), buf.readInt(), buf.readBoolean());
    }

    private static void writeOffers(FriendlyByteBuf buf, List<ListedOffer> offers) {
        // Each offer is written as villager id, offer index, group key string, the three stacks,
        // uses left and max uses.
        buf.m_236828_(offers, (b, offer) -> {
            b.writeInt(offer.villagerId()).writeInt(offer.offerIndex());
            b.m_130070_(offer.groupKey());
            b.m_130055_(offer.costA()).m_130055_(offer.costB()).m_130055_(offer.result());
            b.writeInt(offer.usesLeft()).writeInt(offer.maxUses());
        });
    }

    private static List<ListedOffer> readOffers(FriendlyByteBuf buf) {
        // Mirrors writeOffers field for field, so adding a field to ListedOffer means changing
        // both methods in the same order.
        return buf.m_236845_(b -> new ListedOffer(b.readInt(), b.readInt(), b.m_130277_(),
                b.m_130267_(), b.m_130267_(), b.m_130267_(), b.readInt(), b.readInt()));
    }
}
