// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class BLBaseBandConfigT extends AbstractBaseBandConfigT {
	private BLSpectralWindowT[] spectralWindow;

	public BLSpectralWindowT[] getSpectralWindow() {
		return spectralWindow;
	}

	public void setSpectralWindow(BLSpectralWindowT[] spectralWindow) {
		this.spectralWindow = spectralWindow;
	}
}
