// Stand-in of Minecraft 26.x: ResourceLocation, the 1.20 production-side name of Identifier, used by package forge.
package net.minecraft.resources;

public class ResourceLocation extends Identifier {
  public ResourceLocation(String namespace, String path) {
    super(namespace, path);
  }
}
