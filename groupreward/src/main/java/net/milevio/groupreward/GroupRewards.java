/*
 * Pays a player money when they kill a mob or another player, either directly or with a projectile
 * they shot. The amount comes from a variable on the killer's GroupManager group. onEnable looks
 * up the GroupManager plugin and an economy provider and keeps them in fields. onEntityDeath reads
 * those fields on every death.
 */
package net.milevio.groupreward;

import net.milkbowl.vault.economy.Economy;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class GroupRewards extends JavaPlugin implements Listener {
    private GroupManager groupManager;
    private Economy economy;

    public void onEnable() {
        // Registers this plugin as its own listener so that onEntityDeath receives death events.
        getServer().getPluginManager().registerEvents(this, this);
        PluginManager pluginManager = getServer().getPluginManager();
        Plugin groupManagerPlugin = pluginManager.getPlugin("GroupManager");
        // The group manager is kept only if that plugin is both present and enabled; otherwise the
        // field stays null.
        if ((groupManagerPlugin != null) && (groupManagerPlugin.isEnabled())) {
            groupManager = ((GroupManager) groupManagerPlugin);
        }
        // Economy is whichever provider is registered with the services manager; it stays null
        // when none is registered, and then kills pay nothing.
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Deaths whose last damage did not come from an entity, such as falling or fire, give no
        // reward.
        if (event.getEntity().getLastDamageCause() instanceof EntityDamageByEntityEvent) {
            EntityDamageByEntityEvent damageEvent = (EntityDamageByEntityEvent) event.getEntity().getLastDamageCause();

            Player player = (damageEvent.getDamager() instanceof Player) ? (Player) damageEvent.getDamager() : null;
            // For arrows and other projectiles, credit goes to the shooter only when the shooter
            // is a player.
            if ((player == null) && (damageEvent.getDamager() instanceof Projectile) && (((Projectile) damageEvent.getDamager()).getShooter() instanceof Player)) {
                player = (Player) ((Projectile) damageEvent.getDamager()).getShooter();
            }
            if ((player != null) && (economy != null)) {
                // Player victims use the group variable "kill-player"; every other entity uses
                // "kill-mob".
                String key = "kill-mob";
                if ((event.getEntity() instanceof Player)) {
                    key = "kill-player";
                }

                // The reward is looked up on the group of the killer's user in the killer's world.
                int reward = this.groupManager.getWorldsHolder().getWorldDataByPlayerName(player.getName()).getUser(player.getName()).getGroup().getVariables().getVarInteger(key);
                // No reward set for the group yet: store and use the default
                if (reward < 0) {
                    // A negative value is replaced with 4 for a player kill and 2 for a mob kill.
                    // It is then stored, so later kills read that value.
                    reward = ((event.getEntity() instanceof Player) ? 4 : 2);
                    this.groupManager.getWorldsHolder().getWorldDataByPlayerName(player.getName()).getUser(player.getName()).getGroup().getVariables().addVar(key, reward);
                }
                this.economy.depositPlayer(player.getName(), reward);
                // The chat message shows the same whole-number amount that was deposited.
                player.sendMessage(new StringBuilder().append(ChatColor.GREEN + "\u25b6" + ChatColor.DARK_GREEN + "\u25b6 " + ChatColor.GRAY + "You have been rewarded " + ChatColor.YELLOW + "$").append(reward).append(ChatColor.GRAY).append(".").toString());
            }
        }
    }
}
