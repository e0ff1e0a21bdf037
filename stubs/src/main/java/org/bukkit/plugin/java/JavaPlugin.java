// Stand-in for Bukkit's JavaPlugin: a plugin's name, data folder and config, given by the server that enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	private Server server;
	private String name;
	private File dataFolder;
	private URLClassLoader jar;
	private FileConfiguration config;
	private boolean enabled;

	public void onEnable() {
	}

	/**
	 * Bukkit has no public enable; its loader sets these fields before onEnable runs.
	 */
	public final void enable(Server server, String name, File dataFolder, URLClassLoader jar) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		this.jar = jar;
		enabled = true;
		onEnable();
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		// Bukkit gives a PluginLogger prefixing each message with the plugin name; this stub gives
		// a plain Logger.
		return Logger.getLogger(name);
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = jar.findResource("config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			URL defaults = jar == null ? null : jar.findResource("config.yml");
			try (InputStream in = file.exists() ? new FileInputStream(file) : null;
					InputStream defaultsIn = defaults == null ? null : defaults.openStream()) {
				config = new FileConfiguration(in, new FileConfiguration(defaultsIn, null));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
