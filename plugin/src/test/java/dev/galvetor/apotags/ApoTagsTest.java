/*
 * Drives a scripted test server from ServerTest: each test calls start(), then sends script lines
 * through run and compares the text that comes back. Script lines run a command as a player or the
 * console, give permissions or op, and view or click a player's open menu. Others resolve
 * placeholders and ask for tab completions. The bundled tags are default (free, shown as
 * [Member]), vip (needs apotags.tag.vip) and legend (disabled), which the expected output relies
 * on. tags() rereads tags.yml from disk, so its checks prove that a change was written to the
 * file.
 */
package dev.galvetor.apotags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** One test for each job of ../shared/JOBS.md, typed as its users type it. */
class ApoTagsTest extends ServerTest {

    /**
     * Exact prefix and text of the no_permission message, shared by every check where a player is
     * refused.
     */
    static final String NO_PERMISSION = "[ApoTags] You do not have permission to do that.";

    @Test
    void startWritesAndReadsTheDataFolderAndRegistersTheParts() throws Exception {
        // The first start must write each default file, including the H2 database file for player
        // data, and log three loaded tags.
        start();
        for (String name : List.of("config.yml", "messages.yml", "tags.yml", "gui/gui_user.yml", "gui/gui_admin.yml",
                "playerdata.mv.db")) {
            assertTrue(file(name).exists(), name);
        }
        assertTrue(log.containsAll(List.of("[INFO] [ApoTags] Loaded 3 tags.", "[INFO] [ApoTags] Storage: H2 database opened.",
                "[INFO] [ApoTags] [PlaceholderAPI] Expansion registered. %apotags_tag% is now available.")));

        // Writing the menu file before restarting shows that an existing copy is read rather than
        // overwritten; start(false) starts without PlaceholderAPI, as the warning asserted next
        // shows.
        write("gui/gui_user.yml", "title: '&aMy Tags'\n");
        server.stop();
        start(false);
        assertTrue(log.contains("[WARNING] [ApoTags] [PlaceholderAPI] Plugin not found. Placeholder support disabled."));
        assertTrue(run("as Steve apotags", "view Steve").startsWith("[view] My Tags\n[view] 0 NAME_TAG [Member]"));
    }

    @Test
    void apotagsOpensTheTagMenuForPlayersOnly() throws Exception {
        start();
        // Selecting first makes the default tag show as Equipped and glowing.
        run("as Steve apotags select default");
        String menu = run("as Steve tags", "view Steve");
        assertTrue(menu.contains("[view] 0 NAME_TAG [Member] | The tag every player may wear. / ---------- / Equipped | cmd=1 glow"));
        // The trailing newline anchors the end of the line, proving that the locked VIP item has
        // no glow.
        assertTrue(menu.contains("[view] 1 PAPER [VIP] | For our supporters. / ---------- / Locked | cmd=2\n"));
        assertTrue(menu.contains("[view] 48 GRAY_STAINED_GLASS_PANE"));
        assertTrue(menu.contains("[view] 49 BARRIER Remove tag | Click to wear no tag."));
        // The disabled legend tag must not appear in a player's menu at all.
        assertFalse(menu.contains("Legend"));
        // The console typing `/apotags` alone is refused as player-only.
        assertEquals("[console] [ApoTags] This command is for players only.", run("/apotags"));
    }

    @Test
    void menuClicksSelectResetAndRefuseLockedTags() throws Exception {
        start();
        run("as Steve apotags");
        // Every click reports cancelled, even on an empty slot (slot 20) where nothing else
        // happens.
        assertEquals("[Steve] [ApoTags] Your tag is now [Member].\n[click] cancelled", run("click Steve 0"));
        assertTrue(run("view Steve").contains("[view] 0 NAME_TAG [Member] | The tag every player may wear. / ---------- / Equipped"));
        assertEquals("[Steve] " + NO_PERMISSION + "\n[click] cancelled", run("click Steve 1"));
        assertEquals("[click] cancelled", run("click Steve 20"));
        assertEquals("[Steve] [ApoTags] Your tag was removed.\n[click] cancelled", run("click Steve 49"));
        // Brackets make the empty placeholder result visible after the tag was removed.
        assertEquals("[papi] []", run("papi Steve [%apotags_tag_id%]"));
    }

    @Test
    void selectAnswersEachCase() throws Exception {
        start();
        // The four refusals in turn: unknown id, disabled tag, missing permission, missing
        // argument; granting the permission then lets the same select through.
        assertEquals("[Steve] [ApoTags] There is no tag nope.", run("as Steve apotags select nope"));
        assertEquals("[Steve] [ApoTags] That tag is disabled.", run("as Steve apotags select legend"));
        assertEquals("[Steve] " + NO_PERMISSION, run("as Steve apotags select vip"));
        assertEquals("[Steve] [ApoTags] Invalid usage. Type /apotags help.", run("as Steve apotags select"));
        run("perm Steve apotags.tag.vip");
        assertEquals("[Steve] [ApoTags] Your tag is now [VIP].", run("as Steve apotags select vip"));
    }

    @Test
    void listShowsWhatEachSenderMaySee() throws Exception {
        start();
        run("as Steve apotags select default", "op Alex");
        // A plain player lists only the tags he may use, followed by his active tag.
        assertEquals("[Steve] Tags (1):\n[Steve] #1 default [Member] (free)\n[Steve] [ApoTags] Your active tag: [Member]",
                run("as Steve apotags list"));
        assertEquals("[Steve] " + NO_PERMISSION, run("as Steve apotags list all"));
        assertEquals("[Steve] " + NO_PERMISSION, run("as Steve apotags list Alex"));
        assertTrue(run("as Alex apotags list all").contains("[Alex] Tags (3):\n[Alex] #1 default"));
        // Listing another player shows that player's usable tags without an active-tag line.
        assertEquals("[Alex] Tags (1):\n[Alex] #1 default [Member] (free)", run("as Alex apotags list Steve"));
        assertEquals("[Alex] [ApoTags] Player Bob is not online.", run("as Alex apotags list Bob"));
    }

    @Test
    void helpShowsAdminAndReloadLinesOnlyWithTheirPermissions() throws Exception {
        start();
        String help = run("as Steve apotags help");
        // A plain player sees six help lines; reload and admin lines appear only with their
        // permissions, and apotags.admin gives nineteen.
        assertEquals(6, help.lines().count());
        assertFalse(help.contains("reload"));
        run("perm Steve apotags.command.reload");
        help = run("as Steve apotags help");
        assertTrue(help.endsWith("[Steve] /apotags reload - reload the files"));
        assertFalse(help.contains("/apotags admin"));
        run("perm Alex apotags.admin");
        assertEquals(19, run("as Alex apotags help").lines().count());
    }

    @Test
    void enableAndDisableChangeTagsYml() throws Exception {
        start();
        // Enabling or disabling twice answers "already", and an unknown id answers like select
        // does.
        assertEquals("[console] [ApoTags] Tag legend enabled.", run("apotags enable legend"));
        assertTrue(tags().getBoolean("legend.enabled", false));
        assertEquals("[console] [ApoTags] Tag legend is already enabled.", run("apotags enable legend"));
        assertEquals("[console] [ApoTags] Tag vip disabled.", run("apotags disable vip"));
        assertFalse(tags().getBoolean("vip.enabled", true));
        assertEquals("[console] [ApoTags] Tag vip is already disabled.", run("apotags disable vip"));
        assertEquals("[console] [ApoTags] There is no tag nope.", run("apotags disable nope"));
    }

    @Test
    void setDisplayAndSetOrderChangeTagsYmlAndTheMenu() throws Exception {
        start();
        assertEquals("[console] [ApoTags] Tag vip now shows as [Gold VIP].", run("apotags setdisplay vip &6[Gold VIP]"));
        assertEquals("&6[Gold VIP]", tags().getString("vip.tag"));
        assertEquals("[console] [ApoTags] Tag vip now has order 0.", run("apotags setorder vip 0"));
        // A non-integer order is refused, and the check right after shows the stored order is
        // still 0.
        assertEquals("[console] [ApoTags] Invalid usage. Type /apotags help.", run("apotags setorder vip 2.5"));
        assertEquals(0, tags().getInt("vip.order", -1));
        // Order 0 moves vip to the first menu slot, with its new display text.
        assertTrue(run("as Steve apotags", "view Steve").contains("[view] 0 PAPER [Gold VIP]"));
    }

    @Test
    void theCommandsThatTheHelpLists() throws Exception {
        start();
        run("op Alex");
        // Matched by pattern because the version number comes from plugin.yml.
        assertTrue(run("as Steve apotags version").matches("\\[Steve] \\[ApoTags] ApoTags version \\d.*"));
        assertEquals("[console] [ApoTags] Steve now wears tag vip.", run("apotags set Steve vip"));
        assertEquals("[papi] vip", run("papi Steve %apotags_tag_id%"));
        assertEquals("[console] [ApoTags] Player Bob is not online.", run("apotags set Bob vip"));
        assertEquals("[console] [ApoTags] There is no tag nope.", run("apotags set Steve nope"));
        assertEquals("[console] [ApoTags] Steve no longer wears a tag.", run("apotags clear Steve"));
        assertEquals("[papi] []", run("papi Steve [%apotags_tag_id%]"));

        // Words after the id are joined into the display text, and the reply shows it without
        // colour codes.
        assertEquals("[console] [ApoTags] Created tag star: [Star] Shiny.", run("apotags create star &e[Star] Shiny"));
        assertEquals("[console] [ApoTags] There is already a tag star.", run("apotags create star x"));
        assertEquals("[console] [ApoTags] Tag star has a new description.", run("apotags setdesc star One|Two"));
        assertEquals(List.of("One", "Two"), tags().getStringList("star.lore"));
        // The created tag is free and listed fourth, after the three bundled tags.
        assertTrue(run("apotags list all").endsWith("[console] #4 star [Star] Shiny (free)"));
        assertEquals("[console] [ApoTags] Deleted tag star.", run("apotags delete star"));
        assertEquals("[console] [ApoTags] There is no tag star.", run("apotags delete star"));

        assertTrue(run("as Alex apotags admin", "view Alex").startsWith("[view] [Admin] ApoTags\n"));
        // writeTags(1) replaces tags.yml with a single tag, so the reload must log one loaded tag.
        writeTags(1);
        assertEquals("[INFO] [ApoTags] Loaded 1 tags.\n[INFO] [ApoTags] ApoTags reloaded successfully.\n"
                + "[console] [ApoTags] ApoTags reloaded.", run("apotags reload"));
        assertTrue(run("apotags list all").startsWith("[console] Tags (1):"));
    }

    @Test
    void adminMenuTogglesTagsOnShiftClickOnly() throws Exception {
        start();
        run("op Alex", "as Alex apotags admin");
        String menu = run("view Alex");
        assertTrue(menu.contains("[view] 0 NAME_TAG [Member] | The tag every player may wear. / ---------- / Enabled / free /  "
                + "/ Shift-click to toggle glow"));
        assertTrue(menu.contains("[view] 2 PAPER [Legend] | Not handed out yet. / ---------- / Disabled / Permission: "
                + "apotags.tag.legend /  / Shift-click to toggle\n"));
        // A plain right-click changes nothing; only a shift-click toggles.
        assertEquals("[click] cancelled", run("click Alex 2 right"));
        assertEquals("[Alex] [ApoTags] Tag legend enabled.\n[click] cancelled", run("click Alex 2 shift_right"));
        assertTrue(tags().getBoolean("legend.enabled", false));
        // An enabled tag shows as a NAME_TAG and a disabled one as PAPER, as the two menu lines
        // above also show.
        assertTrue(run("view Alex").contains("[view] 2 NAME_TAG [Legend]"));
    }

    @Test
    void placeholdersGiveTheActiveTag() throws Exception {
        start();
        run("perm Steve apotags.tag.vip", "as Steve apotags select vip");
        // An unknown placeholder is left as typed; the tag form keeps '§' codes while the plain
        // form drops them.
        assertEquals("[papi] §6[VIP] / [VIP] / vip / %apotags_other%",
                run("papi Steve %apotags_tag% / %apotags_tag_plain% / %apotags_tag_id% / %apotags_other%"));
        // A player without an active tag gets empty strings.
        assertEquals("[papi] [] []", run("papi Alex [%apotags_tag%] [%apotags_tag_id%]"));
        run("apotags disable vip");
        // Disabling a tag empties the placeholder even though it is still the player's choice.
        assertEquals("[papi] []", run("papi Steve [%apotags_tag%]"));
    }

    @Test
    void tabCompletionSuggestsWhatTheSenderMayUse() throws Exception {
        start();
        // A plain player is offered only the subcommands he may use, in registration order, and
        // never the "" entry.
        assertEquals("[tab] help, list, select, version", run("tab Steve apotags "));
        // The alias tags completes like apotags.
        assertEquals("[tab] select", run("tab Steve tags se"));
        assertEquals("[tab] default, vip", run("tab Steve apotags select "));
        // Steve may not use enable, so he is offered nothing, while the console is offered only
        // legend, the one disabled tag.
        assertEquals("[tab] ", run("tab Steve apotags enable "));
        assertEquals("[tab] legend", run("tab console apotags enable "));
        assertEquals("[tab] set, setorder, setdisplay, setdesc", run("tab console apotags set"));
    }
}
