// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {

    Component displayName();

    void displayName(Component displayName);

    List<Component> lore();

    void lore(List<? extends Component> lore);

    boolean hasCustomModelData();

    int getCustomModelData();

    void setCustomModelData(Integer data);

    void addItemFlags(ItemFlag... flags);

    boolean hasEnchants();

    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
}
