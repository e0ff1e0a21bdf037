// Stand-in for Bukkit's Animals.
package org.bukkit.entity;

public class Animals extends Entity {
}
