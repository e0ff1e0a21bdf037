// Stand-in for the PermissionsEx plugin: users and groups come from its config.yml.
package ru.tehkode.permissions.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {
	private static PermissionsEx instance;

	@Override
	public void onEnable() {
		instance = this;
	}

	public static PermissionUser getUser(Player player) {
		return new PermissionUser(instance.getConfig(), player.getName());
	}
}
