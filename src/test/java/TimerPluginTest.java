/*
 * Drives the stub server's main through run and compares everything it prints, until input ends,
 * with the expected transcript; the shared prefix makes START open each transcript.
 */
import static org.junit.Assert.assertEquals;

import java.io.*;

import org.bukkit.Bukkit;
import org.junit.Test;

public class TimerPluginTest {
    private static final String START = "[Alex] §aGlobal timer started\n";

    // The start command's server, fed Alex and Sam joining, Alex's /timer resume, then the lines.
    private static String run(String lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Set before main, whose Scanner reads System.in as it stands at that moment.
        System.setIn(new ByteArrayInputStream(("join Alex\njoin Sam\nAlex /timer resume\n" + lines).getBytes("UTF-8")));
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        Bukkit.main(null);
        // Restored only after main returns, so the buffer also holds the bars printed after
        // onDisable.
        System.setOut(out);
        return buf.toString("UTF-8");
    }

    @Test
    public void globalTimer() throws Exception {
        // 1500 ticks at 20 per second give 01:15; after pause and reset, 40 more ticks leave
        // 00:00.
        assertEquals(START + "§fTime: §a01:15 [Alex, Sam]\n§fTime: §a00:00 [Alex, Sam]\n",
                run("tick 1500\nbars\nAlex /timer pause\nAlex /timer reset\ntick 40\nbars\n"));
    }

    @Test
    public void personalTimer() throws Exception {
        // Alex's 40+20+40 ticks give 00:05; Sam keeps only the 20 ticks between reset and pause,
        // giving 00:01.
        assertEquals(START + "[Sam] §aPersonal timer started\n" + START + "§fTime: §a00:05 [Alex]\n§fYour Time: §a00:01 [Sam]\n",
                run("Sam /ptimer resume\nAlex /timer resume\ntick 40\nSam /ptimer reset\ntick 20\nSam /ptimer pause\ntick 40\nbars\n"));
    }

    @Test
    public void dragonDeath() throws Exception {
        String stop = "§cTimer stopped! Ender Dragon defeated.\n";
        assertEquals(START + "[Sam] §aPersonal timer started\n[Alex] " + stop + "[Sam] " + stop
                + "§fTime: §a00:02 [Alex]\n§fYour Time: §a00:03 [Sam]\n",
                run("Sam /ptimer resume\ntick 20\nkill ZOMBIE\ntick 20\nkill ENDER_DRAGON\ntick 20\nbars\n"));
    }

    @Test
    public void errorPaths() throws Exception {
        // Only the bare /timer prints usage, and the console's pause leaves the 20 ticks reading
        // 00:01.
        assertEquals(START + "[Alex] /timer <resume|pause|reset>\n§fTime: §a00:01 [Alex, Sam]\n",
                run("Alex /timer\nconsole /timer pause\nAlex /timer jump\ntick 20\nbars\n"));
    }
}
