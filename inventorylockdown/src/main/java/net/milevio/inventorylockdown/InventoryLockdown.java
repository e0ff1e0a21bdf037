/*
 * Stops players from moving or dropping items in the player inventory slots listed under
 * "locked-slots" in config.yml. On enable it makes sure the data folder and config file exist,
 * then registers itself for click and drop events. Both handlers read the slot list from the
 * config on every event and cancel the action unless the player holds the permission
 * "locked.override." plus that slot number.
 */
package net.milevio.inventorylockdown;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class InventoryLockdown extends JavaPlugin implements Listener {
    @Override
    public void onEnable() {
        createConfig();
        getServer().getPluginManager().registerEvents(this, this);
    }

    private void createConfig() {
        try {
            if (!getDataFolder().exists()) {
                getDataFolder().mkdirs();
            }
            File file = new File(getDataFolder(), "config.yml");
            if (!file.exists()) {
                getLogger().info("Config.yml not found, creating!");
                // The bundled default config is copied only when no file exists, so an edited
                // config is kept.
                saveDefaultConfig();
            } else {
                getLogger().info("Config.yml found, loading!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Clicks in other inventories, such as chests, are ignored even when their slot index
        // matches a locked number.
        if (event.getClickedInventory() instanceof PlayerInventory) {
            if (getConfig().getIntegerList("locked-slots").contains(event.getSlot())) {
                // For example, with locked-slots [0, 8], a click on slot 8 is cancelled unless the
                // player has locked.override.8.
                if (!event.getWhoClicked().hasPermission("locked.override." + event.getSlot())) {
                    event.setCancelled(true);
                    event.getWhoClicked().sendMessage(
                            ChatColor.GREEN + "▶" + ChatColor.DARK_GREEN + "▶ " + ChatColor.GRAY + "This slot is locked and cannot be moved."
                    );
                }
            }
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        // The check uses the held hotbar slot index (0 to 8).
        if (getConfig().getIntegerList("locked-slots").contains(event.getPlayer().getInventory().getHeldItemSlot())) {
            if (!event.getPlayer().hasPermission("locked.override." + event.getPlayer().getInventory().getHeldItemSlot())) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(
                        ChatColor.GREEN + "▶" + ChatColor.DARK_GREEN + "▶ " + ChatColor.GRAY + "This slot is locked and cannot be moved."
                );
            }
        }
    }
}
