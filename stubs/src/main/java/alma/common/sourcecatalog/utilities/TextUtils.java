// Stand-in for the calibrator catalogue library's text helpers.
package alma.common.sourcecatalog.utilities;

import java.util.Collection;

public class TextUtils {
    /** The items' strings separated by the separator; "" for null or empty. */
    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object o : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }
}
