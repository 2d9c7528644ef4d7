// Stand-in of Minecraft 26.x: a stack of an item with a count and data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
  public static final ItemStack EMPTY = new ItemStack(null, 0, null);
  /** Count (0 for empty), then item id and components. */
  public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(ItemStack::write, ItemStack::read);
  private final Item item;
  private int count;
  private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

  public ItemStack(ItemLike item) {
    this(item, 1);
  }

  public ItemStack(ItemLike item, int count) {
    this(Objects.requireNonNull(item, "item").asItem(), count, null);
  }

  private ItemStack(Item item, int count, Void unused) {
    this.item = item;
    this.count = count;
  }

  public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

  public Item getItem() { return isEmpty() ? Items.AIR : item; }

  public boolean is(Item other) { return getItem() == other; }

  public int getCount() { return isEmpty() ? 0 : count; }

  public void setCount(int count) { this.count = count; }

  public void grow(int amount) { count += amount; }

  public void shrink(int amount) { count -= amount; }

  /**
   * Reads only the item's default, so a max-stack-size component set on this stack changes nothing
   * here; the game reads the stack's own component first.
   */
  public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

  public boolean isStackable() { return getMaxStackSize() > 1; }

  @SuppressWarnings("unchecked")
  public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

  public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

  public <T> void set(DataComponentType<T> type, T value) {
    if (value == null) components.remove(type);
    else components.put(type, value);
  }

  public Component getHoverName() {
    Component name = get(DataComponents.CUSTOM_NAME);
    return name != null ? name : getItem().getName();
  }

  public ItemStack copy() { return copyWithCount(getCount()); }

  public ItemStack copyWithCount(int count) {
    if (isEmpty()) return EMPTY;
    ItemStack copy = new ItemStack(item, count, null);
    copy.components.putAll(components);
    return copy;
  }

  /** Takes up to amount off this stack into a new one. */
  public ItemStack split(int amount) {
    int taken = Math.min(amount, getCount());
    ItemStack part = copyWithCount(taken);
    shrink(taken);
    return part;
  }

  public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
    if (!a.is(b.getItem())) return false;
    return a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components);
  }

  public static boolean matches(ItemStack a, ItemStack b) {
    return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
  }

  /**
   * Adds the components after the item; the game prints only the count and the item.
   */
  @Override public String toString() { return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components); }

  /**
   * Writes the item as its id string and each component by name, with no entries for removed ones;
   * the game writes the item as a registry number and the components as a patch.
   */
  private static void write(RegistryFriendlyByteBuf buf, ItemStack stack) {
    if (stack.isEmpty()) {
      buf.writeVarInt(0);
      return;
    }
    buf.writeVarInt(stack.getCount());
    buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
    buf.writeVarInt(stack.components.size());
    stack.components.forEach((type, value) -> {
      buf.writeUtf(type.name());
      encode(buf, type, value);
    });
  }

  @SuppressWarnings("unchecked")
  private static <T> void encode(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
    type.streamCodec().encode(buf, (T) value);
  }

  private static ItemStack read(RegistryFriendlyByteBuf buf) {
    int count = buf.readVarInt();
    if (count <= 0) return EMPTY;
    String id = buf.readUtf();
    Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
    if (item == null) throw new IllegalArgumentException("Unknown item " + id);
    ItemStack stack = new ItemStack(item, count);
    for (int i = ByteBufCodecs.VAR_INT.decode(buf); i > 0; i--) {
      DataComponentType<?> type = DataComponents.byName(buf.readUtf());
      stack.components.put(type, type.streamCodec().decode(buf));
    }
    return stack;
  }
}
