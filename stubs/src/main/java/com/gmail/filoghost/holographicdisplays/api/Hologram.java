// Stands in for HolographicDisplays' Hologram.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

public interface Hologram {

	TextLine appendTextLine(String text);

	double getX();

	double getY();

	double getZ();

	void delete();
}
