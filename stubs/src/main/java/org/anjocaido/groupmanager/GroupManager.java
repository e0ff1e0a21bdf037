// Stand-in for the GroupManager plugin, with one world: users' groups and the groups' variables come from its config.yml.
package org.anjocaido.groupmanager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class GroupManager extends JavaPlugin {
	private final Map<String, Group> groups = new HashMap<>();

	// With one world the plugin is its own worlds holder and that world's data.
	public GroupManager getWorldsHolder() {
		return this;
	}

	public GroupManager getWorldDataByPlayerName(String playerName) {
		return this;
	}

	public User getUser(String playerName) {
		String name = getConfig().getString("users." + playerName);
		return new User(groups.computeIfAbsent(name == null ? "default" : name, Group::new));
	}

	public static class User {
		private final Group group;

		User(Group group) {
			this.group = group;
		}

		public Group getGroup() {
			return group;
		}
	}

	// A group is its own variables, read from groups.<name> and then kept in memory.
	public class Group {
		private final Map<Object, Object> variables = new HashMap<>();

		Group(String name) {
			Object stored = getConfig().get("groups." + name);
			if (stored instanceof Map) {
				variables.putAll((Map<?, ?>) stored);
			}
		}

		public Group getVariables() {
			return this;
		}

		public int getVarInteger(String name) {
			Object value = variables.get(name);
			return value instanceof Number ? ((Number) value).intValue() : -1;
		}

		public void addVar(String name, Object value) {
			variables.put(name, value);
		}
	}
}
