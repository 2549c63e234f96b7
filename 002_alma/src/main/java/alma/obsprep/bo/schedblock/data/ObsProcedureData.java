/*
 * Wraps the bound ObsProcedureT so that the script text is read and written straight through to
 * it. Creation and deep copy come from BusinessObject and are narrowed to ObsProcedure.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ObsProcedureT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ObsProcedure;

/**
 * The data part of {@link ObsProcedure}: the script that executes a scheduling block.
 */
public abstract class ObsProcedureData extends BusinessObject {

	public ObsProcedureData(ObsProcedureT castorObject) {
		super(castorObject);
	}

	@Override
	public ObsProcedureT getCastorObject() {
		return (ObsProcedureT) super.getCastorObject();
	}

	public static ObsProcedure createObsProcedure() {
		return create(ObsProcedure.class);
	}

	@Override
	public ObsProcedure deepCopy() {
		return (ObsProcedure) super.deepCopy();
	}

	/**
	 * Returns whatever the bound object holds, and fills in no default of its own.
	 */
	public String getObsProcScript() {
		return getCastorObject().getObsProcScript();
	}

	public void setObsProcScript(String obsProcScript) {
		getCastorObject().setObsProcScript(obsProcScript);
	}
}
