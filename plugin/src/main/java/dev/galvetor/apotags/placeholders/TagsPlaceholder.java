package dev.galvetor.apotags.placeholders;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;
import dev.galvetor.apotags.utils.ColorUtils;

import java.util.Optional;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PlaceholderAPI expansion for ApoTags.
 *
 * Provides the following tokens:
 * <ul>
 *   <li>%apotags_tag%          — active tag raw string</li>
 *   <li>%apotags_tag_plain%    — active tag with color codes stripped</li>
 *   <li>%apotags_tag_id%       — active tag config ID</li>
 * </ul>
 */
public class TagsPlaceholder extends PlaceholderExpansion {

    private final ApoTags plugin;

    public TagsPlaceholder(final ApoTags plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "apotags";
    }

    @Override
    public @NotNull String getAuthor() {
        return "Example Author & Example Studio";
    }

    @Override
    public @NotNull String getVersion() {
        return this.plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public @Nullable String onPlaceholderRequest(final Player player, final @NotNull String params) {
        // A null player yields an empty string rather than null, so the token renders blank
        // instead of staying unreplaced.
        if (player == null) return "";

        final String tagId = this.plugin.getStorageManager().getTag(player.getUniqueId());
        if (tagId == null) return "";

        final Optional<Tag> optionalTag = this.plugin.getTagManager().getTag(tagId);
        // A stored ID whose tag is missing or disabled renders blank; the stored ID itself is left
        // untouched.
        if (optionalTag.isEmpty() || !optionalTag.get().isEnabled()) return "";

        final Tag tag = optionalTag.get();

        // Lowercased so tokens match regardless of case, e.g. TAG_ID.
        return switch (params.toLowerCase()) {
            // %apotags_tag% → raw tag in placeholder format
            case "tag"       -> ColorUtils.toRawPlaceholder(tag.getRawTag());

            // %apotags_tag_plain% → all stripped, pure text
            case "tag_plain" -> ColorUtils.stripColors(tag.getRawTag());

            // %apotags_tag_id% → the tag's config ID
            case "tag_id"    -> tag.getId();

            // Returning null tells PlaceholderAPI the token is unknown, so it is left as typed.
            default -> null;
        };
    }
}
