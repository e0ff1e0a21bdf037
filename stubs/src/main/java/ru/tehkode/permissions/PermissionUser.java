// Stand-in for PermissionsEx's PermissionUser: the groups listed under users.<name>.
package ru.tehkode.permissions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class PermissionUser {
	private final List<PermissionGroup> groups = new ArrayList<>();

	public PermissionUser(FileConfiguration config, String name) {
		Object groupNames = config.get("users." + name);
		if (groupNames instanceof List) {
			for (Object groupName : (List<?>) groupNames) {
				groups.add(new PermissionGroup(config, groupName.toString()));
			}
		}
	}

	public List<PermissionGroup> getGroups() {
		return groups;
	}
}
