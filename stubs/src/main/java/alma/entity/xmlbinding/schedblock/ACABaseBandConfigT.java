// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class ACABaseBandConfigT extends AbstractBaseBandConfigT {
	private ACASpectralWindowT[] spectralWindow;

	public ACASpectralWindowT[] getSpectralWindow() {
		return spectralWindow;
	}

	public void setSpectralWindow(ACASpectralWindowT[] spectralWindow) {
		this.spectralWindow = spectralWindow;
	}
}
