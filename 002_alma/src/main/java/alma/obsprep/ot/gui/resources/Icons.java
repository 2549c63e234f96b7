package alma.obsprep.ot.gui.resources;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the program, read from the images next to this class; a name without an image
 * gives a blank icon.
 */
public class Icons {

	public static final Icon closeView = getIcon("closeView.gif");

	public static ImageIcon getIcon(String name) {
		URL url = Icons.class.getResource(name);
		// A missing image gives a transparent 16 by 16 icon instead of failing.
		if (url == null) {
			return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		}
		return new ImageIcon(url);
	}
}
