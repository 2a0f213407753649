/*
 * Runs the plug-in end to end on the console-driven stub server and compares the exact text it
 * prints. run pipes console lines in through System.in and captures System.out, while Server.main
 * enables the plug-in, runs each line and disables it at end of input. A second run in one test
 * reuses the temporary folder, so it sees the config left there by the first run.
 */
package ua.zennedor.king;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    /**
     * TOP puts two players online and moves A to 10 64 10, on the top. CROWN also gives A a
     * prefixed group and waits 11 s, which is past the 10 s countdown.
     */
    private static final String TOP = "join A\njoin B\ntp A 10 64 10\n", CROWN = TOP + "group A vip &6[VIP]\nwait 11\n";
    /**
     * CROWDED is the output when two players stand on the top at once: each player is pushed and
     * told it is crowded.
     */
    private static final String PUSH = " pushed] -0.0 0.5 1.0\n", CROWDED = "[A" + PUSH + "[A] §cТесно\n[B" + PUSH + "[B] §cТесно\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(lines.getBytes(UTF_8)));
        System.setOut(new PrintStream(out, true, UTF_8));
        // The plug-in's data folder becomes <root>/King, which config() resolves.
        Server.main(new String[] {folder.getRoot().getPath()});
        System.setOut(console);
        return out.toString(UTF_8);
    }

    private Path config() {
        return folder.getRoot().toPath().resolve("King/config.yml");
    }

    @Test
    public void enablesWithDefaultConfigAndDisables() throws Exception {
        assertEquals("§7Нет короля\n", run("holo {king}"));
        assertTrue(Files.exists(config()) && HologramsAPI.PLACEHOLDERS.isEmpty());
    }

    @Test
    public void kingCommandSetsTheTopForOpsOnly() throws Exception {
        String out = run("join A\njoin B\nas A king\nconsole king\nop A\ntp A 3.5 70 -2.5\nas A king\nwait 0.5");
        // The non-op A and the console both get the usage text, and only the op succeeds.
        assertTrue(out.contains("[A] /king\n[console] ") && out.endsWith("[console] /king\n[A] §aуспешно\n[A] §aЕщё 10 с\n"));
        // The top is stored as block coordinates: floor turns 3.5 into 3 and -2.5 into -3.
        assertTrue(Files.readString(config()).contains("world;3;70;-3"));
    }

    @Test
    public void countdownFreezesBelowMinOnlineAndResetsOnLeaving() throws Exception {
        // With only A online the count stops, and leaving the top and returning restarts it at 10
        // s.
        String out = run(TOP + "wait 1\nquit B\nwait 1\njoin B\nwait 0.5\ntp A 0 64 0\nwait 0.5\ntp A 10 64 10\nwait 0.5");
        assertEquals("[A] §aЕщё 10 с\n[A] §cМало игроков\n[A] §cМало игроков\n[A] §aЕщё 9 с\n[A] §aЕщё 10 с\n", out);
    }

    @Test
    public void ineligiblePlayersAreNotCounted() throws Exception {
        String lines = "", expected = "";
        for (String name : "ABCDE".split("")) {
            lines += "join " + name + "\ntp " + name + " 10 64 10\n";
            expected += "[" + name + "] §cТы не в счёт\n";
        }
        // Each player is ineligible in a different way. The messages come in join order because
        // the stub keeps players in insertion order, and no countdown starts.
        assertEquals(expected, run(lines + "fly A\ngod B\nvanish C\ngamemode D CREATIVE\ngamemode E SPECTATOR\nwait 2.5"));
    }

    @Test
    public void crowningRunsTheActionsUntilAnUnknownOne() throws Exception {
        assertTrue(run(CROWN).endsWith("1 с\n[A" + PUSH + "[A] §aТы король!\n[broadcast] §6[VIP]A §eкороль\n[A title] §6Король | §eA\n[console ran] give A diamond 1\n"));
        Files.writeString(config(), Files.readString(config()).replace("broadcast", "shout"));
        // This run sets no group, so the message has no prefix, and the title and give actions
        // after the failing one never print.
        assertTrue(run(TOP + "wait 11").endsWith("!\n[error] Unknown type of action - 'shout:A §eкороль'\n"));
    }

    @Test
    public void placeholderShowsTheKing() throws Exception {
        assertTrue(run(CROWN + "holo {king}").endsWith("\nA\n"));
    }

    @Test
    public void theKingIsPushedOff() throws Exception {
        assertTrue(run(CROWN + "tp A 10 64 10\nwait 1").endsWith("\n[A] §eТы уже король\n[A" + PUSH));
    }

    @Test
    public void aCrowdedTopPushesEveryoneOff() throws Exception {
        String out = run(TOP + "wait 0.5\ntp B 10 64 10\nwait 10.5");
        assertTrue(out.endsWith("[A] §cУйдите: 1 с\n[B] §cA тут первый\n[A] §cТы не один\n" + CROWDED));
        assertEquals(CROWDED, run(TOP + "tp B 10 64 10\nwait 0.6"));
    }
}
