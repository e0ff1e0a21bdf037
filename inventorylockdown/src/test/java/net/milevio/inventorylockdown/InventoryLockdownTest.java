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
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InventoryLockdownTest {
    private static final String LOCKED = "This slot is locked and cannot be moved.";

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(plugins.getRoot());
    }

    private void load(String config) throws Exception {
        File folder = plugins.newFolder("InventoryLockdown");
        Files.write(new File(folder, "config.yml").toPath(), config.getBytes("UTF-8"));
        server.load(new File("target/classes"));
        server.command("join alice");
        out.reset();
    }

    @Test
    public void writesDefaultConfigOnFirstEnable() throws Exception {
        server.load(new File("target/classes"));
        assertEquals(new String(Files.readAllBytes(new File("target/classes/config.yml").toPath()), "UTF-8"),
                new String(Files.readAllBytes(new File(plugins.getRoot(), "InventoryLockdown/config.yml").toPath()), "UTF-8"));
    }

    @Test
    public void lockedSlotClickIsCancelledUnlessOverridden() throws Exception {
        load("locked-slots: [2, 5]");
        server.command("click alice 2");
        assertTrue(out.toString("UTF-8").contains("[alice] \u00a7a\u25b6\u00a72\u25b6 \u00a77" + LOCKED + "\nInventoryClickEvent cancelled"));
        out.reset();
        server.command("click alice 3");
        server.command("perm alice locked.override.2");
        server.command("click alice 2");
        assertEquals("", out.toString("UTF-8"));
    }

    @Test
    public void clickInAnotherInventoryIsLeftAlone() throws Exception {
        load("locked-slots: [2]");
        InventoryClickEvent event = new InventoryClickEvent(new Player("bob", null), new Inventory(), 2);
        server.getPluginManager().callEvent(event);
        assertFalse(event.isCancelled());
    }

    @Test
    public void dropFromLockedHeldSlotIsCancelled() throws Exception {
        load("locked-slots: [5]");
        server.command("drop alice 4");
        assertEquals("", out.toString("UTF-8"));
        server.command("drop alice 5");
        assertTrue(out.toString("UTF-8").contains(LOCKED + "\nPlayerDropItemEvent cancelled"));
    }
}
