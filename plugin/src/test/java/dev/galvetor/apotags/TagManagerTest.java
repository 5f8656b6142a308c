/*
 * Checks how TagManager orders the tags read from tags.yml, which order a created tag gets, and
 * that a deletion is saved to the file.
 */
package dev.galvetor.apotags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** TagManager: the order of tags, the order of a new tag, and deletion. */
class TagManagerTest extends ServerTest {

    @Test
    void tagsGoByOrderThenFileOrderAndANewTagGoesLast() throws Exception {
        write("tags.yml", "b:\n  order: 5\n  tag: B\na:\n  order: 1\n  tag: A\nc:\n  order: 5\n  tag: C\nd:\n  tag: D\n");
        start();
        // Ties keep file order, so b stays before c, and d, which has no order, is shown as 99.
        assertEquals("[console] Tags (4):\n[console] #1 a A (free)\n[console] #5 b B (free)\n[console] #5 c C (free)\n"
                + "[console] #99 d D (free)", run("apotags list"));
        run("apotags create e E");
        // A new tag goes one past the highest order: 99 + 1.
        assertEquals(100, tags().getInt("e.order", -1));
    }

    @Test
    void theFirstTagOfAnEmptyFileGetsOrderOne() throws Exception {
        write("tags.yml", "");
        start();
        run("apotags create e E");
        assertEquals(1, tags().getInt("e.order", -1));
    }

    @Test
    void aDeletedTagLeavesTagsYml() throws Exception {
        start();
        run("apotags delete vip");
        assertFalse(tags().getKeys(false).contains("vip"));
        restart();
        // The jar's vip tag does not come back after the restart.
        assertEquals("[console] [ApoTags] There is no tag vip.", run("apotags delete vip"));
    }
}
