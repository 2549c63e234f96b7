/*
 * Wraps an XML-bound calibrator query source. A new one is switched on for use, the factory also
 * sets its intended use, and its observation type is worked out from it.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.QuerySourceT;
import alma.obsprep.bo.obsproject.data.QuerySourceData;
import alma.obsprep.services.generator.refactored.ObsType;

/**
 * Calibrators that the system picks from the catalogue for an intended use.
 */
public class QuerySource extends QuerySourceData implements IQuerySource, TargetWithIntent {

	public QuerySource(QuerySourceT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// A new query is active until switched off.
		setUse(true);
	}

	public static QuerySource createQuerySource(String intendedUse) {
		QuerySource source = createQuerySource();
		source.setIntendedUse(intendedUse);
		return source;
	}

	public ObsType getObsType() {
		return ObsType.getObsType(this);
	}
}
