// Stand-in for Bukkit's Inventory, such as a chest's.
package org.bukkit.inventory;

public class Inventory {
}
