/*
 * Holds a named block of text that justifies a technical choice, read and written straight on a
 * TechnicalJustificationT binding object. ScienceGoalData keeps a list of these.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.TechnicalJustificationT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.TechnicalJustification;

/**
 * The data part of {@link TechnicalJustification}: a justification of a technical choice.
 */
public abstract class TechnicalJustificationData extends BusinessObject {

	public TechnicalJustificationData(TechnicalJustificationT castorObject) {
		super(castorObject);
	}

	@Override
	public TechnicalJustificationT getCastorObject() {
		return (TechnicalJustificationT) super.getCastorObject();
	}

	public static TechnicalJustification createTechnicalJustification() {
		return create(TechnicalJustification.class);
	}

	@Override
	public TechnicalJustification deepCopy() {
		return (TechnicalJustification) super.deepCopy();
	}

	/**
	 * Name and text are plain strings with no check here for null or empty values.
	 */
	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public String getText() {
		return getCastorObject().getText();
	}

	public void setText(String text) {
		getCastorObject().setText(text);
	}
}
