/*
 * Field access binds the pmRA and pmDE elements straight to the two fields, in that order; a
 * getter returns null when its element was absent.
 */
package alma.obsprep.ot.services.network.sesame;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A proper motion in mas/yr: in right ascension and declination.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pmVector", propOrder = { "pmRA", "pmDE" })
public class PmVector {

	protected BigDecimal pmRA;
	protected BigDecimal pmDE;

	public BigDecimal getPmRA() {
		return pmRA;
	}

	public BigDecimal getPmDE() {
		return pmDE;
	}
}
