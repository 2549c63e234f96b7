/*
 * Keeps the user's preferences in one Properties map, keyed by the string constants below. The
 * constructor gives every key a default, load() overlays what a properties file holds, and save()
 * writes the whole map back. Flags are stored as "true"/"false" text and read back with
 * Boolean.parseBoolean; colours are stored as plain strings. Getters and setters only touch the
 * map, so nothing reaches disk until save() is called.
 */
package alma.obsprep.obstooluserprefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The preferences of the user, kept from run to run in a properties file. Colours are RGB hex
 * strings such as "FF0000".
 */
public class ObsToolUserPrefs {

	/**
	 * These are the keys written to the file. Renaming one leaves values saved under the old key
	 * unread, so the default comes back.
	 */
	private static final String ADVANCED_USER = "advancedUser";
	private static final String DEBUG_MENU_VISIBLE = "debugMenuVisible";
	private static final String OUS_WRITE_PROTECTION = "ousWriteProtection";
	private static final String USE_BL_CORR_FOR_ACA = "useBlCorrForAca";
	private static final String COLOR_FOV = "colorFOV";
	private static final String COLOR_FOV_MAIN_FLUX_HPBW = "colorFOVMainFluxHPBW";

	private final Properties props = new Properties();

	/** The default preferences. */
	public ObsToolUserPrefs() {
		// Every key gets a value here, so a file that lacks a key still yields its default after
		// load().
		setAdvancedUser(false);
		setDebugMenuVisible(false);
		setOusWriteProtection(true);
		setUseBlCorrForAca(false);
		setColorFOV("FFFF00");
		setColorFOVMainFluxHPBW("00FFFF");
	}

	/** The preferences stored in the file, defaults for what it does not hold (or if it is missing). */
	public static ObsToolUserPrefs load(File file) throws IOException {
		ObsToolUserPrefs prefs = new ObsToolUserPrefs();
		// A missing file, or a directory, leaves all defaults in place. Properties.load keeps keys
		// that the file does not mention, so the file's values are laid over the defaults rather
		// than replacing them.
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				prefs.props.load(in);
			}
		}
		return prefs;
	}

	public void save(File file) throws IOException {
		// Creates any missing parent directories, so the first save to a new location can open the
		// file.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			props.store(out, "Preferences of the user");
		}
	}

	/**
	 * Any value other than "true" (case ignored) reads as false, including a hand-edited "yes".
	 */
	private boolean flag(String key) {
		return Boolean.parseBoolean(props.getProperty(key));
	}

	private void setFlag(String key, boolean value) {
		props.setProperty(key, Boolean.toString(value));
	}

	public boolean getAdvancedUser() {
		return flag(ADVANCED_USER);
	}

	public void setAdvancedUser(boolean advancedUser) {
		setFlag(ADVANCED_USER, advancedUser);
	}

	public boolean getDebugMenuVisible() {
		return flag(DEBUG_MENU_VISIBLE);
	}

	public void setDebugMenuVisible(boolean debugMenuVisible) {
		setFlag(DEBUG_MENU_VISIBLE, debugMenuVisible);
	}

	public boolean getOusWriteProtection() {
		return flag(OUS_WRITE_PROTECTION);
	}

	public void setOusWriteProtection(boolean ousWriteProtection) {
		setFlag(OUS_WRITE_PROTECTION, ousWriteProtection);
	}

	public boolean getUseBlCorrForAca() {
		return flag(USE_BL_CORR_FOR_ACA);
	}

	public void setUseBlCorrForAca(boolean useBlCorrForAca) {
		setFlag(USE_BL_CORR_FOR_ACA, useBlCorrForAca);
	}

	/**
	 * Returns the text as stored, e.g. the default "FFFF00"; neither this getter nor its setter
	 * checks that the text is a hex colour.
	 */
	public String getColorFOV() {
		return props.getProperty(COLOR_FOV);
	}

	public void setColorFOV(String color) {
		props.setProperty(COLOR_FOV, color);
	}

	public String getColorFOVMainFluxHPBW() {
		return props.getProperty(COLOR_FOV_MAIN_FLUX_HPBW);
	}

	public void setColorFOVMainFluxHPBW(String color) {
		props.setProperty(COLOR_FOV_MAIN_FLUX_HPBW, color);
	}
}
