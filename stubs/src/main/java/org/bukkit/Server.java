// Stand-in for the Minecraft server: loads the plugin jars in ./plugins as the real one does, and reads typed commands
// standing in for players. It is also its own services manager, scheduler and scoreboard manager.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.Vault;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private final Scoreboard mainScoreboard = new Scoreboard();
	private long tick;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		// Each new Server takes over Bukkit's static access, so the last one built wins; Bukkit's
		// own setServer throws once a server is set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.enable(new PermissionsEx(), "PermissionsEx", null);
		server.enable(new GroupManager(), "GroupManager", null);
		server.enable(new Vault(), "Vault", null);
		server.pluginsFolder.mkdirs();
		File[] jars = server.pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			server.load(jar);
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = console.readLine()) != null; ) {
			try {
				server.command(line);
			} catch (RuntimeException e) {
				System.out.println("Cannot do '" + line + "': " + e.getMessage());
			}
		}
	}

	// Loads a jar, or a folder of classes, by its plugin.yml and enables the plugin that it names.
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		URL description = loader.findResource("plugin.yml");
		if (description == null) {
			System.out.println("Skipped " + jar.getName() + ": it holds no plugin.yml");
			return;
		}
		FileConfiguration yml;
		try (InputStream in = description.openStream()) {
			yml = new FileConfiguration(in, null);
		}
		enable((JavaPlugin) loader.loadClass(yml.getString("main")).newInstance(), yml.getString("name"), loader);
	}

	public void enable(JavaPlugin plugin, String name, URLClassLoader jar) {
		pluginManager.addPlugin(name, plugin);
		plugin.enable(this, name, new File(pluginsFolder, name), jar);
		System.out.println("Enabled " + name);
	}

	public void command(String line) throws InterruptedException {
		String[] words = line.trim().split("\\s+");
		Event event;
		switch (words[0]) {
		case "":
			return;
		case "join":
			Player joined = players.computeIfAbsent(words[1], name -> new Player(name, mainScoreboard));
			pluginManager.callEvent(new PlayerJoinEvent(joined));
			System.out.println(joined.getName() + " is listed as " + joined.getPlayerListName());
			return;
		case "perm":
			player(words[1]).addPermission(words[2]);
			return;
		case "click":
			Player clicker = player(words[1]);
			event = new InventoryClickEvent(clicker, clicker.getInventory(), Integer.parseInt(words[2]));
			break;
		case "drop":
			player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
			event = new PlayerDropItemEvent(player(words[1]));
			break;
		case "kill":
			Player killer = player(words[1]);
			boolean spawner = Arrays.asList(words).contains("spawner");
			Entity victim = words[2].equals("monster") ? new Entity() : words[2].equals("animal") ? new Animals() : player(words[2]);
			if (!(victim instanceof Player)) {
				call(new CreatureSpawnEvent(victim, spawner ? SpawnReason.SPAWNER : SpawnReason.NATURAL));
			}
			victim.setLastDamageCause(new EntityDamageByEntityEvent(Arrays.asList(words).contains("arrow") ? new Projectile(killer) : killer));
			event = new EntityDeathEvent(victim);
			break;
		case "use":
			event = new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_AIR, new ItemStack(Material.valueOf(words[2])));
			break;
		case "eat":
			event = new PlayerItemConsumeEvent(player(words[1]), new ItemStack(Material.valueOf(words[2])));
			break;
		case "wait":
			for (long end = tick + 20 * Long.parseLong(words[1]); tick < end; ) {
				Thread.sleep(50);
				tick++;
				for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
					if (task.getValue()[0] == tick) {
						task.getValue()[0] += task.getValue()[1];
						task.getKey().run();
					}
				}
			}
			return;
		case "show":
			Scoreboard scoreboard = player(words[1]).getScoreboard();
			Objective sidebar = scoreboard == null ? null : scoreboard.getObjective(DisplaySlot.SIDEBAR);
			System.out.println(words[1] + "'s sidebar: " + (sidebar == null ? "none" : sidebar.getDisplayName()));
			if (sidebar != null) {
				sidebar.getScores().forEach((entry, score) -> System.out.println("  " + entry + ": " + score.getScore()));
			}
			return;
		default:
			System.out.println("Unknown command: " + words[0]);
			return;
		}
		call(event);
	}

	private void call(Event event) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			System.out.println(event.getClass().getSimpleName() + " cancelled");
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " has joined");
		}
		return player;
	}

	public Player getPlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Server getServicesManager() {
		return this;
	}

	/**
	 * Keeps one provider per service, so a later registration replaces the earlier one. Bukkit's
	 * register also takes a plugin and a priority, keeps every provider and returns the
	 * highest-priority one.
	 */
	public <T> void register(Class<T> service, T provider) {
		services.put(service, new RegisteredServiceProvider<>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	public Server getScheduler() {
		return this;
	}

	// In ticks of 50 ms, which run while the console waits.
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Tasks are keyed by their Runnable, so scheduling the same one twice replaces it, and the
		// id returned is the task count; Bukkit gives each call its own task and id. A delay of 0
		// never runs here, because the wait loop compares tick+delay only after stepping the tick,
		// whereas Bukkit runs such a task on the next tick.
		tasks.put(task, new long[] { tick + delay, period });
		return tasks.size();
	}

	public Scoreboard getMainScoreboard() {
		return mainScoreboard;
	}

	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
