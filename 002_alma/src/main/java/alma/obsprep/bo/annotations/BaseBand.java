package alma.obsprep.bo.annotations;

import alma.obsprep.bo.schedblock.AbstractSpectralWindow;

/**
 * A baseband of a correlator setup and its spectral windows. The single windows are the windows
 * one by one; the spectral windows group the two windows of a sideband pair into one.
 */
public interface BaseBand {

	AbstractSpectralWindow[] getSingleSpectralWindow();

	/**
	 * Here i counts windows one by one, so a sideband pair takes two places; in getSpectralWindow
	 * it takes one.
	 */
	AbstractSpectralWindow getSingleSpectralWindow(int i);

	int getSingleSpectralWindowCount();

	SpectralWindowI getSpectralWindow(int i);

	int getSpectralWindowCount();
}
