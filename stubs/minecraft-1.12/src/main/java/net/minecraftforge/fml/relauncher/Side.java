// Stand-in of Forge 1.12.2: the two sides.
package net.minecraftforge.fml.relauncher;

public enum Side { CLIENT, SERVER }
