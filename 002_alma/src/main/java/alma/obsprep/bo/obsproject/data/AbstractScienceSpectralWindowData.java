/*
 * Keeps the correlator mode and the advanced window setup that spectral windows and scans share on
 * their binding object. The mode is stored as the name of its enum constant and turned back into a
 * constant by CorrConfigMode. The setup is held as a part under the key advancedWindowSetup.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.AdvancedWindowSetup;
import alma.obsprep.bo.schedblock.CorrConfigMode;

/**
 * The data part of {@link alma.obsprep.bo.obsproject.AbstractScienceSpectralWindow}: what science spectral windows and spectral scans share.
 */
public abstract class AbstractScienceSpectralWindowData extends BusinessObject {

	public AbstractScienceSpectralWindowData(AbstractScienceSpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractScienceSpectralWindowT getCastorObject() {
		return (AbstractScienceSpectralWindowT) super.getCastorObject();
	}

	public CorrConfigMode getCorrConfigMode() {
		return CorrConfigMode.getCorrConfigMode(getCastorObject().getCorrConfigMode());
	}

	public void setCorrConfigMode(CorrConfigMode corrConfigMode) {
		// A null mode is stored as null instead of failing on name().
		getCastorObject().setCorrConfigMode(corrConfigMode == null ? null : corrConfigMode.name());
	}

	public AdvancedWindowSetup getAdvancedWindowSetup() {
		return getPart("advancedWindowSetup", AdvancedWindowSetup.class);
	}

	public void setAdvancedWindowSetup(AdvancedWindowSetup advancedWindowSetup) {
		setPart("advancedWindowSetup", advancedWindowSetup);
	}
}
