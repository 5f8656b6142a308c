/*
 * Checks that a selected tag outlives a restart with H2 or flat-file storage, read back through
 * the %apotags_tag_id% placeholder, and that a file H2 cannot open makes the plug-in fall back to
 * playerdata.yml.
 */
package dev.galvetor.apotags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** StorageManager: the active tag across restarts, in each storage. */
class StorageTest extends ServerTest {

    @ParameterizedTest
    @CsvSource({"H2, playerdata.mv.db, playerdata.yml", "FLATFILE, playerdata.yml, playerdata.mv.db"})
    void theActiveTagSurvivesARestart(String storage, String used, String unused) throws Exception {
        write("config.yml", "storage: " + storage + "\n");
        start();
        // Alex's tag is cleared before the restart, so only Steve should come back with one.
        run("as Steve apotags select default", "as Alex apotags select default", "apotags clear Alex");
        restart();
        assertEquals("[papi] default", run("papi Steve %apotags_tag_id%"));
        // The brackets show an empty answer, because a null one would leave the token in place.
        assertEquals("[papi] []", run("papi Alex [%apotags_tag_id%]"));
        assertTrue(file(used).exists());
        // Each storage creates only its own file.
        assertFalse(file(unused).exists());
    }

    @Test
    void aDatabaseThatCannotOpenFallsBackToTheFlatFile() throws Exception {
        write("playerdata.mv.db", "not a database");
        start();
        assertTrue(log.contains("[INFO] [ApoTags] Storage: flat file playerdata.yml opened."));
        assertTrue(log.stream().anyMatch(line -> line.startsWith("[SEVERE] [ApoTags] Storage: H2 could not open")
                && line.endsWith("IO Exception: \"" + file("playerdata.mv.db") + "\" [90028-224]")), log::toString);
        run("as Steve apotags select default");
        // The flat file keys the tag id by the player's UUID.
        assertTrue(read("playerdata.yml").contains(server.player("Steve").getUniqueId() + ": default"));
    }
}
