/*
 * Checks a kill-reward plugin running beside GroupManager and Vault. A kill pays the killer, or an
 * arrow's shooter, an amount taken from the killer's group variables, and a default is written
 * back to the group when the variable is missing. Each test types console commands and compares
 * the captured output of balances and player messages.
 */
package net.milevio.groupreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import net.milkbowl.vault.Vault;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GroupRewardsTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so a test can read the group variables the plugin stores; JUnit builds a new one for
     * each test.
     */
    private final GroupManager groupManager = new GroupManager();
    private Server server;

    @Before
    public void start() throws Exception {
        Files.write(plugins.newFolder("GroupManager").toPath().resolve("config.yml"), "users: {alice: admin}\ngroups: {admin: {kill-player: 7}}".getBytes());
        server = new Server(plugins.getRoot());
        server.enable(groupManager, "GroupManager", null);
        server.enable(new Vault(), "Vault", null);
        server.load(new File("target/classes"));
        server.command("join alice");
        server.command("join bob");
        // Capturing only after the joins keeps the Enabled and join lines out of the expected
        // strings. Stderr shares the stream, so a handler's stack trace breaks the exact
        // comparisons.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        System.setErr(System.out);
    }

    @Test
    public void arrowKillOfMobPaysShooterTheDefaultAndStoresIt() throws Exception {
        server.command("kill bob monster arrow");
        assertEquals("bob now has 2.0\n[bob] \u00a7a\u25b6\u00a72\u25b6 \u00a77You have been rewarded \u00a7e$2\u00a77.\n", out.toString("UTF-8"));
        // bob has no users entry, so the GroupManager stub puts him in the default group, which
        // starts without kill-mob.
        assertEquals(2, groupManager.getUser("bob").getGroup().getVariables().getVarInteger("kill-mob"));
    }

    @Test
    public void playerKillPaysGroupValue() throws Exception {
        server.command("kill alice bob");
        assertTrue(out.toString("UTF-8").startsWith("alice now has 7.0\n"));
    }

    @Test
    public void deathNotCausedByEntityPaysNothing() throws Exception {
        server.getPluginManager().callEvent(new EntityDeathEvent(new Entity()));
        assertEquals("", out.toString("UTF-8"));
    }

    @Test
    public void killWithoutEconomyPaysNothing() throws Exception {
        server = new Server(plugins.getRoot());
        server.enable(groupManager, "GroupManager", null);
        server.load(new File("target/classes"));
        server.command("join bob");
        // Drops the Enabled and join lines this second server printed into the stream that start
        // redirected.
        out.reset();
        server.command("kill bob monster");
        assertEquals("", out.toString("UTF-8"));
    }
}
