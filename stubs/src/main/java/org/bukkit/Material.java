// Stand-in for Bukkit's Material: air, the foods and the items the default config names.
package org.bukkit;

public enum Material {
	AIR, ENDER_PEARL,
	APPLE, MUSHROOM_SOUP, BREAD, PORK, GRILLED_PORK, GOLDEN_APPLE, MILK_BUCKET, RAW_FISH, COOKED_FISH, COOKIE, MELON,
	RAW_BEEF, COOKED_BEEF, RAW_CHICKEN, COOKED_CHICKEN, POTION
}
