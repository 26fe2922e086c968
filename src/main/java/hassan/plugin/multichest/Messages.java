/*
 * Each constant maps to a config string under "Messages.<NAME>". getMessageFromConfig puts the
 * PREFIX message in front of it and translates '&' colour codes.
 */
package hassan.plugin.multichest;

import org.bukkit.ChatColor;

public enum Messages {

	BLOCK_PLACE,
	PREFIX, 
	BLOCK_BREAK, 
	SENDER_GIVE_MESSAGE, 
	TARGET_GIVE_MESSAGE, 
	SELL_MESSAGE,
	PLAYER_NOT_ONLINE,
	CHEST_TYPE_DOES_NOT_EXIST,
	NO_PERMISSION;

	public String getMessageFromConfig() {
		return ChatColor.translateAlternateColorCodes('&',
				MultiChest.getInstance().getConfig().getString("Messages." + PREFIX.name())+ MultiChest.getInstance().getConfig().getString("Messages." + name()));

	}
}
