// Stand-in for Vault's Economy: each player's balance, kept in memory and printed on each deposit.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	/**
	 * Returns nothing here, unlike Vault's, which returns an EconomyResponse.
	 */
	public void depositPlayer(String playerName, double amount) {
		System.out.println(playerName + " now has " + balances.merge(playerName, amount, Double::sum));
	}

	public void depositPlayer(Player player, double amount) {
		depositPlayer(player.getName(), amount);
	}
}
