// Stand-in of Minecraft 1.12.2: block materials; only solid ones collide.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151575_d = new Material(true); // wood
    public static final Material AIR = new Material(false);
    public static final Material CIRCUITS = new Material(false);

    public final boolean solid;

    public Material(boolean solid) { this.solid = solid; }
}
