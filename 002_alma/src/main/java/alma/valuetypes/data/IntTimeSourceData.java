/*
 * Narrows Time to an integration-time binding: the constructor, getCastorObject and deepCopy only
 * cast the inherited results to the IntTimeSource types, and both factories build through the
 * inherited create.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.IntTimeSourceT;
import alma.valuetypes.Time;
import alma.valuetypes.IntTimeSource;

/**
 * The data part of {@link IntTimeSource}, an integration time.
 */
public abstract class IntTimeSourceData extends Time {

	public IntTimeSourceData(IntTimeSourceT castorObject) {
		super(castorObject);
	}

	@Override
	public IntTimeSourceT getCastorObject() {
		return (IntTimeSourceT) super.getCastorObject();
	}

	public static IntTimeSource createIntTimeSource() {
		return create(IntTimeSource.class);
	}

	public static IntTimeSource createIntTimeSource(double content, String unit) {
		IntTimeSource value = createIntTimeSource();
		value.setContentAndUnit(content, unit);
		return value;
	}

	@Override
	public IntTimeSource deepCopy() {
		// The cast spares callers from casting the copy themselves.
		return (IntTimeSource) super.deepCopy();
	}
}
