package alma.obsprep.ot.editors.spatialvisual;

import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.ot.editors.spatialvisual.subform.ImageQueryEditor;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * What the spatial visual editor shows besides the document: the antenna and frequency whose
 * field of view is drawn at the pointings, and the image to ask a server for.
 */
public class SpatialVisualParameters {

	private Antenna antenna = Antenna.ANTENNA_12M;
	private boolean showsFov = true;
	private Frequency frequency = Frequency.createFrequency();
	private String singleFrequencySource = "";
	/**
	 * The default is the first entry of IMAGE_SERVERS, so that list must not be empty.
	 */
	private String imageServer = ImageQueryEditor.IMAGE_SERVERS[0];
	/** The size of the image to ask for, in arcmin. */
	private double size = 10;

	public Antenna getAntenna() {
		return antenna;
	}

	public void setAntenna(Antenna antenna) {
		this.antenna = antenna;
	}

	public boolean getShowsFov() {
		return showsFov;
	}

	public void setShowsFov(boolean showsFov) {
		this.showsFov = showsFov;
	}

	/** The (representative sky) frequency of the field of view. */
	public Frequency getFrequency() {
		return frequency;
	}

	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}

	/** The field of view: the FWHM of the antenna's primary beam at the frequency, 0 without a frequency. */
	public Angle getFovSize() {
		// A frequency of zero or less gives a zero angle, so nothing is asked of the antenna's
		// beam then.
		if (frequency.getContentInUnits(Frequency.UNIT_HZ) <= 0) {
			return Angle.createAngle(0, Angle.UNIT_ARCSEC);
		}
		return antenna.getBeamSize(frequency);
	}

	/** The source whose single frequency gives the field of view, if any. */
	public void setSingleFrequencySource(String singleFrequencySource) {
		this.singleFrequencySource = singleFrequencySource;
	}

	public String getImageServer() {
		return imageServer;
	}

	public void setImageServer(String imageServer) {
		this.imageServer = imageServer;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}
}
