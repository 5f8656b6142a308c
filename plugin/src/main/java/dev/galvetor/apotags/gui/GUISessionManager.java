package dev.galvetor.apotags.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Static holder that tracks per-player GUI session data such as the current page and mode.
 */
public class GUISessionManager {

    /**
     * The mode of the GUI a player currently has open.
     */
    public enum GUIMode { PLAYER, ADMIN }

    /**
     * Entries persist until clear is called. Absent players read as page 0 and PLAYER mode.
     */
    private static final Map<UUID, Integer>   pages = new HashMap<>();
    private static final Map<UUID, GUIMode>   modes = new HashMap<>();

    private GUISessionManager() {}

    public static void setPage(UUID uuid, int page) { pages.put(uuid, page); }

    public static int getPage(UUID uuid) { return pages.getOrDefault(uuid, 0); }

    public static void setMode(UUID uuid, GUIMode mode) { modes.put(uuid, mode); }

    public static GUIMode getMode(UUID uuid) { return modes.getOrDefault(uuid, GUIMode.PLAYER); }

    /**
     * Removes all session data for the given player.
     */
    public static void clear(UUID uuid) {
        // Both maps are cleared together so a stale mode never outlives its page.
        pages.remove(uuid);
        modes.remove(uuid);
    }
}
