/*
 * Verifies a plugin that pays a killer through Vault's economy for a naturally spawned monster and
 * says so. By default it pays nothing for animals or spawner mobs, and it warns the killer when no
 * economy is registered. Each run loads a fresh server and compares the output of its commands.
 */
package net.milevio.killstreak;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MobsForMoneyTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private String run(boolean vault, String... lines) throws Exception {
		// Equal min and max leave 3.25 as the only reward, so the outputs compare exactly.
		Files.write(plugins.newFolder("MobsForMoney").toPath().resolve("config.yml"), "{money-chance: 1, min-reward: 3.25, max-reward: 3.25}".getBytes());
		Server server = new Server(plugins.getRoot());
		if (vault) {
			// Vault goes before the plugin so its Economy is already registered when the plugin
			// starts.
			server.enable(new Vault(), "Vault", null);
		}
		server.load(new File("target/classes"));
		server.command("join alice");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		for (String line : lines) {
			server.command(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void killPaysRewardAndSaysIt() throws Exception {
		assertEquals("alice now has 3.25\n[alice] \u00a7a\u25b6\u00a72\u25b6 \u00a77You have been rewarded \u00a7e$3.25\u00a77.\n", run(true, "kill alice monster"));
	}

	@Test
	public void animalsAndSpawnerMobsPayNothingByDefault() throws Exception {
		assertEquals("", run(true, "kill alice animal", "kill alice monster spawner"));
	}

	@Test
	public void missingEconomyWarnsInstead() throws Exception {
		assertEquals("[alice] \u00a7cVAULT IS MISSING!!\n", run(false, "kill alice monster arrow"));
	}
}
