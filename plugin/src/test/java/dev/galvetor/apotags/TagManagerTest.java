package dev.galvetor.apotags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** TagManager: the order of tags, the order of a new tag, and deletion. */
class TagManagerTest extends ServerTest {

    int order(String id) {
        return YamlConfiguration.loadConfiguration(file("tags.yml")).getInt(id + ".order", -1);
    }

    @Test
    void tagsGoByOrderThenFileOrderAndANewTagGoesLast() throws Exception {
        write("tags.yml", "b:\n  order: 5\n  tag: B\na:\n  order: 1\n  tag: A\nc:\n  order: 5\n  tag: C\nd:\n  tag: D\n");
        start();
        assertEquals("[console] Tags (4):\n[console] #1 a A (free)\n[console] #5 b B (free)\n[console] #5 c C (free)\n"
                + "[console] #99 d D (free)", run("apotags list"));
        run("apotags create e E");
        assertEquals(100, order("e"));
    }

    @Test
    void theFirstTagOfAnEmptyFileGetsOrderOne() throws Exception {
        write("tags.yml", "");
        start();
        run("apotags create e E");
        assertEquals(1, order("e"));
    }

    @Test
    void aDeletedTagLeavesTagsYml() throws Exception {
        start();
        run("apotags delete vip");
        assertFalse(YamlConfiguration.loadConfiguration(file("tags.yml")).getKeys(false).contains("vip"));
        restart();
        assertEquals("[console] [ApoTags] There is no tag vip.", run("apotags delete vip"));
    }
}
