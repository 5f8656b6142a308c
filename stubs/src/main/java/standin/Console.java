// Stand-in server (stubs/, see README): the console's main.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * java -jar &lt;stand-in jar&gt; &lt;plug-in jar&gt; [--dir &lt;server folder&gt;] [--no-placeholderapi]
 * reads console lines until stop or the end of input.
 */
public final class Console {

    private Console() {}

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: java -jar <stand-in jar> <plug-in jar> [--dir <server folder>] [--no-placeholderapi]");
            System.exit(2);
        }
        File dir = new File("server");
        boolean placeholderApi = true;
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--dir")) dir = new File(args[++i]);
            else if (args[i].equals("--no-placeholderapi")) placeholderApi = false;
        }
        StandInServer server = new StandInServer(dir, placeholderApi, System.out::println);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("stop")) {
            if (line.isBlank()) continue;
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
        server.stop();
    }
}
