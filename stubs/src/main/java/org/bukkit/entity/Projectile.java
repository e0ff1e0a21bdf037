// Stand-in for Bukkit's Projectile, such as an arrow.
package org.bukkit.entity;

public class Projectile extends Entity {
	private final Entity shooter;

	public Projectile(Entity shooter) {
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return shooter;
	}
}
