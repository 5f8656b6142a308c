// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.enchantments;

public class Enchantment {

    public static final Enchantment LUCK = new Enchantment();

    protected Enchantment() {}
}
