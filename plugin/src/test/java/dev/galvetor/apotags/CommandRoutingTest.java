/*
 * Starts the plug-in with its default files and checks three refusals of the apotags command, each
 * answered by an ApoTags-prefixed message: an unknown subcommand word, enable from a player
 * without permission, and select sent from the console.
 */
package dev.galvetor.apotags;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** ApoTagsCommand: the checks before a subcommand runs. */
class CommandRoutingTest extends ServerTest {

    @Test
    void unknownWordsMissingPermissionsAndConsoleUseOfPlayerCommandsAreRefused() throws Exception {
        start();
        assertEquals("[Steve] [ApoTags] Invalid usage. Type /apotags help.", run("as Steve apotags nonsense"));
        assertEquals("[Steve] [ApoTags] You do not have permission to do that.", run("as Steve apotags enable legend"));
        assertEquals("[console] [ApoTags] This command is for players only.", run("apotags select default"));
    }
}
