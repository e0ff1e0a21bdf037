/*
 * Enforces per-player, per-material use cooldowns, with the length in seconds read from the config
 * key "cooldowns.<MATERIAL>", by cancelling eat/drink and right-click events until a stored
 * deadline passes. Both event handlers write into the shared cooldowns map, which holds deadlines
 * in epoch milliseconds keyed by player UUID and then by material. The repeating run task drops
 * expired deadlines and shows the remaining seconds on a sidebar scoreboard. When a player's last
 * cooldown expires, that task restores the board kept in oldScoreboards.
 */
package net.milevio.itemcooldown;

import java.io.File;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ItemCooldowns extends JavaPlugin implements Listener, Runnable {
private static final String COOLDOWNS_PATH = "cooldowns.";
private static final String SCOREBOARD_TITLE = ChatColor.GOLD + "Cooldowns";
private static final String SCOREBOARD_OBJECTIVE = "cooldowns";
/**
 * Player UUID to material to the millisecond time after which that material may be used again; a
 * player's inner map is dropped by run once it empties.
 */
private Map<UUID, Map<Material, Long>> cooldowns;
/**
 * The scoreboard a player had just before the cooldown sidebar replaced it, restored by run when
 * their cooldowns run out.
 */
private Map<UUID, Scoreboard> oldScoreboards;

public void onEnable() {
    createConfig();
    getServer().getPluginManager().registerEvents(this, this);
    // This class is the Runnable, so run executes on the main thread every 10 ticks, starting 10
    // ticks after enable.
    getServer().getScheduler().scheduleSyncRepeatingTask(this, this, 10L, 10L);
    this.cooldowns = new HashMap<>();
    this.oldScoreboards = new HashMap<>();
}

/**
 * Creates the data folder and writes the bundled default config.yml only when no file exists; any
 * exception is printed and swallowed, so enabling continues.
 */
private void createConfig() {
    try {
        if (!getDataFolder().exists()) {
            getDataFolder().mkdirs();
        }
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            getLogger().info("Config.yml not found, creating!");
            saveDefaultConfig();
        } else {
            getLogger().info("Config.yml found, loading!");
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * LOWEST priority lets this handler run before other listeners, so they see the cancellation.
 */
@EventHandler(priority=EventPriority.LOWEST)
public void onPlayerConsume(PlayerItemConsumeEvent event) {
    if (getConfig().getBoolean("settings.eat-food", true)) {
        // A missing key yields 0, meaning the material has no cooldown and is ignored.
        int cooldown = getConfig().getInt(COOLDOWNS_PATH + event.getItem().getType().name(), 0);
        if (cooldown > 0) {
            UUID id = event.getPlayer().getUniqueId();
            if (!this.cooldowns.containsKey(id)) {
                this.cooldowns.put(id, new EnumMap<>(Material.class));
            }
            // With no stored deadline the value is 0, so the first use always passes the check
            // below.
            Long nextUse = this.cooldowns.get(id).containsKey(event.getItem().getType()) ? this.cooldowns.get(id).get(event.getItem().getType()) : 0L;
            if (System.currentTimeMillis() > nextUse) {
                // A 30-second cooldown used at time t stores t + 30000; because the test is
                // strict, a use at exactly that millisecond is still blocked.
                this.cooldowns.get(id).put(event.getItem().getType(), System.currentTimeMillis() + cooldown * 1000);
            } else {
                // The remaining time is truncated, so 2500 ms left is shown as 2 seconds.
                event.getPlayer().sendMessage(ChatColor.GREEN + "▶" + ChatColor.DARK_GREEN + "▶ " + ChatColor.GRAY + "This " + ChatColor.YELLOW + getFriendlyName(event.getItem().getType()) + ChatColor.GRAY + " is on cooldown for " + ChatColor.YELLOW + (nextUse - System.currentTimeMillis()) / 1000L + ChatColor.GRAY + " seconds.");
                event.setCancelled(true);
            }
        }
    }
}

@EventHandler(priority=EventPriority.LOWEST)
public void onPlayerInteract(PlayerInteractEvent event) {
    if ((event.getAction() == Action.RIGHT_CLICK_AIR) || (event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
        if ((event.getItem() == null) || (event.getItem().getType() == Material.AIR)) {
            return;
        }
        int cooldown = getConfig().getInt(COOLDOWNS_PATH + event.getItem().getType().name(), 0);
        if (cooldown > 0) {
            // Food and potions are handled by the consume event when eat-food is enabled
            switch (event.getItem().getType())
            {
                case APPLE:
                case MUSHROOM_SOUP:
                case BREAD:
                case PORK:
                case GRILLED_PORK:
                case GOLDEN_APPLE:
                case MILK_BUCKET:
                case RAW_FISH:
                case COOKED_FISH:
                case COOKIE:
                case MELON:
                case RAW_BEEF:
                case COOKED_BEEF:
                case RAW_CHICKEN:
                case COOKED_CHICKEN:
                case POTION:
                    // The cases fall through to this one check; with eat-food disabled they
                    // continue below, so right-clicking food starts its timer here instead.
                    if (getConfig().getBoolean("settings.eat-food", true)) {
                        return;
                    }
            }
            UUID id = event.getPlayer().getUniqueId();
            if (!this.cooldowns.containsKey(id)) {
                this.cooldowns.put(id, new EnumMap<>(Material.class));
            }
            // Same deadline lookup and update as the consume handler, shared through the cooldowns
            // map.
            Long nextUse = this.cooldowns.get(id).containsKey(event.getItem().getType()) ? this.cooldowns.get(id).get(event.getItem().getType()) : 0L;
            if (System.currentTimeMillis() > nextUse) {
                this.cooldowns.get(id).put(event.getItem().getType(), System.currentTimeMillis() + cooldown * 1000);
            } else {
                event.getPlayer().sendMessage(ChatColor.GREEN + "▶" + ChatColor.DARK_GREEN + "▶ " + ChatColor.GRAY + "This " + ChatColor.YELLOW + getFriendlyName(event.getItem().getType()) + ChatColor.GRAY + " is on cooldown for " + ChatColor.YELLOW + (nextUse - System.currentTimeMillis()) / 1000L + ChatColor.GRAY + " seconds.");
                event.setCancelled(true);
            }
        }
    }
}

public void run() {
    Player p;
    // Explicit iterators are used so that entries can be removed during the loop without a
    // ConcurrentModificationException.
    for (Iterator<Map.Entry<UUID, Map<Material, Long>>> it = this.cooldowns.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry<UUID, Map<Material, Long>> cooldown = it.next();
        p = Bukkit.getPlayer(cooldown.getKey());
        // Offline players are skipped and keep their entries, so pending cooldowns still apply
        // when they return.
        if ((p == null) || (!p.isOnline())) {
            continue;
        }
        for (Iterator<Map.Entry<Material, Long>> it2 = cooldown.getValue().entrySet().iterator(); it2.hasNext(); ) {
            Map.Entry<Material, Long> entry = it2.next();
            if (System.currentTimeMillis() > entry.getValue()) {
                it2.remove();
            }
        }
        if (cooldown.getValue().isEmpty()) {
            // Removing the saved board both restores it and keeps oldScoreboards from growing.
            p.setScoreboard(this.oldScoreboards.remove(cooldown.getKey()));
            it.remove();
        } else {
            // The sidebar is rebuilt only when the current board lacks an objective with this name
            // and title; the board the player had is saved first so it can be restored later.
            if ((p.getScoreboard() == null) || (p.getScoreboard().getObjective(SCOREBOARD_OBJECTIVE) == null) || (!p.getScoreboard().getObjective(SCOREBOARD_OBJECTIVE).getDisplayName().equals(SCOREBOARD_TITLE))) {
                this.oldScoreboards.put(cooldown.getKey(), p.getScoreboard());
                Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
                Objective objective = scoreboard.registerNewObjective(SCOREBOARD_OBJECTIVE, "dummy");
                objective.setDisplayName(SCOREBOARD_TITLE);
                objective.setDisplaySlot(DisplaySlot.SIDEBAR);
                p.setScoreboard(scoreboard);
            }
            Objective objective = p.getScoreboard().getObjective(SCOREBOARD_OBJECTIVE);
            for (Iterator<Map.Entry<Material, Long>> it2 = cooldown.getValue().entrySet().iterator(); it2.hasNext(); ) {
                Map.Entry<Material, Long> entry = it2.next();
                // Each line shows whole seconds left, keyed by friendly name; for example 12900 ms
                // remaining becomes a score of 12.
                objective.getScore(getFriendlyName(entry.getKey())).setScore((int) ((entry.getValue() - System.currentTimeMillis()) / 1000L));
            }
        }
    }
}

/**
 * Turns an enum name into title case words, for example GOLDEN_APPLE becomes "Golden Apple".
 */
public static String getFriendlyName(Material material) {
    String localName = material.name();
    // A name without underscores is kept as a single part.
    String[] parts = localName.contains("_") ? localName.split("_") : new String[] { localName };
    for (int i = 0; i < parts.length; i++) {
        parts[i] = (parts[i].substring(0, 1).toUpperCase() + parts[i].substring(1).toLowerCase());
    }
    return StringUtils.join(parts, " ");
}
}
