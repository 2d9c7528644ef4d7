// Stand-in of Forge 1.12.2: NBT in packet buffers.
package net.minecraftforge.fml.common.network;

import java.io.*;
import io.netty.buffer.*;
import net.minecraft.nbt.*;

public final class ByteBufUtils {
    private ByteBufUtils() {}

    public static void writeTag(ByteBuf to, NBTTagCompound tag) {
        try (DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(to))) {
            // Null is marked by a boolean flag here; Forge writes a lone end-tag byte instead.
            out.writeBoolean(tag != null);
            if (tag != null) tag.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static NBTTagCompound readTag(ByteBuf from) {
        try (DataInputStream in = new DataInputStream(new ByteBufInputStream(from))) {
            if (!in.readBoolean()) return null;
            NBTTagCompound tag = new NBTTagCompound();
            tag.read(in);
            return tag;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
