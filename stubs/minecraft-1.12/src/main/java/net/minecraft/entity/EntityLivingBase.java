// Stand-in of Minecraft 1.12.2 with Forge 1.12.2: a living entity; each tick posts LivingUpdateEvent.
package net.minecraft.entity;

import net.minecraft.world.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.living.*;

public abstract class EntityLivingBase extends Entity {
    public float field_70761_aq, field_70759_as; // body and head yaw

    public EntityLivingBase(World world) { super(world); }

    @Override public void func_70071_h_() { MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this)); }
}
