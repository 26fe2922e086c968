/*
 * Serializable record of one placed chest, holding its type name, location and owner UUID as
 * strings; they are set once and only read.
 */
package hassan.plugin.multichest.chestdata;

import java.io.Serializable;

public class ChestData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
	private String uuid;
	private String location;

	/**
	 * Arguments come in the order type, location, uuid.
	 */
	public ChestData(String type, String location, String uuid) {
		this.type = type;
		this.location = location;
		this.uuid = uuid;
	}

	public String getUUID() {
		return this.uuid;
	}

	public String getType() {
		return this.type;
	}

	public String getLocation() {
		return this.location;
	}
}
