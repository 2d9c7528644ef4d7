/*
 * Acts on every living-entity update event, but only for villagers in the client world. It scans
 * the three blocks below the villager's feet for an AutomatonTile whose holds accepts that
 * villager. On the first hit it overwrites body and head yaw.
 */
package net.valrora.minecraft.villagermarket;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Turns any villager held in a stall's column to face the local player while
 * that player is within eight blocks.
 */
@Mod.EventBusSubscriber(modid = "villagermarket", value = Side.CLIENT)
public final class StallFacing {
    private StallFacing() {
    }

    @SubscribeEvent
    public static void faceViewer(LivingEvent.LivingUpdateEvent event) {
        if(!(event.getEntityLiving() instanceof EntityVillager)) {
            return;
        }

        EntityVillager villager = (EntityVillager) event.getEntityLiving();

        if(!villager.field_70170_p.field_72995_K) {
            return;
        }

        EntityPlayer viewer = Minecraft.func_71410_x().field_71439_g;

        // 64 is a squared distance, eight blocks.
        if(viewer == null || viewer.func_70068_e(villager) > 64) {
            return;
        }

        BlockPos feet = new BlockPos(villager);
        for(int i = 1; i <= 3; ++i) {
            TileEntity tile = villager.field_70170_p.func_175625_s(feet.func_177979_c(i));

            if(tile instanceof AutomatonTile && ((AutomatonTile) tile).holds(villager)) {
                // atan2 of the z and x offsets gives the angle from +x; minus 90 matches entity
                // yaw, where 0 faces +z, so a player straight along +z gives 90 - 90 = 0.
                float yaw = (float) Math.toDegrees(Math.atan2(viewer.field_70161_v - villager.field_70161_v,
                        viewer.field_70165_t - villager.field_70165_t)) - 90f;
                villager.field_70761_aq = yaw;
                villager.field_70759_as = yaw;
                return;
            }
        }
    }
}
