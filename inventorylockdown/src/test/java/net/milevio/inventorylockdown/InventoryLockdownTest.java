/*
 * Tests a plugin that, with slots 2 and 5 locked, cancels clicks on those slots of a player's own
 * inventory and cancels drops while one of them is held. It tells the player why, unless the
 * player has locked.override.<slot>. Each run builds a fresh server, so runs share no state.
 */
package net.milevio.inventorylockdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InventoryLockdownTest {
    private static final String LOCKED = "This slot is locked and cannot be moved.";

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private Server server;

    private String run(String... lines) throws Exception {
        server = new Server(plugins.getRoot());
        new File(plugins.getRoot(), "InventoryLockdown").mkdir();
        // Written before load so the plugin starts with these slots;
        // writesDefaultConfigOnFirstEnable skips run, so in that test no config exists beforehand.
        Files.write(plugins.getRoot().toPath().resolve("InventoryLockdown/config.yml"), "locked-slots: [2, 5]".getBytes());
        server.load(new File("target/classes"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        for (String line : lines) {
            server.command(line);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void writesDefaultConfigOnFirstEnable() throws Exception {
        new Server(plugins.getRoot()).load(new File("target/classes"));
        assertTrue(new File(plugins.getRoot(), "InventoryLockdown/config.yml").isFile());
    }

    @Test
    public void lockedSlotsHoldClicksAndDropsUnlessOverridden() throws Exception {
        assertTrue(run("join alice", "click alice 2").endsWith("[alice] \u00a7a\u25b6\u00a72\u25b6 \u00a77" + LOCKED + "\nInventoryClickEvent cancelled\n"));
        assertTrue(run("join alice", "drop alice 5").endsWith(LOCKED + "\nPlayerDropItemEvent cancelled\n"));
        // Clicking slot 3 and dropping from slot 4 touch unlocked slots, and locked.override.2
        // lifts the lock on slot 2. So only the join line prints, and it shows the list name
        // unchanged.
        assertEquals("alice is listed as alice\n", run("join alice", "click alice 3", "drop alice 4", "perm alice locked.override.2", "click alice 2"));
    }

    @Test
    public void clickInAnotherInventoryIsLeftAlone() throws Exception {
        run();
        // A plain Inventory stands for another container, so slot 2 here is not the player's own.
        // bob is built directly and never joined.
        InventoryClickEvent event = new InventoryClickEvent(new Player("bob", null), new Inventory(), 2);
        server.getPluginManager().callEvent(event);
        assertFalse(event.isCancelled());
    }
}
