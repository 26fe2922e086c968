// Stands in for UltimateStacker's EntityStack.
package com.songoda.ultimatestacker.entity;

public class EntityStack {

	private final int amount;

	public EntityStack(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}
}
