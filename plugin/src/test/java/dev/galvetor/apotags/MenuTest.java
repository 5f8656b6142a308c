/*
 * Drives the tag menus through console lines that open, view, click and close them, and checks
 * paging, the bottom row and the session that GUISessionManager keeps for each player.
 */
package dev.galvetor.apotags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galvetor.apotags.gui.GUISessionManager;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/** The menus' paging, their bottom row and the player's session. */
class MenuTest extends ServerTest {

    @Test
    void arrowsPageThroughMoreThanOnePageAndStopAtTheLast() throws Exception {
        writeTags(50);
        start();
        String first = run("as Steve apotags", "view Steve");
        // On page 1 the next arrow sits in slot 53, and slot 45 holds a filler pane because there
        // is no previous page.
        assertTrue(first.endsWith("[view] 53 ARROW Next page | Page 1 of 2"));
        assertTrue(first.contains("[view] 45 GRAY_STAINED_GLASS_PANE"));
        run("click Steve 53");
        String second = run("view Steve");
        // Six rows leave 45 tag slots, so page 2 of the 50 tags starts with T46.
        assertTrue(second.contains("[view] 0 NAME_TAG [T46]"));
        assertTrue(second.contains("[view] 45 ARROW Previous page | Page 2 of 2\n"));
        assertFalse(second.contains("ARROW Next page"));

        // The last page has no next arrow, so clicking its slot only cancels the event and leaves
        // the menu as it was.
        assertEquals("[click] cancelled", run("click Steve 53"));
        assertEquals(second, run("view Steve"));
        assertEquals("[Steve] [ApoTags] Your tag is now [T46].\n[click] cancelled", run("click Steve 0"));
        assertTrue(run("view Steve").contains("[view] 0 NAME_TAG [T46] | ---------- / Equipped"));
        run("click Steve 45");
        assertTrue(run("view Steve").contains("[view] 0 NAME_TAG [T1]"));
    }

    @Test
    void fewerRowsPutFewerTagsOnAPageInBothMenus() throws Exception {
        writeTags(50);
        for (String menu : new String[] {"gui/gui_user.yml", "gui/gui_admin.yml"}) {
            write(menu, "rows: 4\nprev_page:\n  slot: 27\nnext_page:\n  slot: 35\nreset_tag:\n  slot: 31\n"
                    + "info_item:\n  slot: 31\n");
        }
        start();
        run("as Steve apotags", "click Steve 35");
        // Four rows leave three rows, 27 slots, for tags, so slot 0 on page 2 is tag 28.
        assertEquals("[Steve] [ApoTags] Your tag is now [T28].\n[click] cancelled", run("click Steve 0"));
        run("op Alex", "as Alex apotags admin", "click Alex 35");
        // The admin menu pages the same way: slot 1 on its page 2 is t29, and a shift-left click
        // disables it.
        assertEquals("[Alex] [ApoTags] Tag t29 disabled.\n[click] cancelled", run("click Alex 1 shift_left"));
    }

    @Test
    void bottomRowClicksOutsideTheButtonsDoNothing() throws Exception {
        start();
        run("as Steve apotags select default", "as Steve apotags");
        String menu = run("view Steve");
        // With a single tag there is only one page, so these bottom-row slots hold no button.
        for (int slot : new int[] {45, 46, 53}) {
            assertEquals("[click] cancelled", run("click Steve " + slot));
        }
        assertEquals(menu, run("view Steve"));
    }

    @Test
    void adminArrowsPageAndShiftClickTogglesTheTagOnThatPage() throws Exception {
        writeTags(50);
        start();
        run("op Alex", "as Alex apotags admin", "click Alex 53");
        assertEquals("[Alex] [ApoTags] Tag t47 disabled.\n[click] cancelled", run("click Alex 1 shift_left"));
        // A disabled tag stays in the admin menu, drawn as paper instead of a name tag.
        assertTrue(run("view Alex").contains("[view] 1 PAPER [T47]"));
        assertEquals("[click] cancelled", run("click Alex 49"));
    }

    @Test
    void closingTheMenuDropsTheSession() throws Exception {
        writeTags(50);
        start();
        run("op Alex", "as Alex apotags admin", "click Alex 53");
        UUID alex = server.player("Alex").getUniqueId();
        assertEquals(GUISessionManager.GUIMode.ADMIN, GUISessionManager.getMode(alex));
        run("close Alex");
        // After the close the session is gone, so the getters fall back to page 0 and player mode.
        assertEquals(0, GUISessionManager.getPage(alex));
        assertEquals(GUISessionManager.GUIMode.PLAYER, GUISessionManager.getMode(alex));
    }
}
