// Stand-in of Minecraft 26.x: a named way to draw (Minecraft's blaze3d package).
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
