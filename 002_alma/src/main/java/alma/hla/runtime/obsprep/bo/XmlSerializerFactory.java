/*
 * Gives Castor a minimal SAX DocumentHandler that writes XML text straight to the output writer,
 * and accepts but ignores the output format Castor configures. XmlSerializer writes each event as
 * it arrives. Its only state is the open flag, which lets an element with no content end as a
 * self-closing tag. startDocument writes the declaration, and endDocument flushes the writer
 * without closing it.
 */
package alma.hla.runtime.obsprep.bo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.exolab.castor.xml.OutputFormat;
import org.exolab.castor.xml.Serializer;
import org.exolab.castor.xml.XMLSerializerFactory;
import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * The XML writer behind castor's {@code new Marshaller(Writer)}, named in castor.properties: the
 * JDK's internal serializer that castor uses by default cannot be reached on Java 9 and later.
 */
@SuppressWarnings("deprecation")
public class XmlSerializerFactory implements XMLSerializerFactory {

	public Serializer getSerializer() {
		return new XmlSerializer();
	}

	public OutputFormat getOutputFormat() {
		return new Format();
	}

	/** Castor sets these options; the writer always writes compact UTF-8 XML. */
	private static class Format implements OutputFormat {
		public void setMethod(String method) {
		}

		public void setIndenting(boolean indent) {
		}

		public void setPreserveSpace(boolean preserve) {
		}

		public Object getFormat() {
			return this;
		}

		public void setDoctype(String publicId, String systemId) {
		}

		public void setOmitXMLDeclaration(boolean omit) {
		}

		public void setOmitDocumentType(boolean omit) {
		}

		public void setEncoding(String encoding) {
		}

		public void setVersion(String version) {
		}
	}

	private static class XmlSerializer implements Serializer, DocumentHandler {

		private Writer out;

		/** True while a start tag is written but not yet closed with '>'. */
		private boolean open;

		public void setOutputCharStream(Writer out) {
			this.out = out;
		}

		public void setOutputByteStream(OutputStream out) {
			// Bytes are written as UTF-8 to match the encoding named in the declaration.
			this.out = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		}

		public void setOutputFormat(OutputFormat format) {
		}

		public DocumentHandler asDocumentHandler() {
			return this;
		}

		private void write(String s) throws SAXException {
			try {
				out.write(s);
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}

		/**
		 * Called before any text, child or instruction, so '>' is written only once the element
		 * turns out to have content.
		 */
		private void closeStartTag() throws SAXException {
			if (open) {
				write(">");
				open = false;
			}
		}

		private static String escape(String s, boolean attribute) {
			StringBuilder sb = new StringBuilder();
			for (char c : s.toCharArray()) {
				switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				// Inside attributes, quote, newline and tab become character references, so a
				// parser reading the value back keeps them instead of normalizing them to spaces.
				// A carriage return is escaped everywhere. Example: a"b in an attribute gives
				// a&quot;b.
				case '"': sb.append(attribute ? "&quot;" : "\""); break;
				case '\n': sb.append(attribute ? "&#10;" : "\n"); break;
				case '\r': sb.append("&#13;"); break;
				case '\t': sb.append(attribute ? "&#9;" : "\t"); break;
				default: sb.append(c);
				}
			}
			return sb.toString();
		}

		public void setDocumentLocator(Locator locator) {
		}

		public void startDocument() throws SAXException {
			write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		}

		public void endDocument() throws SAXException {
			try {
				out.flush();
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}

		public void startElement(String name, AttributeList attributes) throws SAXException {
			closeStartTag();
			write("<" + name);
			for (int i = 0; i < attributes.getLength(); i++) {
				// Attribute names are written unescaped; only the values pass through escape.
				write(" " + attributes.getName(i) + "=\"" + escape(attributes.getValue(i), true) + "\"");
			}
			open = true;
		}

		public void endElement(String name) throws SAXException {
			// Still open means nothing was written inside the element. A start and end of a gives
			// <a/>, while text x between them gives <a>x</a>.
			if (open) {
				write("/>");
				open = false;
			} else {
				write("</" + name + ">");
			}
		}

		public void characters(char[] ch, int start, int length) throws SAXException {
			closeStartTag();
			write(escape(new String(ch, start, length), false));
		}

		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			// Whitespace is kept as ordinary text.
			characters(ch, start, length);
		}

		public void processingInstruction(String target, String data) throws SAXException {
			closeStartTag();
			write("<?" + target + " " + data + "?>");
		}
	}
}
