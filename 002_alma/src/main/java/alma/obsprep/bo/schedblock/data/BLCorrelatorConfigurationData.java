/*
 * Wraps a BLCorrelatorConfigurationT binding as a correlator configuration and adds one field, the
 * dump duration. It is stored as a Time part, while construction, copying and the typed binding
 * follow the same narrowing pattern as the other data classes here.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.BLCorrelatorConfigurationT;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.BLCorrelatorConfiguration;
import alma.valuetypes.Time;

/**
 * The data part of {@link BLCorrelatorConfiguration}: the setup of the baseline correlator.
 */
public abstract class BLCorrelatorConfigurationData extends AbstractCorrelatorConfiguration {

	public BLCorrelatorConfigurationData(BLCorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	public BLCorrelatorConfigurationT getCastorObject() {
		return (BLCorrelatorConfigurationT) super.getCastorObject();
	}

	public static BLCorrelatorConfiguration createBLCorrelatorConfiguration() {
		return create(BLCorrelatorConfiguration.class);
	}

	@Override
	public BLCorrelatorConfiguration deepCopy() {
		return (BLCorrelatorConfiguration) super.deepCopy();
	}

	public Time getDumpDuration() {
		// Reads the part stored under "dumpDuration". The setter uses the same key, so both must
		// change together.
		return getPart("dumpDuration", Time.class);
	}

	public void setDumpDuration(Time dumpDuration) {
		setPart("dumpDuration", dumpDuration);
	}
}
