/*
 * Binds a Sesame root element, filling the target list field directly from its Target elements.
 */
package alma.obsprep.ot.services.network.sesame;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The name resolver's answer: one {@link Target} per name asked about.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "target" })
@XmlRootElement(name = "Sesame")
public class Sesame {

	@XmlElement(name = "Target")
	protected List<Target> target;

	// Makes an empty list on first use when no Target was read, so callers never get null; changes
	// to the returned list stay in the object.
	public List<Target> getTarget() {
		if (target == null) {
			target = new ArrayList<Target>();
		}
		return target;
	}
}
