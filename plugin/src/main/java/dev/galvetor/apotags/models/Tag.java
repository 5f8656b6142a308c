package dev.galvetor.apotags.models;

import java.util.List;

/**
 * One tag from tags.yml. TagManager changes it in place and writes it back to the file.
 */
public class Tag {

    private final String id;
    private int order;
    private String rawTag;
    private List<String> lore;
    private final String permission;
    private boolean enabled;

    public Tag(String id, int order, String rawTag, List<String> lore, String permission, boolean enabled) {
        this.id = id;
        this.order = order;
        this.rawTag = rawTag;
        this.lore = lore;
        this.permission = permission;
        this.enabled = enabled;
    }

    public String getId() { return id; }

    public int getOrder() { return order; }

    public void setOrder(int order) { this.order = order; }

    /** @return the display text with its '&' colour codes, e.g. "&6[VIP]" */
    public String getRawTag() { return rawTag; }

    public void setRawTag(String rawTag) { this.rawTag = rawTag; }

    public List<String> getLore() { return lore; }

    public void setLore(List<String> lore) { this.lore = lore; }

    public String getPermission() { return permission; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** @return true when the tag needs no permission, which tags.yml writes as "none" */
    public boolean isFree() { return "none".equals(permission); }
}
