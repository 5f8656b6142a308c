// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.entity;

public interface Player extends HumanEntity {
}
