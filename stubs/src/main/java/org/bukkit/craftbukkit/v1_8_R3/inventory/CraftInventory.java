// Stands in for CraftBukkit's inventory: slots that fill similar stacks up to their maximum, then empty slots.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventory implements PlayerInventory, java.io.Serializable {

	private final ItemStack[] slots;

	public CraftInventory(int size) {
		slots = new ItemStack[size];
	}

	@Override
	public int firstEmpty() {
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] == null) {
				return slot;
			}
		}
		return -1;
	}

	@Override
	public ItemStack[] getContents() {
		return slots.clone();
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int slot = 0; slot < slots.length && amount > 0; slot++) {
					if (pass == 0 ? items[i].isSimilar(slots[slot]) : slots[slot] == null) {
						if (slots[slot] == null) {
							slots[slot] = items[i].clone();
							slots[slot].setAmount(0);
						}
						int moved = Math.min(amount, slots[slot].getMaxStackSize() - slots[slot].getAmount());
						slots[slot].setAmount(slots[slot].getAmount() + moved);
						amount -= moved;
					}
				}
			}
			if (amount > 0) {
				leftover.put(i, items[i].clone());
				leftover.get(i).setAmount(amount);
			}
		}
		return leftover;
	}

	/**
	 * The hand holds the first slot that holds something.
	 */
	@Override
	public ItemStack getItemInHand() {
		// Bukkit reads the selected hotbar slot instead of searching for the first filled one.
		for (ItemStack item : slots) {
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	public void takeOneFromHand() {
		ItemStack hand = getItemInHand();
		hand.setAmount(hand.getAmount() - 1);
		if (hand.getAmount() == 0) {
			slots[java.util.Arrays.asList(slots).indexOf(hand)] = null;
		}
	}
}
