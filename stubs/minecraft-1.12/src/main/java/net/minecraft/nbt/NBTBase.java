// Stand-in of Minecraft 1.12.2: the base of NBT tags, with the binary form packets carry.
package net.minecraft.nbt;

import java.io.*;

public abstract class NBTBase {
    public abstract byte func_74732_a();
    public abstract NBTBase func_74737_b();
    public abstract void write(DataOutput out) throws IOException;
    /**
     * No depth or size limit here, unlike Minecraft's read, which takes a depth and an
     * NBTSizeTracker.
     */
    public abstract void read(DataInput in) throws IOException;

    /**
     * Minecraft's float (5) and byte-array (7) types have no case here.
     */
    static byte id(Object v) {
        if (v instanceof NBTBase) return ((NBTBase) v).func_74732_a();
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Double) return 6;
        if (v instanceof String) return 8;
        return 11; // int[]
    }

    static void writeValue(DataOutput out, Object v) throws IOException {
        switch (id(v)) {
            case 1: out.writeByte((Byte) v); break;
            case 2: out.writeShort((Short) v); break;
            case 3: out.writeInt((Integer) v); break;
            case 4: out.writeLong((Long) v); break;
            case 6: out.writeDouble((Double) v); break;
            case 8: out.writeUTF((String) v); break;
            case 11: int[] a = (int[]) v; out.writeInt(a.length); for (int i : a) out.writeInt(i); break;
            default: ((NBTBase) v).write(out);
        }
    }

    static Object readValue(DataInput in, byte id) throws IOException {
        switch (id) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 6: return in.readDouble();
            case 8: return in.readUTF();
            case 11: int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return a;
            default:
                NBTBase tag = id == 9 ? new NBTTagList() : new NBTTagCompound();
                tag.read(in);
                return tag;
        }
    }

    static Object copyValue(Object v) {
        return v instanceof NBTBase ? ((NBTBase) v).func_74737_b() : v instanceof int[] ? ((int[]) v).clone() : v;
    }
}
