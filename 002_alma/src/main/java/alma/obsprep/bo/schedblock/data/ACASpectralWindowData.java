/*
 * Adds one flag, FrqChProfReproduction, to the generic spectral window, kept in the binding
 * object, and narrows the binding object and deep copy to the ACA types.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ACASpectralWindowT;
import alma.obsprep.bo.schedblock.ACASpectralWindow;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;

/**
 * The data part of {@link ACASpectralWindow}: a spectral window of the ACA correlator.
 */
public abstract class ACASpectralWindowData extends AbstractSpectralWindow {

	public ACASpectralWindowData(ACASpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	public ACASpectralWindowT getCastorObject() {
		return (ACASpectralWindowT) super.getCastorObject();
	}

	public static ACASpectralWindow createACASpectralWindow() {
		return create(ACASpectralWindow.class);
	}

	@Override
	public ACASpectralWindow deepCopy() {
		return (ACASpectralWindow) super.deepCopy();
	}

	/**
	 * An unset flag reads as false: the null check comes first because unboxing a null Boolean
	 * would throw a NullPointerException.
	 */
	public boolean getFrqChProfReproduction() {
		Boolean v = getCastorObject().getFrqChProfReproduction();
		return v != null && v;
	}

	public void setFrqChProfReproduction(boolean reproduction) {
		getCastorObject().setFrqChProfReproduction(reproduction);
	}
}
