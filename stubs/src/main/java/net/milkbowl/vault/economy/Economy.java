// Stands in for Vault's Economy.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

	EconomyResponse depositPlayer(OfflinePlayer player, double amount);

	double getBalance(OfflinePlayer player);
}
