/*
 * Chest kinds; each name keys a config section and saved chest data.
 */
package hassan.plugin.multichest.chesttype;

public enum ChestType {
	AUTOSELL, CHUNK, MOB;
}
