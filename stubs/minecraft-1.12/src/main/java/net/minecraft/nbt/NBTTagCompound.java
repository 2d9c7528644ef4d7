// Stand-in of Minecraft 1.12.2: a compound NBT tag (named values).
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> map = new HashMap<>();

    @Override public byte func_74732_a() { return 10; }

    public void func_74782_a(String k, NBTBase v) { map.put(k, v); }
    public void func_74774_a(String k, byte v) { map.put(k, v); }
    public void func_74777_a(String k, short v) { map.put(k, v); }
    public void func_74768_a(String k, int v) { map.put(k, v); }
    public void func_74772_a(String k, long v) { map.put(k, v); }
    public void func_74780_a(String k, double v) { map.put(k, v); }
    public void func_74778_a(String k, String v) { map.put(k, v); }
    public void func_74783_a(String k, int[] v) { map.put(k, v); }
    public void func_74757_a(String k, boolean v) { func_74774_a(k, (byte) (v ? 1 : 0)); }
    public void func_186854_a(String k, UUID v) {
        func_74772_a(k + "Most", v.getMostSignificantBits());
        func_74772_a(k + "Least", v.getLeastSignificantBits());
    }

    private Number num(String k) { Object v = map.get(k); return v instanceof Number ? (Number) v : 0; }
    public byte func_74771_c(String k) { return num(k).byteValue(); }
    public short func_74765_d(String k) { return num(k).shortValue(); }
    public int func_74762_e(String k) { return num(k).intValue(); }
    public long func_74763_f(String k) { return num(k).longValue(); }
    public double func_74769_h(String k) { return num(k).doubleValue(); }
    public boolean func_74767_n(String k) { return func_74771_c(k) != 0; }
    public String func_74779_i(String k) { Object v = map.get(k); return v instanceof String ? (String) v : ""; }
    public int[] func_74759_k(String k) { Object v = map.get(k); return v instanceof int[] ? (int[]) v : new int[0]; }
    public NBTTagCompound func_74775_l(String k) {
        Object v = map.get(k);
        return v instanceof NBTTagCompound ? (NBTTagCompound) v : new NBTTagCompound();
    }
    public NBTTagList func_150295_c(String k, int type) {
        Object v = map.get(k);
        return v instanceof NBTTagList && (((NBTTagList) v).func_74745_c() == 0 || ((NBTTagList) v).type == type)
            ? (NBTTagList) v : new NBTTagList();
    }
    public UUID func_186857_a(String k) { return new UUID(func_74763_f(k + "Most"), func_74763_f(k + "Least")); }

    /** Type 99 stands for any number. */
    public boolean func_150297_b(String k, int type) {
        Object v = map.get(k);
        return v != null && (id(v) == type || type == 99 && v instanceof Number);
    }
    public boolean func_186855_b(String k) { return func_150297_b(k + "Most", 99) && func_150297_b(k + "Least", 99); }

    public NBTTagCompound func_179237_a(NBTTagCompound other) {
        for (Map.Entry<String, Object> e : other.map.entrySet()) {
            Object mine = map.get(e.getKey());
            if (mine instanceof NBTTagCompound && e.getValue() instanceof NBTTagCompound)
                ((NBTTagCompound) mine).func_179237_a((NBTTagCompound) e.getValue());
            else map.put(e.getKey(), copyValue(e.getValue()));
        }
        return this;
    }

    @Override public NBTTagCompound func_74737_b() { return new NBTTagCompound().func_179237_a(this); }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.writeByte(id(e.getValue()));
            out.writeUTF(e.getKey());
            writeValue(out, e.getValue());
        }
        out.writeByte(0);
    }

    @Override public void read(DataInput in) throws IOException {
        map.clear();
        for (byte id; (id = in.readByte()) != 0; ) {
            String key = in.readUTF();
            map.put(key, readValue(in, id));
        }
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof NBTTagCompound) || !map.keySet().equals(((NBTTagCompound) o).map.keySet())) return false;
        for (Map.Entry<String, Object> e : map.entrySet())
            if (!Objects.deepEquals(e.getValue(), ((NBTTagCompound) o).map.get(e.getKey()))) return false;
        return true;
    }

    /**
     * Hashes the key set alone, where Minecraft's hash also covers the values.
     */
    @Override public int hashCode() { return map.keySet().hashCode(); }
    /**
     * Gives Java's map text such as {k=1}, not Minecraft's form such as {k:1b} with type suffixes.
     */
    @Override public String toString() { return map.toString(); }
}
