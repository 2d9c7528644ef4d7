// Stand-in of Minecraft 26.x: a creative inventory tab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
  private final Component displayName;
  private final Supplier<ItemStack> iconGenerator;
  private final DisplayItemsGenerator displayItemsGenerator;
  private ItemStack icon;
  private List<ItemStack> displayItems = List.of();

  protected CreativeModeTab(Builder builder) {
    this.displayName = builder.title;
    this.iconGenerator = builder.icon;
    this.displayItemsGenerator = builder.displayItems;
  }

  public static Builder builder() { return new Builder(); }

  public Component getDisplayName() { return displayName; }

  /** Built on first use, as the game does. */
  public ItemStack getIconItem() {
    if (icon == null) icon = iconGenerator.get();
    return icon;
  }

  /** Fills the tab, as the game does when the creative screen or a search needs it. */
  public void buildContents(ItemDisplayParameters parameters) {
    List<ItemStack> items = new ArrayList<>();
    // Every accepted stack is kept as given, whereas Minecraft's builder rejects stacks whose
    // count is not one and stacks added twice.
    displayItemsGenerator.accept(parameters, items::add);
    displayItems = List.copyOf(items);
  }

  public Collection<ItemStack> getDisplayItems() { return displayItems; }

  /**
   * This stub carries only the permission flag; Minecraft's parameters also carry the enabled
   * features and a registry lookup.
   */
  public record ItemDisplayParameters(boolean hasPermissions) {
  }

  public interface Output {
    void accept(ItemStack stack);

    default void accept(ItemLike item) { accept(new ItemStack(item)); }

    // production name called by package forge
    default void m_246326_(ItemLike item) { accept(item); }
  }

  public interface DisplayItemsGenerator {
    void accept(ItemDisplayParameters parameters, Output output);
  }

  public static class Builder {
    private Component title = Component.empty();
    private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
    private DisplayItemsGenerator displayItems = (parameters, output) -> { };

    public Builder title(Component title) {
      this.title = title;
      return this;
    }

    public Builder icon(Supplier<ItemStack> icon) {
      this.icon = icon;
      return this;
    }

    public Builder displayItems(DisplayItemsGenerator displayItems) {
      this.displayItems = displayItems;
      return this;
    }

    public CreativeModeTab build() { return new CreativeModeTab(this); }

    // production names called by package forge
    public Builder m_257501_(DisplayItemsGenerator displayItems) { return displayItems(displayItems); }

    public CreativeModeTab m_257652_() { return build(); }
  }
}
