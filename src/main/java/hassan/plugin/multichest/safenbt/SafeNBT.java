package hassan.plugin.multichest.safenbt;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

/**
 * Reads and writes an item's NBT tag through CraftBukkit and NMS by reflection, for the server
 * version named by the server class's package, for example "v1_8_R3".
 */
public class SafeNBT {

	private final Object tag;

	private SafeNBT(Object tag) {
		this.tag = tag;
	}

	/**
	 * Copies the item's tag, or starts an empty one when the item has none.
	 */
	public static SafeNBT get(ItemStack item) {
		try {
			Object nmsItem = asNMSCopy(item);
			Object tag = nmsItem.getClass().getMethod("getTag").invoke(nmsItem);
			if (tag == null) {
				tag = getVersionClass("net.minecraft.server", "NBTTagCompound").newInstance();
			}
			return new SafeNBT(tag);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean hasKey(String key) {
		return (Boolean) call("hasKey", key);
	}

	public String getString(String key) {
		return (String) call("getString", key);
	}

	public void setString(String key, String value) {
		call("setString", key, value);
	}

	/**
	 * Returns a copy of the item carrying this tag; the item itself is left as it is.
	 */
	public ItemStack apply(ItemStack item) {
		try {
			Object nmsItem = asNMSCopy(item);
			nmsItem.getClass().getMethod("setTag", tag.getClass()).invoke(nmsItem, tag);
			return (ItemStack) getVersionClass("org.bukkit.craftbukkit", "inventory.CraftItemStack")
					.getMethod("asBukkitCopy", nmsItem.getClass()).invoke(null, nmsItem);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object call(String method, String... args) {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		try {
			return tag.getClass().getMethod(method, types).invoke(tag, (Object[]) args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object asNMSCopy(ItemStack item) throws ReflectiveOperationException {
		return getVersionClass("org.bukkit.craftbukkit", "inventory.CraftItemStack")
				.getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
	}

	private static Class<?> getVersionClass(String prefix, String name) throws ClassNotFoundException {
		String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		return Class.forName(prefix + "." + version + "." + name);
	}
}
