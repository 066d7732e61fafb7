/*
 * The start (see Host): one host session against the running back-end stand-in. Reads commands
 * from standard input, one a line, and prints every result:
 *   <Plugin> <action> <JSON args array>   pause | resume | destroy   push <JSON object>
 *   open <url>   grant
 */
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostSession {
    private static final String END = "\u0000end";
    /** Results that the app shows after a delay, such as a download's, still print after the last command. */
    private static final long LINGER_MS = 2000;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostSession.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
            }
            lines.add(END);
        }, "host-stdin");
        reader.setDaemon(true);
        reader.start();

        Host host = new Host(System.out::println);
        System.out.println("ready");
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                host.tick();
            } else if (END.equals(line)) {
                host.linger(LINGER_MS);
                break;
            } else if (!line.trim().isEmpty()) {
                host.command(line);
            }
        }
    }
}
