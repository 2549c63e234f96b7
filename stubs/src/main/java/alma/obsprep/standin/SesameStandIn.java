// Stand-in for the Sesame astronomical name resolver: one small HTTP server on loopback that answers
// GET /sesame?NAME with the resolver's XML (<Sesame><Target><name/><Resolver>...) for the few sources
// of its table; an unknown name gets a Target with an INFO line and no Resolver.
package alma.obsprep.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Usage: {@code SesameStandIn <port>}; the program then takes
 * {@code ot.sesame.url=http://127.0.0.1:<port>/sesame}.
 */
public class SesameStandIn {

	public static final String CONTEXT = "/sesame";

	/** The sources: names (the first is the main one), object type, J2000 RA and Dec in degrees. */
	private static final String[][] SOURCES = {
			{ "M 31|NGC 224|Andromeda Galaxy", "G", "10.684708", "41.268750" },
			{ "M 87|NGC 4486|Virgo A", "AGN", "187.705930", "12.391123" },
			{ "NGC 253|Sculptor Galaxy", "G", "11.888002", "-25.288220" },
			{ "3C 273", "QSO", "187.277915", "2.052388" },
			{ "Sgr A*", "Rad", "266.416837", "-29.007810" },
			{ "M 42|NGC 1976|Orion Nebula", "HII", "83.822083", "-5.391111" }, };

	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: SesameStandIn <port>");
			System.exit(2);
		}
		System.out.println("Sesame stand-in at http://127.0.0.1:" + start(Integer.parseInt(args[0])) + CONTEXT);
	}

	/** Starts the server on 127.0.0.1 (port 0: any free port) and returns its port. */
	public static synchronized int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(CONTEXT, ex -> {
			String q = ex.getRequestURI().getRawQuery();
			SubmissionServiceStandIn.reply(ex, 200, "text/xml", answer(q == null ? "" : URLDecoder.decode(q, StandardCharsets.UTF_8)));
		});
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static String answer(String name) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Sesame>\n<Target>\n  <name>")
				.append(escape(name)).append("</name>\n");
		String[] found = find(name);
		if (found == null) {
			xml.append("  <INFO>*** ").append(escape(name)).append(": nothing found</INFO>\n");
		} else {
			String[] names = found[0].split("\\|");
			xml.append("  <Resolver name=\"S=Stand-in table\">\n    <otype>").append(found[1]).append("</otype>\n")
					.append("    <jradeg>").append(found[2]).append("</jradeg>\n    <jdedeg>").append(found[3]).append("</jdedeg>\n")
					.append("    <oname>").append(escape(names[0])).append("</oname>\n");
			for (int i = 1; i < names.length; i++) {
				xml.append("    <alias>").append(names[i]).append("</alias>\n");
			}
			xml.append("  </Resolver>\n");
		}
		return xml.append("</Target>\n</Sesame>\n").toString();
	}

	/** The source with the name, compared without case and spaces; null if none. */
	private static String[] find(String name) {
		String key = name.replace(" ", "").toLowerCase();
		for (String[] source : SOURCES) {
			for (String n : source[0].split("\\|")) {
				if (!key.isEmpty() && n.replace(" ", "").toLowerCase().equals(key)) {
					return source;
				}
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
