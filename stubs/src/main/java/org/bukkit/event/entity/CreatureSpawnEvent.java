// Stand-in for Bukkit's CreatureSpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
	public enum SpawnReason {
		/**
		 * Two reasons here; Bukkit's SpawnReason has many more.
		 */
		NATURAL, SPAWNER
	}

	private final Entity entity;
	private final SpawnReason spawnReason;

	public CreatureSpawnEvent(Entity entity, SpawnReason spawnReason) {
		this.entity = entity;
		this.spawnReason = spawnReason;
	}

	public Entity getEntity() {
		return entity;
	}

	public SpawnReason getSpawnReason() {
		return spawnReason;
	}
}
