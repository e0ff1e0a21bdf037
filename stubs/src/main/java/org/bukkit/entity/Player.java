// Stand-in for Bukkit's Player: a typed name on the console; what it is sent is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private String playerListName;
	private Scoreboard scoreboard;

	public Player(String name, Scoreboard scoreboard) {
		this.name = name;
		this.playerListName = name;
		this.scoreboard = scoreboard;
	}

	public String getName() {
		return name;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String playerListName) {
		this.playerListName = playerListName;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		// Only nodes added by addPermission count; Bukkit also applies operator status and
		// permission defaults.
		return permissions.contains(node);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(getUniqueId()) == this;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
