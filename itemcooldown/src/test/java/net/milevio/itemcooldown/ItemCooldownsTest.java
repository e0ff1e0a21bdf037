/*
 * Exercises a plugin that cancels a player's reuse of a configured item within its cooldown, tells
 * that player the seconds left, and shows them on a sidebar until the cooldown ends. Each test
 * runs console commands after alice and bob have joined and compares just their output.
 */
package net.milevio.itemcooldown;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ItemCooldownsTest {
    private static final String HELD = "[alice] \u00a7a\u25b6\u00a72\u25b6 \u00a77This \u00a7e";

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private Server server;

    @Before
    public void start() throws Exception {
        Files.write(plugins.newFolder("ItemCooldowns").toPath().resolve("config.yml"), "cooldowns: {ENDER_PEARL: 3, GOLDEN_APPLE: 1}".getBytes());
        server = new Server(plugins.getRoot());
        server.load(new File("target/classes"));
        server.command("join alice");
        server.command("join bob");
    }

    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        for (String line : lines) {
            server.command(line);
        }
        // The seconds left depend on the milliseconds between two commands.
        return out.toString("UTF-8").replaceAll("\\d\u00a77 seconds", "N seconds");
    }

    @Test
    public void secondUseWithinCooldownIsCancelledForThatPlayerOnly() throws Exception {
        // Only alice's second use is held, not bob's. run masks one digit, so '§e2§7 seconds' is
        // compared as '§eN seconds'.
        assertEquals(HELD + "Ender Pearl\u00a77 is on cooldown for \u00a7eN seconds.\nPlayerInteractEvent cancelled\n",
                run("use alice ENDER_PEARL", "use alice ENDER_PEARL", "use bob ENDER_PEARL"));
    }

    @Test
    public void foodIsHeldWhenEatenNotWhenRightClicked() throws Exception {
        // Right-clicking the apple prints nothing, so its cooldown holds eating only.
        assertEquals(HELD + "Golden Apple\u00a77 is on cooldown for \u00a7eN seconds.\nPlayerItemConsumeEvent cancelled\n",
                run("eat alice GOLDEN_APPLE", "use alice GOLDEN_APPLE", "eat alice GOLDEN_APPLE"));
    }

    @Test
    public void sidebarShowsSecondsLeftThenGivesBackEarlierScoreboard() throws Exception {
        Objective main = server.getMainScoreboard().registerNewObjective("main", "dummy");
        main.setDisplayName("Main");
        main.setDisplaySlot(DisplaySlot.SIDEBAR);
        // Players join with the main scoreboard, so its Main sidebar is alice's earlier one. The
        // waits step 50 ms ticks in real time, 4 seconds in all, and run the scheduled tasks as
        // they go.
        assertEquals("alice's sidebar: \u00a76Cooldowns\n  Ender Pearl: 1\nalice's sidebar: Main\n",
                run("use alice ENDER_PEARL", "wait 1", "show alice", "wait 3", "show alice"));
    }
}
