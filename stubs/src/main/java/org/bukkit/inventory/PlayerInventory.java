// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	/**
	 * Takes any int; Bukkit's throws IllegalArgumentException outside hotbar slots 0 to 8.
	 */
	public void setHeldItemSlot(int heldItemSlot) {
		this.heldItemSlot = heldItemSlot;
	}
}
