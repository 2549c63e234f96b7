// Stand-in for the image display library's resources: its icons are not shipped, so each is a blank placeholder.
package jsky.util;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class Resources {
    private Resources() {
    }

    public static Icon getIcon(String name) {
        // The name only becomes the icon's description, unlike the real library, which looks the
        // icon up by that name.
        return new ImageIcon(new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB), name);
    }
}
