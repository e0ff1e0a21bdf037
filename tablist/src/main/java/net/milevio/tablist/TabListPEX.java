/*
 * On each join, sets the player's tab-list name to their name preceded by the colour-translated
 * "tabprefix" of the lowest-numbered-rank PermissionsEx group that defines a non-empty prefix; the
 * plugin registers itself as the listener on enable.
 */
package net.milevio.tablist;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class TabListPEX extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PermissionUser user = PermissionsEx.getUser(player);

        String color = "";
        // Starting at MAX_VALUE lets any group win; with no prefixed group, color stays empty and
        // the bare name is shown.
        int rank = Integer.MAX_VALUE;

        for (PermissionGroup group : user.getGroups()) {
            // Lower rank = higher priority
            if (group.getRank() < rank) {
                String prefix = group.getOption("tabprefix");

                // Groups without a prefix leave rank unchanged, so ranks 5 (no prefix) and 10
                // ("&c") still yield "&c".
                if (prefix != null && !prefix.isEmpty()) {
                    rank = group.getRank();
                    color = ChatColor.translateAlternateColorCodes('&', prefix);
                }
            }
        }

        player.setPlayerListName(color + player.getName());
    }

}
