package dev.galvetor.apotags;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Runs the plug-in on the stand-in server, which loads it from its plugin.yml, in a temp folder. */
abstract class ServerTest {

    @TempDir
    Path dir;

    StandInServer server;

    final List<String> log = new ArrayList<>();

    void start(boolean placeholderApi) throws Exception {
        server = new StandInServer(dir.toFile(), placeholderApi, log::add);
        server.load(new File(ApoTags.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    void start() throws Exception {
        start(true);
    }

    void restart() throws Exception {
        server.stop();
        start();
    }

    @AfterEach
    void stop() throws Exception {
        if (server != null) server.stop();
    }

    /** @return what the console lines printed, one line each */
    String run(String... lines) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : lines) out.addAll(server.run(line));
        return String.join("\n", out);
    }

    File file(String name) {
        return new File(dir.toFile(), "plugins/ApoTags/" + name);
    }

    String read(String name) throws IOException {
        return Files.readString(file(name).toPath());
    }

    /** @return tags.yml as the plug-in last wrote it */
    YamlConfiguration tags() {
        return YamlConfiguration.loadConfiguration(file("tags.yml"));
    }

    /** Writes a file into the data folder, as a server owner would before a start. */
    void write(String name, String text) throws IOException {
        file(name).getParentFile().mkdirs();
        Files.writeString(file(name).toPath(), text);
    }

    /** Writes tags.yml with the free tags t1 to tN, in order. */
    void writeTags(int count) throws IOException {
        StringBuilder yml = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            yml.append("t").append(i).append(":\n  order: ").append(i).append("\n  tag: '&e[T").append(i)
                    .append("]'\n  permission: none\n");
        }
        write("tags.yml", yml.toString());
    }
}
