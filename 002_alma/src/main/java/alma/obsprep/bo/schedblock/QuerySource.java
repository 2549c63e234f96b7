package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.QuerySourceT;
import alma.obsprep.bo.obsproject.IQuerySource;
import alma.obsprep.bo.schedblock.data.QuerySourceData;

/**
 * Calibrators that are picked from the catalogue for a field source, by a query.
 */
public class QuerySource extends QuerySourceData implements IQuerySource {

	public QuerySource(QuerySourceT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// A new query is in use unless it is switched off.
		setUse(true);
	}

	/** A query with copies of the settings of the given one (e.g. a science goal's query). */
	public static QuerySource createQuerySource(IQuerySource from) {
		// Starts from a new query, so its initAsNew defaults apply before the copied values
		// overwrite them.
		QuerySource q = createQuerySource();
		q.setIntendedUse(from.getIntendedUse());
		q.setUse(from.getUse());
		q.setMaxSources(from.getMaxSources());
		// Each value is deep-copied, so editing the new query leaves the given one untouched. A
		// null value among them throws NullPointerException.
		q.setQueryCenter(from.getQueryCenter().deepCopy());
		q.setSearchRadius(from.getSearchRadius().deepCopy());
		q.setMinFlux(from.getMinFlux().deepCopy());
		q.setMaxFlux(from.getMaxFlux().deepCopy());
		q.setMinFrequency(from.getMinFrequency().deepCopy());
		q.setMaxFrequency(from.getMaxFrequency().deepCopy());
		q.setMinTimeSinceObserved(from.getMinTimeSinceObserved().deepCopy());
		q.setMaxTimeSinceObserved(from.getMaxTimeSinceObserved().deepCopy());
		return q;
	}
}
