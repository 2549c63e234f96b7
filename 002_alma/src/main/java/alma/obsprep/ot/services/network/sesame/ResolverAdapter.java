/*
 * Reads a parsed Resolver's mixed list of named XML elements and sorts its values into one typed
 * list per element name. Each getter calls getElements, which clears that getter's list and
 * refills it from the resolver, so every call sees the resolver's current content. Each list is a
 * field reused across calls, so a list returned earlier changes when its getter runs again.
 */
package alma.obsprep.ot.services.network.sesame;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

public class ResolverAdapter {
	private Resolver resolver;
	private List<String> info = new ArrayList<String>();
	private List<String> error = new ArrayList<String>();
	private List<String> otype = new ArrayList<String>();;
	private List<String> jpos = new ArrayList<String>();;
	private List<BigDecimal> jradeg = new ArrayList<BigDecimal>();;
	private List<BigDecimal> jdedeg = new ArrayList<BigDecimal>();;
	private List<Veqr> plx = new ArrayList<Veqr>();;
	private List<String> refPos = new ArrayList<String>();;
	private List<Veqr> z = new ArrayList<Veqr>();;
	private List<Veqr> vel = new ArrayList<Veqr>();;
	private List<PmVector> pm = new ArrayList<PmVector>();;
	private List<String> oname = new ArrayList<String>();;
	private List<String> alias = new ArrayList<String>();;
	private List<BigInteger> nrefs = new ArrayList<BigInteger>();
	
	/**
	 * Rejecting null here lets getElements use the resolver without checking it.
	 */
	public ResolverAdapter(Resolver resolver) {
		if (resolver == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: resolver");
		}
		this.resolver = resolver;
	}
	
	/**
	 * 
	 * @param elementName - The name of the element to return
	 * @param elementList - The list to append the element to.
	 * @param class1 - The class of the list
	 */
	private <T> void getElements(final String elementName, final List<T> elementList, Class<T> class1) {
		if (elementList == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: elementList");
		}
		
		// Clearing first stops repeated getter calls from stacking duplicate values.
		elementList.clear();
		
		for (JAXBElement<?> e : resolver.getINFOOrERROROrOid()) {
			// Nil elements are skipped. QName.toString gives only the local name when the
			// namespace is empty, and the compare ignores case, so "vel" matches "Vel".
			if (!e.isNil() && elementName.compareToIgnoreCase(e.getName().toString()) == 0) {
				
				// The element's declared type must equal the requested class exactly. For example,
				// asking for "plx" as String throws, because plx holds Veqr.
				if (class1.equals(e.getDeclaredType()) == false)
					throw new RuntimeException("Class mismatch got " + class1 + " expected " + e.getDeclaredType());
				elementList.add((T) e.getValue());
			}
		}
	}

	public List<String> getInfo() {
		getElements("INFO", info, String.class);
		return info;
	}

	public List<String> getError() {
		getElements("ERROR", error, String.class);
		return error;
	}

	public List<String> getOtype() {
		getElements("otype", otype, String.class);
		return otype;
	}

	public List<String> getJpos() {
		getElements("jpos", jpos, String.class);
		return jpos;
	}

	public List<Veqr> getPlx() {
		getElements("plx", plx, Veqr.class);
		return plx;
	}

	public List<BigDecimal> getJradeg() {
		getElements("jradeg", jradeg, BigDecimal.class);
		return jradeg;
	}

	public List<BigDecimal> getJdedeg() {
		getElements("jdedeg", jdedeg, BigDecimal.class);
		return jdedeg;
	}

	public List<String> getRefPos() {
		getElements("refPos", refPos, String.class);
		return refPos;
	}

	public List<Veqr> getVel() {
		// The lowercase name still finds the "Vel" elements, because getElements compares names
		// without regard to case.
		getElements("vel", vel, Veqr.class);
		return vel;
	}

	public List<Veqr> getZ() {
		getElements("z", z, Veqr.class);
		return z;
	}

	public List<PmVector> getPm() {
		getElements("pm", pm, PmVector.class);
		return pm;
	}

	public List<String> getOname() {
		getElements("oname", oname, String.class);
		return oname;
	}

	public List<String> getAlias() {
		getElements("alias", alias, String.class);
		return alias;
	}

	public List<BigInteger> getNrefs() {
		getElements("nrefs", nrefs, BigInteger.class);
		return nrefs;
	}
}
