// Stand-in for the image display library's dialog helpers: only the text input dialog.
package jsky.util.gui;

import javax.swing.JOptionPane;

public final class DialogUtil {
    private DialogUtil() {
    }

    /** The text entered, or null if cancelled. */
    public static String input(String message) {
        return JOptionPane.showInputDialog(message);
    }
}
