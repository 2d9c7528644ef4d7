package net.valrora.minecraft.villagermarket.trade;

/**
 * Groups offers that share a villager's name; unnamed villagers of one
 * profession form one group.
 */
public final class TradeGroups {
    private TradeGroups() {
    }

    public static String groupKey(String customName, String professionId) {
        // A blank name counts as none, so whitespace-named villagers group by profession.
        return customName == null || customName.isBlank() ? professionId : customName;
    }
}
