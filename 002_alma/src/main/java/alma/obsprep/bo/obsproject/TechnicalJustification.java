/*
 * Wraps a TechnicalJustificationT binding object and adds no behaviour to
 * TechnicalJustificationData beyond passing it to the constructor.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.TechnicalJustificationT;
import alma.obsprep.bo.obsproject.data.TechnicalJustificationData;

public class TechnicalJustification extends TechnicalJustificationData {

	public TechnicalJustification(TechnicalJustificationT castorObject) {
		super(castorObject);
	}
}
