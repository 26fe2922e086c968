// Stands in for HolographicDisplays' TextLine.
package com.gmail.filoghost.holographicdisplays.api.line;

public interface TextLine {

	String getText();
}
