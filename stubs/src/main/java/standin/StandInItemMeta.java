// Stand-in server (stubs/, see README): the meta of an item.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInItemMeta implements ItemMeta {

    private Component displayName;
    private List<Component> lore = new ArrayList<>();
    private Integer customModelData;
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private final Map<Enchantment, Integer> enchants = new HashMap<>();

    @Override
    public Component displayName() {
        return displayName;
    }

    @Override
    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    @Override
    public List<Component> lore() {
        // Gives an empty list when there is no lore, where Paper gives null.
        return lore;
    }

    @Override
    public void lore(List<? extends Component> lore) {
        this.lore = lore != null ? new ArrayList<>(lore) : new ArrayList<>();
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public int getCustomModelData() {
        // With no data set, unboxing throws NullPointerException, where Paper throws
        // IllegalStateException.
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    @Override
    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Stores any level and ignores ignoreLevelRestriction, which Paper honours.
        return enchants.put(enchantment, level) == null;
    }
}
