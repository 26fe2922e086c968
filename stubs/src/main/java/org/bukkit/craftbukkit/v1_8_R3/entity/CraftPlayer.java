// Stands in for CraftBukkit's player: a name, its permissions, an inventory and the messages it receives.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftEntity.CraftLivingEntity implements Player {

	private final String name;
	private final Collection<String> permissions;
	private final CraftInventory inventory = new CraftInventory(36);

	public CraftPlayer(String name, Collection<String> permissions) {
		super(uniqueId(name), null, EntityType.PLAYER);
		this.name = name;
		this.permissions = permissions;
	}

	/**
	 * As on a server in offline mode, the UUID follows from the name.
	 */
	public static UUID uniqueId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void sendMessage(String message) {
		((CraftServer) Bukkit.getServer()).message(name, message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public CraftInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}
}
