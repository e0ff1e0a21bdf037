/*
 * Tests the tab-list name colour end to end: each case writes a PermissionsEx config.yml to a
 * temporary plugins folder, enables PermissionsEx and the built classes, runs a join for alice and
 * checks what was printed.
 */
package net.milevio.tablist;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class TabListPEXTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private String join(String groups, String users) throws Exception {
        Files.write(plugins.newFolder("PermissionsEx").toPath().resolve("config.yml"), ("groups: {" + groups + "}\nusers: {" + users + "}").getBytes());
        Server server = new Server(plugins.getRoot());
        // A null loader gives getConfig no bundled defaults, so only the file written above
        // supplies groups and users.
        server.enable(new PermissionsEx(), "PermissionsEx", null);
        server.load(new File("target/classes"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server.command("join alice");
        return out.toString("UTF-8");
    }

    @Test
    public void lowestRankedGroupWithPrefixColoursTheName() throws Exception {
        // Among groups with a non-empty tabprefix, admin (rank 10) is below vip (50), so &c shows
        // as §c; mod has no prefix and none's is empty.
        assertEquals("alice is listed as \u00a7calice\n", join("admin: {rank: 10, options: {tabprefix: '&c'}}, vip: {rank: 50, options: {tabprefix: '&6'}}, "
                + "mod: {rank: 5}, none: {rank: 1, options: {tabprefix: ''}}", "alice: [vip, admin, mod, none]"));
    }

    @Test
    public void playerWithoutPrefixedGroupKeepsPlainName() throws Exception {
        assertEquals("alice is listed as alice\n", join("mod: {rank: 5}", "alice: [mod]"));
    }
}
