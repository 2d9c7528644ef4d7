// Stand-in of Minecraft 26.x: a mouse button press or release at a GUI position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
