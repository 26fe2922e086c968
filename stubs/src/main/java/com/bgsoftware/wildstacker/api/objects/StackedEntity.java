// Stands in for WildStacker's StackedEntity.
package com.bgsoftware.wildstacker.api.objects;

public interface StackedEntity {

	int getStackAmount();
}
