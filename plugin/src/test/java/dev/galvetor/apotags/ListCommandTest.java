/*
 * Checks the list subcommand against the default tags default, vip and legend: a plain list keeps
 * only the tags the viewer may use, list all shows the rest as locked, and an empty result prints
 * a notice.
 */
package dev.galvetor.apotags;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** ListCommand: which tags each viewer sees, and which show locked. */
class ListCommandTest extends ServerTest {

    @Test
    void theListHidesTagsThatTheViewerLacks() throws Exception {
        start();
        run("perm Steve apotags.tag.vip", "perm Alex apotags.tag.all", "apotags enable legend");
        // Steve holds only vip's permission, so legend is left out, and because the sender is a
        // player a line about its active tag follows.
        assertEquals("[Steve] Tags (2):\n[Steve] #1 default [Member] (free)\n[Steve] #2 vip [VIP] (apotags.tag.vip)\n"
                + "[Steve] [ApoTags] You have no active tag.", run("as Steve apotags list"));
        assertEquals("[console] Tags (2):\n[console] #1 default [Member] (free)\n[console] #2 vip [VIP] (apotags.tag.vip)",
                run("apotags list Steve"));
        // With apotags.tag.all Alex sees all three tags, so the header, three tag lines and the
        // active-tag notice make five lines.
        assertEquals(5, run("as Alex apotags list").lines().count());
    }

    @Test
    void listAllShowsTagsThatTheSenderLacksAsLocked() throws Exception {
        start();
        run("perm Steve apotags.command.list.all", "perm Steve apotags.tag.vip");
        assertEquals("[Steve] Tags (3):\n[Steve] #1 default [Member] (free)\n[Steve] #2 vip [VIP] (apotags.tag.vip)\n"
                + "[Steve] #3 legend [locked] (apotags.tag.legend)", run("as Steve apotags list all"));
    }

    @Test
    void anEmptyListSaysSo() throws Exception {
        start();
        run("apotags disable default");
        assertEquals("[Steve] Tags (0):\n[Steve] [ApoTags] No tags to show.", run("as Steve apotags list"));
    }
}
