/*
 * Holds a name on the bound ObservingParametersT and a list of expert parameters kept as parts
 * under "expertParameter". Reservation and radiometric pointing parameters build on this type, and
 * deepCopy narrows the copy to ObservingParameters.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ObservingParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.ExpertParameter;

/**
 * The data part of {@link ObservingParameters}: how a target is observed.
 */
public abstract class ObservingParametersData extends BusinessObject {

	public ObservingParametersData(ObservingParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public ObservingParametersT getCastorObject() {
		return (ObservingParametersT) super.getCastorObject();
	}

	@Override
	public ObservingParameters deepCopy() {
		return (ObservingParameters) super.deepCopy();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public ExpertParameter[] getExpertParameter() {
		return getParts("expertParameter", ExpertParameter.class);
	}

	/**
	 * Passes -1 as the position, the same value that every add method in these classes uses.
	 */
	public void addExpertParameter(ExpertParameter expertParameter) {
		addPart("expertParameter", -1, expertParameter);
	}

	public void removeExpertParameter(ExpertParameter expertParameter) {
		removePart("expertParameter", expertParameter);
	}
}
