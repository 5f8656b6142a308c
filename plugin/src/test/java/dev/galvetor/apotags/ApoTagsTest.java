package dev.galvetor.apotags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives the plug-in on the stand-in server, which loads it from its plugin.yml. */
class ApoTagsTest {

    @TempDir
    Path dir;

    StandInServer server;

    StandInServer start() throws Exception {
        server = new StandInServer(dir.toFile(), true, line -> {});
        server.load(new File(ApoTags.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        return server;
    }

    void restart() throws Exception {
        server.stop();
        start();
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    @Test
    void selectingAFreeTagIsStored() throws Exception {
        List<String> enabled = start().run("as Steve apotags select default");
        assertEquals(List.of("[Steve] [ApoTags] Your tag is now [Member]."), enabled);
        restart();
        assertEquals(List.of("[papi] default"), server.run("papi Steve %apotags_tag_id%"));
        assertTrue(new File(dir.toFile(), "plugins/ApoTags/playerdata.mv.db").exists());
    }
}
