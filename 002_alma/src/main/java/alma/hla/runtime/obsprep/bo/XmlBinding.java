/*
 * Turns binding objects into XML strings and back through one shared Castor context. The context's
 * descriptor resolver is replaced by Resolver, so every descriptor Castor introspects is reshaped
 * before use. The static block has to run before any marshaller or unmarshaller is made, because
 * both come from this context and use its resolver. prefix supplies the namespace prefix that
 * Resolver.shape gives to classes and element fields.
 */
package alma.hla.runtime.obsprep.bo;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.util.XMLClassDescriptorResolverImpl;

/**
 * Castor marshalling of binding objects by introspection, in the documents' shape: elements in the
 * namespace of their package (prefix sbl for schedblock, prj for obsproject, ...), strings and
 * numbers as attributes, and the "content" of a value type as the element's text, as in
 * {@code <sbl:desiredCenterFrequency unit="GHz">230.5</sbl:desiredCenterFrequency>}.
 */
public final class XmlBinding {

	private static final XMLContext context = new XMLContext();

	static {
		// Mixed naming keeps Java field names in camel case as XML names, e.g.
		// desiredCenterFrequency, instead of hyphenated lower case.
		context.setProperty("org.exolab.castor.xml.naming", "mixed");
		Resolver resolver = new Resolver();
		// The resolver needs the internal context to introspect classes. It then replaces the
		// context's own resolver, so every lookup goes through shape.
		resolver.setInternalContext(context.getInternalContext());
		context.getInternalContext().setXMLClassDescriptorResolver(resolver);
	}

	private XmlBinding() {
	}

	public static String marshal(Object castorObject) {
		StringWriter writer = new StringWriter();
		try {
			// Castor's SAX events go to a JAXP identity TransformerHandler, which writes the XML
			// text into the StringWriter.
			TransformerHandler handler = ((SAXTransformerFactory) SAXTransformerFactory.newInstance()).newTransformerHandler();
			handler.setResult(new StreamResult(writer));
			Marshaller marshaller = context.createMarshaller();
			marshaller.setContentHandler(handler);
			marshaller.setValidation(false);
			marshaller.marshal(castorObject);
		} catch (TransformerConfigurationException | MarshalException | ValidationException e) {
			throw new IllegalStateException("Cannot write " + castorObject.getClass().getSimpleName() + " as XML", e);
		}
		return writer.toString();
	}

	public static <T> T unmarshal(String xml, Class<T> type) {
		Unmarshaller unmarshaller = context.createUnmarshaller();
		// setClass makes Castor map the root element to the given type. The cast throws
		// ClassCastException if the result is of another class.
		unmarshaller.setClass(type);
		unmarshaller.setValidation(false);
		try {
			return type.cast(unmarshaller.unmarshal(new StringReader(xml)));
		} catch (MarshalException | ValidationException e) {
			throw new IllegalArgumentException("Cannot read " + type.getSimpleName() + " from XML", e);
		}
	}

	/**
	 * The prefix comes from the last package segment: alma.obsprep.bo.schedblock gives sbl, and a
	 * segment not listed, such as enumerations, is used as it stands.
	 */
	private static String prefix(Class<?> type) {
		String pkg = type.getPackage().getName();
		String last = pkg.substring(pkg.lastIndexOf('.') + 1);
		switch (last) {
		case "schedblock":
			return "sbl";
		case "obsproject":
			return "prj";
		case "obsproposal":
			return "prp";
		case "valuetypes":
			return "val";
		default:
			return last;
		}
	}

	/** Castor's resolver, with each introspected descriptor brought into the documents' shape. */
	private static class Resolver extends XMLClassDescriptorResolverImpl {

		/**
		 * Holds descriptors by identity, so a descriptor object returned again by a later lookup
		 * is not reshaped.
		 */
		private final Set<Object> done = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

		private synchronized XMLClassDescriptor shape(XMLClassDescriptor d) {
			// Other descriptor kinds pass through unchanged, as does null from a failed lookup by
			// XML name. add returns false when this descriptor was shaped before.
			if (!(d instanceof XMLClassDescriptorImpl) || !done.add(d)) {
				return d;
			}
			XMLClassDescriptorImpl c = (XMLClassDescriptorImpl) d;
			String prefix = prefix(c.getJavaClass());
			String pkg = c.getJavaClass().getPackage().getName();
			// The URI uses the raw segment even where the prefix is mapped, so schedblock classes
			// get prefix sbl with URI Alma/schedblock.
			String uri = "Alma/" + pkg.substring(pkg.lastIndexOf('.') + 1);
			c.setNameSpacePrefix(prefix);
			c.setNameSpaceURI(uri);
			for (XMLFieldDescriptor f : c.getAttributeDescriptors()) {
				if (f.getFieldName().equals("content")) {
					move(c, f, NodeType.Text);
				}
			}
			for (XMLFieldDescriptor f : c.getElementDescriptors()) {
				// Single-valued string elements become attributes. String lists and all other
				// element fields stay elements, in the class's namespace.
				if (f.getFieldType() == String.class && !f.isMultivalued()) {
					move(c, f, NodeType.Attribute);
				} else {
					((XMLFieldDescriptorImpl) f).setNameSpacePrefix(prefix);
					((XMLFieldDescriptorImpl) f).setNameSpaceURI(uri);
				}
			}
			return d;
		}

		private static void move(XMLClassDescriptorImpl c, XMLFieldDescriptor f, NodeType type) {
			// Removing the descriptor and adding it back after its node type changes files it
			// under the list for its new type.
			c.removeFieldDescriptor(f);
			((XMLFieldDescriptorImpl) f).setNodeType(type);
			c.addFieldDescriptor(f);
		}

		@Override
		public ClassDescriptor resolve(Class<?> type) throws ResolverException {
			return shape((XMLClassDescriptor) super.resolve(type));
		}

		@Override
		public XMLClassDescriptor resolve(String className) throws ResolverException {
			return shape(super.resolve(className));
		}

		@Override
		public XMLClassDescriptor resolve(String className, ClassLoader loader) throws ResolverException {
			return shape(super.resolve(className, loader));
		}

		@Override
		public XMLClassDescriptor resolveByXMLName(String name, String namespace, ClassLoader loader) {
			return shape(super.resolveByXMLName(name, namespace, loader));
		}
	}
}
