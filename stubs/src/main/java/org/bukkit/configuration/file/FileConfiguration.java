// Stands in for Bukkit's YAML configuration: dotted paths, falling back to the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class here, whereas Bukkit's is abstract and YAML is read by YamlConfiguration.
 */
public class FileConfiguration {

	private final Map<?, ?> values;
	private final FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfiguration(InputStream in, FileConfiguration defaults) {
		Object values = in == null ? null : new Yaml().load(in);
		this.values = values instanceof Map ? (Map<?, ?>) values : new HashMap<>();
		this.defaults = defaults;
	}

	/**
	 * A missing file reads as empty.
	 */
	public static FileConfiguration load(File file, FileConfiguration defaults) {
		try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
			return new FileConfiguration(in, defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			// Every element is kept as text, whereas Bukkit skips elements that are not strings or
			// primitive wrappers.
			for (Object line : (List<?>) value) {
				list.add(String.valueOf(line));
			}
		}
		return list;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public FileConfigurationOptions options() {
		return options;
	}
}
