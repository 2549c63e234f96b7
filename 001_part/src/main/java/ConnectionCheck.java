import java.net.URL;
import java.net.URLConnection;

/**
 * Attempts to open a connection to a given URL with a timeout.
 * <p>
 * This utility exits with specific codes to indicate whether the connection
 * was established successfully, the arguments were missing or malformed,
 * or the connection failed (e.g., due to the host being down or timeout).
 */
public class ConnectionCheck {
    public static void main(String[] args) {
        try {
            String url = args[0];
            // A malformed or missing timeout lands in the catch as NumberFormatException or
            // ArrayIndexOutOfBoundsException and exits 2, not 5.
            int timeout = Integer.parseInt(args[1]);

            // Attempt to open the connection with the specified timeout
            URLConnection connection = new URL(url).openConnection();
            // Only the connect phase is bounded; no read timeout is set. Zero means wait
            // indefinitely, and a negative value makes setConnectTimeout throw
            // IllegalArgumentException, which exits 5.
            connection.setConnectTimeout(timeout);
            connection.connect();

            System.exit(0);
        } catch (Exception e) {
            if (e instanceof NumberFormatException || e instanceof ArrayIndexOutOfBoundsException) {
                // Print usage on missing or malformed arguments
                System.err.println("Usage: java -cp . ConnectionCheck <URL> <timeout-ms>");
                System.err.println("Exit Codes: 0 = OK, 2 = Bad Args, 5 = No Connection/Timeout");
                System.exit(2);
            }
            // Print the exception's class name
            System.err.print(e.getClass().getSimpleName());
            // A malformed URL also ends here, so 5 covers more than network failures.
            System.exit(5);
        }
    }
}
