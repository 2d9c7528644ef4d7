// Stand-in of Minecraft 1.12.2: a list NBT tag of one tag type.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();
    byte type;

    @Override public byte func_74732_a() { return 9; }

    public void func_74742_a(NBTBase tag) {
        if (type == 0) type = tag.func_74732_a();
        if (type == tag.func_74732_a()) list.add(tag);
    }

    public int func_74745_c() { return list.size(); }

    public NBTTagCompound func_150305_b(int i) {
        NBTBase v = i >= 0 && i < list.size() ? list.get(i) : null;
        return v instanceof NBTTagCompound ? (NBTTagCompound) v : new NBTTagCompound();
    }

    @Override public NBTTagList func_74737_b() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase t : list) copy.func_74742_a(t.func_74737_b());
        return copy;
    }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (NBTBase t : list) t.write(out);
    }

    @Override public void read(DataInput in) throws IOException {
        list.clear();
        type = in.readByte();
        for (int i = in.readInt(); i > 0; i--) list.add((NBTBase) readValue(in, type));
    }

    @Override public boolean equals(Object o) { return o instanceof NBTTagList && list.equals(((NBTTagList) o).list); }
    @Override public int hashCode() { return list.hashCode(); }
    /**
     * Java's list text puts a space after each comma; Minecraft writes [a,b].
     */
    @Override public String toString() { return list.toString(); }
}
