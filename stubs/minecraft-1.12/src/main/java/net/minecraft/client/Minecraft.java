// Stand-in of Minecraft 1.12.2: the client (player, world copy, screen, main-thread queue, mouse input, renderer)
// with its integrated server; start() loads the mods and opens a new world.
package net.minecraft.client;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.block.state.*;
import net.minecraft.client.entity.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.inventory.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.*;
import net.minecraft.entity.player.*;
import net.minecraft.init.*;
import net.minecraft.network.*;
import net.minecraft.server.*;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.relauncher.*;
import org.lwjgl.input.*;

public class Minecraft {
    static { System.setProperty("java.awt.headless", "true"); }

    private static Minecraft instance;
    public final int field_71443_c = 854, field_71440_d = 480; // the display; the GUI is drawn at scale 2
    public final FontRenderer field_71466_p = new FontRenderer();
    public final RenderItem renderItem = new RenderItem();
    private final TextureManager textures = new TextureManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final MinecraftServer server = new MinecraftServer();
    public final NetworkManager connection = new NetworkManager(this);
    public final WorldClient field_71441_e = new WorldClient();
    public final EntityPlayerSP field_71439_g = new EntityPlayerSP(field_71441_e);
    public final EntityPlayerMP serverPlayer = new EntityPlayerMP(server.world);
    public GuiScreen field_71462_r;
    public Graphics2D canvas;
    private int mouseX, mouseY;

    private Minecraft() {
        new NetHandlerPlayServer(connection, serverPlayer);
        server.players.add(serverPlayer);
        serverPlayer.field_71069_bz.addListener(serverPlayer);
    }

    public static Minecraft func_71410_x() { return instance; }

    public static Minecraft start() {
        if (Items.field_151137_ax == null || Blocks.field_150350_a == null) throw new IllegalStateException("vanilla registries");
        instance = new Minecraft();
        Loader.load(Side.CLIENT);
        for (String mod : Loader.MODS.keySet()) I18n.load(mod);
        return instance;
    }

    /**
     * Always queues and returns nothing; Minecraft returns a future and runs the task at once when
     * called from the main thread.
     */
    public void func_152344_a(Runnable task) { tasks.add(task); }
    public TextureManager func_110434_K() { return textures; }

    /** One tick of the server, then of this client: its queue, then its world. */
    public void runTick() {
        // The integrated server ticks on this thread here, first in each tick; in Minecraft it
        // runs on its own thread.
        server.tick();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        field_71441_e.tick();
    }

    /** The player moves here; the server takes the new position. */
    public void moveTo(double x, double y, double z) {
        field_71439_g.func_70107_b(x, y, z);
        serverPlayer.func_70107_b(x, y, z);
    }

    /** A right click on a block: used on the client, then on the server. */
    public void rightClick(BlockPos pos) {
        IBlockState state = field_71441_e.func_180495_p(pos);
        state.func_177230_c().func_180639_a(field_71441_e, pos, state, field_71439_g, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1, 0.5F);
        server.tasks.add(() -> {
            IBlockState now = server.world.func_180495_p(pos);
            now.func_177230_c().func_180639_a(server.world, pos, now, serverPlayer, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1, 0.5F);
        });
    }

    /**
     * The old screen's onGuiClosed is not called here, unlike Minecraft; closing a container
     * screen instead resets the player's open container and queues the server-side close.
     */
    public void func_147108_a(GuiScreen screen) {
        if (screen == null && field_71462_r instanceof GuiContainer) {
            field_71439_g.field_71070_bA = field_71439_g.field_71069_bz;
            server.tasks.add(serverPlayer::func_71128_l);
        }
        field_71462_r = screen;
        if (screen != null) screen.func_146280_a(this, field_71443_c / 2, field_71440_d / 2);
    }

    /** One mouse event at GUI coordinates: Mouse's event fields are set as LWJGL's event loop sets them. */
    public void mouse(int x, int y, int button, boolean pressed, int wheel) {
        try {
            set("event_x", x * 2);
            set("event_y", (field_71440_d / 2 - 1 - y) * 2);
            set("eventButton", button);
            set("eventState", pressed);
            set("event_dwheel", wheel);
            mouseX = x;
            mouseY = y;
            if (field_71462_r != null) field_71462_r.func_146274_d();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void click(int x, int y) {
        mouse(x, y, 0, true, 0);
        mouse(x, y, 0, false, 0);
    }

    private static void set(String name, Object value) throws ReflectiveOperationException {
        Field f = Mouse.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Draws the open screen into an image of the display. */
    public BufferedImage render() {
        BufferedImage image = new BufferedImage(field_71443_c, field_71440_d, BufferedImage.TYPE_INT_ARGB);
        canvas = image.createGraphics();
        try {
            canvas.setColor(new Color(0xFF3B5A2F, true));
            canvas.fillRect(0, 0, field_71443_c, field_71440_d);
            canvas.scale(2, 2);
            canvas.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            if (field_71462_r != null) field_71462_r.func_73863_a(mouseX, mouseY, 0);
        } finally {
            canvas.dispose();
            canvas = null;
        }
        return image;
    }
}
