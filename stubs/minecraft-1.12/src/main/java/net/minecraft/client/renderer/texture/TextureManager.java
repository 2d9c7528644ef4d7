// Stand-in of Minecraft 1.12.2: textures are missing art, so binding one does nothing.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.*;

public class TextureManager {
    public void func_110577_a(ResourceLocation texture) {}
}
