// Stand-in of Minecraft 1.12.2: a creative inventory tab.
package net.minecraft.creativetab;

import java.util.*;
import net.minecraft.client.resources.*;
import net.minecraft.item.*;

public abstract class CreativeTabs {
    public static final List<CreativeTabs> TABS = new ArrayList<>();
    private final String label;

    public CreativeTabs(String label) { this.label = label; TABS.add(this); }

    public abstract ItemStack func_78016_d();
    /**
     * Minecraft's version returns the key untranslated.
     */
    public String func_78024_c() { return I18n.func_135052_a("itemGroup." + label); }
}
