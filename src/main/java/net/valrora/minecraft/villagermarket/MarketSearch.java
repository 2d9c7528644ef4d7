package net.valrora.minecraft.villagermarket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.village.Village;
import net.minecraft.world.World;

/** Villager lookup and trade helpers. */
final class MarketSearch {
    private MarketSearch() {
    }

    /**
     * {@link AxisAlignedBB} that covers the village containing the given
     * position (or a cube of radius 16 around it if there is no village).
     */
    static AxisAlignedBB villageBounds(World world, BlockPos pos) {
        // Villages are looked up within 16 blocks. The box is a cube of the village radius around
        // its centre, so radius 32 gives a 64 block cube.
        Village village = world.func_175714_ae().func_176056_a(pos, 16);
        BlockPos center = village == null ? pos : village.func_180608_a();
        int radius = village == null ? 16 : village.func_75568_b();
        return new AxisAlignedBB(center.func_177982_a(-radius, -radius, -radius),
                center.func_177982_a(radius, radius, radius));
    }

    /**
     * Returns every recipe offered by villagers near the given position. When
     * {@code stall} is true, only the first villager in the column above the
     * position is used.
     *
     * @param world    The world to look for villagers in.
     * @param pos      The position to operate at.
     * @param stall    Whether this is being called from a Villager Stall.
     * @param customer The player performing the transaction.
     * @return The offers found, in villager and recipe order.
     */
    static List<MarketOffer> offers(World world, BlockPos pos, boolean stall, EntityPlayer customer) {
        return offers(world, pos, stall, customer, null);
    }

    /** @see #offers(World, BlockPos, boolean, EntityPlayer) */
    static List<MarketOffer> offers(World world, BlockPos pos, boolean stall,
                                    EntityPlayer customer, UUID occupant) {
        // The stall box starts at the block above pos; inColumn narrows it to the exact column.
        AxisAlignedBB area = stall
                ? new AxisAlignedBB(pos.func_177984_a(), pos.func_177982_a(1, 4, 1))
                : villageBounds(world, pos);
        // A stall only takes villagers in its column and, when occupant is given, only that UUID.
        List<EntityVillager> candidates = world.func_175647_a(EntityVillager.class, area,
                villager -> villager != null && villager.func_70089_S()
                        && world.func_175667_e(villager.func_180425_c())
                        && (!stall || inColumn(pos, villager)
                        && (occupant == null || occupant.equals(villager.func_110124_au()))));

        if(stall) {
            // Lowest block first, then nearest the column centre, then UUID, so the choice is
            // stable between calls.
            candidates.sort(Comparator
                    .comparingInt((EntityVillager e) -> MathHelper.func_76128_c(e.field_70163_u))
                    .thenComparingDouble(e -> e.func_70092_e(pos.func_177958_n() + .5,
                            e.field_70163_u, pos.func_177952_p() + .5))
                    .thenComparing(Entity::func_110124_au));
        }

        List<MarketOffer> rows = new ArrayList<>();

        for(EntityVillager villager : candidates) {
            MerchantRecipeList recipes = villager.func_70934_b(customer);

            // A villager with no recipes is skipped, so in a stall the next villager in the column
            // gets its place.
            if(recipes == null || recipes.isEmpty()) {
                continue;
            }

            // A blank or whitespace-only custom name falls back to the profession; a used name is
            // kept untrimmed.
            String group = villager.func_145818_k_() && !villager.func_95999_t().trim().isEmpty()
                    ? "name:" + villager.func_95999_t()
                    : villager.getProfessionForge().getRegistryName().toString();

            for(int i = 0; i < recipes.size(); ++i) {
                // The villager's entity ID and the index i identify this recipe later.
                rows.add(new MarketOffer(villager.func_145782_y(), i, group, recipes.get(i)));
            }

            if(stall) {
                break;
            }
        }

        return rows;
    }

    /** Does the given entity stand one to three blocks above the block? */
    private static boolean inColumn(BlockPos pos, EntityVillager v) {
        // Floors of the villager's coordinates must match the block's column, 1 to 3 blocks up.
        int height = MathHelper.func_76128_c(v.field_70163_u) - pos.func_177956_o();
        return height >= 1 && height <= 3 && MathHelper.func_76128_c(v.field_70165_t) == pos.func_177958_n()
                && MathHelper.func_76128_c(v.field_70161_v) == pos.func_177952_p();
    }

    /**
     * Executes the given recipe on the given {@link EntityVillager} and
     * passes every {@link EntityXPOrb} that appears near the villager as a
     * result to the consumer.
     *
     * @param villager The villager in question.
     * @param recipe   The recipe to execute.
     * @param reward   The consumer of any new XP orbs.
     */
    static void complete(EntityVillager villager, MerchantRecipe recipe, Consumer<EntityXPOrb> reward) {
        AxisAlignedBB area = villager.func_174813_aQ().func_186662_g(1);
        // Orbs already present are excluded, so only orbs appearing after the trade reach reward.
        List<EntityXPOrb> before = villager.field_70170_p.func_72872_a(EntityXPOrb.class, area);
        villager.func_70933_a(recipe);

        for(EntityXPOrb orb : villager.field_70170_p.func_72872_a(EntityXPOrb.class, area)) {
            if(!before.contains(orb)) {
                reward.accept(orb);
            }
        }
    }
}
