// Stand-in for PermissionsEx's PermissionGroup: rank and options under groups.<name>.
package ru.tehkode.permissions;

import org.bukkit.configuration.file.FileConfiguration;

public class PermissionGroup {
	private final FileConfiguration config;
	private final String path;

	public PermissionGroup(FileConfiguration config, String name) {
		this.config = config;
		this.path = "groups." + name + ".";
	}

	public int getRank() {
		return config.getInt(path + "rank", 0);
	}

	public String getOption(String option) {
		return config.getString(path + "options." + option);
	}
}
