/*
 * Supplies the typed plumbing of an ACA correlator baseband: the inherited binding object and deep
 * copy are narrowed to the ACA types, and a static factory builds new instances; it adds no
 * settings beyond those it inherits.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ACABaseBandConfigT;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.ACABaseBandConfig;

/**
 * The data part of {@link ACABaseBandConfig}: a baseband of the ACA correlator.
 */
public abstract class ACABaseBandConfigData extends AbstractBaseBandConfig {

	public ACABaseBandConfigData(ACABaseBandConfigT castorObject) {
		super(castorObject);
	}

	@Override
	public ACABaseBandConfigT getCastorObject() {
		return (ACABaseBandConfigT) super.getCastorObject();
	}

	public static ACABaseBandConfig createACABaseBandConfig() {
		return create(ACABaseBandConfig.class);
	}

	@Override
	public ACABaseBandConfig deepCopy() {
		return (ACABaseBandConfig) super.deepCopy();
	}
}
