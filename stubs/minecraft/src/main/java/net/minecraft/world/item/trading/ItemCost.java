// Stand-in of Minecraft 26.x: what a trade asks for: an item, a count and the exact components.
package net.minecraft.world.item.trading;

import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentExactPredicate;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemCost(Item item, int count, DataComponentExactPredicate components) {
  public ItemCost(ItemLike item) {
    this(item, 1);
  }

  public ItemCost(ItemLike item, int count) {
    this(item.asItem(), count, DataComponentExactPredicate.EMPTY);
  }

  public ItemCost withComponents(UnaryOperator<DataComponentExactPredicate.Builder> change) {
    DataComponentExactPredicate.Builder builder = DataComponentExactPredicate.builder();
    components.expected().forEach((type, value) -> expect(builder, type, value));
    return new ItemCost(item, count, change.apply(builder).build());
  }

  @SuppressWarnings("unchecked")
  private static <T> void expect(DataComponentExactPredicate.Builder builder, DataComponentType<T> type, Object value) {
    builder.expect(type, (T) value);
  }

  /** The stack this cost stands for. */
  public ItemStack itemStack() {
    // Builds a new stack on each call; the game's cost makes its stack once, when the cost is
    // built, and returns that one.
    ItemStack stack = new ItemStack(item, count);
    components.expected().forEach((type, value) -> set(stack, type, value));
    return stack;
  }

  @SuppressWarnings("unchecked")
  private static <T> void set(ItemStack stack, DataComponentType<T> type, Object value) {
    stack.set(type, (T) value);
  }
}
