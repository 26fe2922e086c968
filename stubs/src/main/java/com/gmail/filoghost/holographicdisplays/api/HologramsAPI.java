// Stands in for the HolographicDisplays API: each plug-in's holograms, kept until deleted.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {

	private static final Map<Plugin, List<Hologram>> holograms = new HashMap<>();

	/**
	 * Nothing is shown in any world here: the hologram only keeps its lines and position, and
	 * delete just drops it from the plug-in's list, unlike HolographicDisplays.
	 */
	public static Hologram createHologram(Plugin plugin, Location location) {
		List<Hologram> owned = holograms.computeIfAbsent(plugin, key -> new ArrayList<>());
		List<String> lines = new ArrayList<>();
		Hologram hologram = new Hologram() {

			@Override
			public TextLine appendTextLine(String text) {
				lines.add(text);
				return () -> text;
			}

			@Override
			public double getX() {
				return location.getX();
			}

			@Override
			public double getY() {
				return location.getY();
			}

			@Override
			public double getZ() {
				return location.getZ();
			}

			@Override
			public void delete() {
				owned.remove(this);
			}

			@Override
			public String toString() {
				return getX() + " " + getY() + " " + getZ() + " " + lines;
			}
		};
		owned.add(hologram);
		return hologram;
	}

	public static Collection<Hologram> getHolograms(Plugin plugin) {
		return new ArrayList<>(holograms.getOrDefault(plugin, new ArrayList<>()));
	}
}
