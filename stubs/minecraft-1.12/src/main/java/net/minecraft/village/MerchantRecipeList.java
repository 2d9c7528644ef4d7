// Stand-in of Minecraft 1.12.2: a villager's list of trades.
package net.minecraft.village;

import java.util.*;

public class MerchantRecipeList extends ArrayList<MerchantRecipe> {
}
