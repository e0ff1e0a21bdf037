// Stand-in for Bukkit's Entity; a plain one is a monster.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.event.Event;

public class Entity {
	private final UUID uniqueId = UUID.randomUUID();
	private Event lastDamageCause;

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Event getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(Event lastDamageCause) {
		this.lastDamageCause = lastDamageCause;
	}
}
