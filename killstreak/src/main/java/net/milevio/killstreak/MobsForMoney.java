package net.milevio.killstreak;

import java.io.File;
import java.util.Collections;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MobsForMoney extends JavaPlugin implements Listener {
	private Random random;
	private Economy economy = null;
	private Set<Entity> noRewardList;
	
	@Override
	public void onEnable() {
		createConfig();
		// The result is ignored; when no economy is registered, kills that pass the chance roll
		// send a warning instead of paying.
		setupEconomy();
		
		random = new Random();
		noRewardList = Collections.newSetFromMap(new WeakHashMap<Entity, Boolean>());
		
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}
	
	private void createConfig() {
		try {
			if (!getDataFolder().exists()) {
				getDataFolder().mkdirs();
			}
			File file = new File(getDataFolder(), "config.yml");
			if (!file.exists()) {
				getLogger().info("Config.yml not found, creating!");
				saveDefaultConfig();
			} else {
				getLogger().info("Config.yml found, loading!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		// Only mobs from spawners are marked, and only while spawner-rewards is off; the setting
		// is read at spawn time, so toggling it later does not affect mobs already alive.
		if (!getConfig().getBoolean("spawner-rewards", false) && event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER) {
			noRewardList.add(event.getEntity());
		}
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		// Spawner mobs are dropped from the set on death, or by the garbage collector once they
		// despawn, so each mark is consumed once and never earns a reward.
		if (noRewardList.contains(event.getEntity())) {
			noRewardList.remove(event.getEntity());
		} else {
			if (event.getEntity() instanceof Animals && !getConfig().getBoolean("animal-rewards", false)) {
				return;
			}
			// Deaths not caused by an entity, such as fall or fire, pay nothing.
			if (event.getEntity().getLastDamageCause() instanceof EntityDamageByEntityEvent) {
				EntityDamageByEntityEvent damageEvent = (EntityDamageByEntityEvent) event.getEntity().getLastDamageCause();
				
				// The killer is either the damager itself or the player who shot the projectile
				Player player = damageEvent.getDamager() instanceof Player ? (Player) damageEvent.getDamager() : null;
				if (player == null && damageEvent.getDamager() instanceof Projectile && ((Projectile) damageEvent.getDamager()).getShooter() instanceof Player) {
					player = (Player) ((Projectile) damageEvent.getDamager()).getShooter();
				}
				if (player == null) {
					return;
				}
				
				// money-chance is a probability from 0 to 1; 0.1 pays on about one kill in ten,
				// and 1 or more pays every kill.
				if (random.nextDouble() < getConfig().getDouble("money-chance", 0.1)) {
					double minimum = getConfig().getDouble("min-reward", 10D);
					double difference = getConfig().getDouble("max-reward", 20D) - minimum;
					// Rounds only the random part to cents before adding the minimum, e.g. min 10,
					// max 20, draw 0.123456 gives 10 + 1.23 = 11.23; a min with more decimals
					// keeps them.
					double reward = minimum + (Math.round((difference * random.nextDouble()) * 100D) / 100D);
					
					if (economy != null) {
						economy.depositPlayer(player, reward);
						// [0] is the whole part and [1] the cents, so 11.23 shows as 11 and 23;
						// the cents are rounded and zero-padded, so 11.05 shows [1] as 05.
						player.sendMessage(ChatColor.GREEN + "▶" + ChatColor.DARK_GREEN + "▶ " + ChatColor.GRAY + ChatColor.translateAlternateColorCodes('&', getConfig().getString("reward-message")).replace("[0]", Integer.toString((int) reward)).replace("[1]", String.format("%02d", Math.round((reward - (int) reward) * 100D))));
					} else {
						player.sendMessage(ChatColor.RED + "VAULT IS MISSING!!");
					}
				}
			}
		}
	}

}
