/*
 * A JAXB-bound pair of decimal numbers, read straight from the fields and written as elements v
 * then e in that order; only getters are declared.
 */
package alma.obsprep.ot.services.network.sesame;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A measured value (velocity, redshift, parallax, magnitude) with its error.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "veqr", propOrder = { "v", "e" })
public class Veqr {

	protected BigDecimal v;
	protected BigDecimal e;

	public BigDecimal getV() {
		return v;
	}

	public BigDecimal getE() {
		return e;
	}
}
