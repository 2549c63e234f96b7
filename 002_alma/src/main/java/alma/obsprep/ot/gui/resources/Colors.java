package alma.obsprep.ot.gui.resources;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * A palette of named colours for drawing; a name that was not set has its default colour.
 */
public class Colors {

	public static final String FOV = "FOV";
	public static final String FOV_MAIN_FLUX = "FOV 1/3 HPBW";

	private final Map<String, Color> colors = new HashMap<String, Color>();

	/**
	 * Defaults are yellow for FOV and cyan for the one-third HPBW. setColor replaces either one by
	 * name.
	 */
	public Colors() {
		colors.put(FOV, Color.YELLOW);
		colors.put(FOV_MAIN_FLUX, Color.CYAN);
	}

	/**
	 * Any name can be set, but only the two getters below read colours back.
	 */
	public void setColor(String name, Color color) {
		colors.put(name, color);
	}

	public Color getFOVColor() {
		return colors.get(FOV);
	}

	public Color getFOVMainFluxColor() {
		return colors.get(FOV_MAIN_FLUX);
	}
}
