package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.IntTimeSourceT;
import alma.valuetypes.data.IntTimeSourceData;

/**
 * An integration time.
 */
public class IntTimeSource extends IntTimeSourceData {

	public IntTimeSource(IntTimeSourceT castorObject) {
		super(castorObject);
	}

	/** The same time as a plain Time. */
	public Time getTime() {
		// Value and unit are taken as stored, with no conversion.
		return Time.createTime(getContent(), getUnit());
	}
}
