// Stand-in for the image display library: strings of a class, read from the bundle i18n/gui of its package, or
// else spelt from the key ("pleaseEnterLabelText" gives "Please enter label text").
package jsky.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18N {
    private final ResourceBundle bundle;

    private I18N(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static I18N getInstance(Class<?> c) {
        try {
            return new I18N(ResourceBundle.getBundle(c.getPackageName() + ".i18n.gui"));
        } catch (MissingResourceException e) {
            return new I18N(null);
        }
    }

    public String getString(String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        String s = key.replaceAll("([A-Z])", " $1").toLowerCase();
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
