// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Player getPlayer(UUID id) {
		return server.getPlayer(id);
	}

	public static Server getScoreboardManager() {
		return server;
	}
}
