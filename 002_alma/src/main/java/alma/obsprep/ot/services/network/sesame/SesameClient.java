package alma.obsprep.ot.services.network.sesame;

import alma.obsprep.ot.gui.toplevel.InitServices;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Client of the Sesame name resolver at the URL of the setting ot.sesame.url: asks for the
 * position of a source name (as url?name) and reads the resolver's XML answer.
 */
public class SesameClient {

	public static final String URL_PROPERTY = "ot.sesame.url";
	/**
	 * In milliseconds (8 s), applied both to connecting and to each read.
	 */
	private static final int TIMEOUT = 8000;

	/**
	 * Read once per client, so a later change of the setting needs a new client.
	 */
	private final String url = InitServices.getPropertyHandler().getProperty(URL_PROPERTY);

	/**
	 * The J2000 position (RA, Dec in degrees) of the first resolver's answer that has one, or
	 * null if no resolver knows the name.
	 * @throws IOException if the resolver cannot be reached or its answer cannot be read
	 */
	public Point2D.Double resolve(String name) throws IOException {
		if (url == null) {
			throw new IOException("No name resolver is set (" + URL_PROPERTY + ")");
		}
		// The name is trimmed and URL-encoded, e.g. " M 31 " is sent as "M+31".
		URLConnection connection = new URL(url + "?" + URLEncoder.encode(name.trim(), "UTF-8")).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		Sesame answer;
		try (InputStream in = connection.getInputStream()) {
			answer = (Sesame) JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller().unmarshal(in);
		} catch (JAXBException e) {
			throw new IOException("The answer of the name resolver at " + url + " cannot be read", e);
		}
		// Answers are taken in document order, and only the first value of each list is used.
		for (Target target : answer.getTarget()) {
			for (Resolver resolver : target.getResolver()) {
				ResolverAdapter found = new ResolverAdapter(resolver);
				// A resolver with only one of the two coordinates is skipped.
				if (!found.getJradeg().isEmpty() && !found.getJdedeg().isEmpty()) {
					return new Point2D.Double(found.getJradeg().get(0).doubleValue(), found.getJdedeg().get(0).doubleValue());
				}
			}
		}
		return null;
	}
}
