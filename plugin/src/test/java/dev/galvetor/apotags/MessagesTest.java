/*
 * Writes a messages.yml with only a prefix and one message, then checks that {tag} is filled at
 * each place and that a message missing from the file still comes from the jar.
 */
package dev.galvetor.apotags;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** MessageManager: the data folder's messages.yml, its {placeholders} and the jar's defaults. */
class MessagesTest extends ServerTest {

    @Test
    void theDataFolderFileWinsAndTheJarFillsItsGaps() throws Exception {
        write("messages.yml", "prefix: '&b[Tags] '\ntag_selected: '&aYou wear {tag} ({tag}) now'\n");
        start();
        assertEquals("[Steve] [Tags] You wear [Member] ([Member]) now", run("as Steve apotags select default"));
        assertEquals("[Steve] [Tags] There is no tag nope.", run("as Steve apotags select nope"));
    }
}
