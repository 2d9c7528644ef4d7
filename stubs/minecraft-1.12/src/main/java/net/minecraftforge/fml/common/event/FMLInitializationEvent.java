// Stand-in of Forge 1.12.2: a mod life-cycle stage.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
