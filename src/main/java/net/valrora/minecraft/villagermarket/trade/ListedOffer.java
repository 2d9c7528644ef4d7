/*
 * Snapshot of one villager trade, sized for sending over the network. from walks a villager's
 * offers in list order and builds one record per offer. Each record holds the villager's entity
 * id, the offer's index in that list, a group key, copies of the three stacks and the remaining
 * uses. STREAM_CODEC and LIST_CODEC then carry single records or lists of them between sides.
 */
package net.valrora.minecraft.villagermarket.trade;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public record ListedOffer(int villagerId, int offerIndex, String groupKey,
                          ItemStack costA, ItemStack costB, ItemStack result,
                          int usesLeft, int maxUses) {
    /**
     * The decoder reads fields in exactly the order the encoder writes them, so a field added or
     * moved must change both lambdas together; the optional stack codec lets an empty second cost
     * be written.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ListedOffer> STREAM_CODEC = StreamCodec.of(
            (buf, offer) -> {
                ByteBufCodecs.INT.encode(buf, offer.villagerId);
                ByteBufCodecs.INT.encode(buf, offer.offerIndex);
                ByteBufCodecs.STRING_UTF8.encode(buf, offer.groupKey);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, offer.costA);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, offer.costB);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, offer.result);
                ByteBufCodecs.INT.encode(buf, offer.usesLeft);
                ByteBufCodecs.INT.encode(buf, offer.maxUses);
            },
            buf -> new ListedOffer(
                    ByteBufCodecs.INT.decode(buf),
                    ByteBufCodecs.INT.decode(buf),
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    ByteBufCodecs.INT.decode(buf),
                    ByteBufCodecs.INT.decode(buf)
            )
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, List<ListedOffer>> LIST_CODEC =
            STREAM_CODEC.apply(ByteBufCodecs.list());

    public static List<ListedOffer> from(Villager villager) {
        // Null when the villager is unnamed; TradeGroups then falls back to the profession id, as
        // it also does for a blank name.
        String customName = villager.hasCustomName() ? villager.getCustomName().getString() : null;
        // Uses the profession's registry key as a string, or minecraft:none when the holder
        // carries no key.
        String professionId = villager.getVillagerData().profession().unwrapKey()
                .map(key -> key.identifier().toString())
                .orElse("minecraft:none");
        String group = TradeGroups.groupKey(customName, professionId);

        MerchantOffers offers = villager.getOffers();
        List<ListedOffer> listed = new ArrayList<>();
        for (int index = 0; index < offers.size(); index++) {
            MerchantOffer offer = offers.get(index);
            int maxUses = offer.getMaxUses();
            // Clamped so an offer used past its limit reports 0 left, e.g. maxUses 12 and uses 14
            // give 0, not -2.
            int usesLeft = Math.max(0, maxUses - offer.getUses());
            listed.add(new ListedOffer(villager.getId(), index, group,
                    offer.getCostA().copy(), offer.getCostB().copy(), offer.getResult().copy(),
                    usesLeft, maxUses));
        }
        return listed;
    }
}
