// Stands in for Minecraft's NBT compound tag, holding strings.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only strings and, unlike Minecraft's tag, is Java-serializable.
 */
public class NBTTagCompound implements java.io.Serializable {

	private final Map<String, String> strings = new HashMap<>();

	public boolean hasKey(String key) {
		return strings.containsKey(key);
	}

	public String getString(String key) {
		return strings.getOrDefault(key, "");
	}

	public void setString(String key, String value) {
		strings.put(key, value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NBTTagCompound && strings.equals(((NBTTagCompound) other).strings);
	}

	@Override
	public int hashCode() {
		return strings.hashCode();
	}

	@Override
	public String toString() {
		return strings.toString();
	}
}
