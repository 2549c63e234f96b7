package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ExecutiveFractionT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ExecutiveFraction;

/**
 * The data part of {@link ExecutiveFraction}: an executive (a partner region of the observatory)
 * and its fraction of the proposal's time, from 0 to 1.
 */
public abstract class ExecutiveFractionData extends BusinessObject {

	/**
	 * Names that setName takes. The setter does not check them against knownNameList.
	 */
	public static final String NAME_NA = "NA";
	public static final String NAME_EU = "EU";
	public static final String NAME_EA = "EA";
	public static final String NAME_CL = "CL";
	/** Shared by NA and EA; its time always goes half to each. */
	public static final String NAME_NA_EA = "NA_EA";
	public static final String NAME_OTHER = "OTHER";

	private static final String[] knownNameList = { NAME_NA, NAME_EU, NAME_EA, NAME_CL, NAME_NA_EA, NAME_OTHER };

	/**
	 * Returns the shared static array itself, so callers must not write into it.
	 */
	public static String[] getKnownNameList() {
		return knownNameList;
	}

	public ExecutiveFractionData(ExecutiveFractionT castorObject) {
		super(castorObject);
	}

	@Override
	public ExecutiveFractionT getCastorObject() {
		return (ExecutiveFractionT) super.getCastorObject();
	}

	public static ExecutiveFraction createExecutiveFraction() {
		return create(ExecutiveFraction.class);
	}

	@Override
	public ExecutiveFraction deepCopy() {
		return (ExecutiveFraction) super.deepCopy();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public double getTimeFraction() {
		return getCastorObject().getTimeFraction();
	}

	/**
	 * Stored as a plain double with no range check. For NA_EA, a fraction of 0.4 goes 0.2 to NA
	 * and 0.2 to EA.
	 */
	public void setTimeFraction(double timeFraction) {
		getCastorObject().setTimeFraction(timeFraction);
	}
}
