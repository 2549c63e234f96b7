/*
 * Base for science spectral windows that derives frequency limits, channel count and window type
 * from the subclass's bandwidth and centre frequency and from the parent SpectralSetupParameters.
 * Range is built on getBandWidth and getCenterFrequency, so min and max are the centre minus and
 * plus half the bandwidth. Polarization, source velocity and window type are read from the parent,
 * which these methods cast to SpectralSetupParameters. The representative flag is held in a plain
 * field beside the binding data.
 */
package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.obsproject.data.AbstractScienceSpectralWindowData;
import alma.obsprep.util.Range;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

public abstract class AbstractScienceSpectralWindow extends AbstractScienceSpectralWindowData implements Range{

    public static final String SPECTRALWINDOWTYPE_LINE = "line";
    public static final String SPECTRALWINDOWTYPE_CONTINUUM = "continuum";
    /**
     * Holds the same string as SPECTRALWINDOWTYPE_CONTINUUM, so the two cannot be told apart by
     * value.
     */
    public static final String SPECTRALWINDOWTYPE_SINGLECONTINUUM = "continuum";
    public static final String SPECTRALWINDOWTYPE_SCAN = "scan";
	public AbstractScienceSpectralWindow (alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT data) {
		super(data);
	}
    public SpectralSetupParameters getSpectralSetupParameters() {
        return (SpectralSetupParameters)this.getParent();
    }
    abstract public UserFrequency getBandWidth();
    public UserFrequency getBandwidth() {
    	// Gives the same value as getBandWidth, reached through range().
    	return range();
    }
    abstract public Frequency getCenterFrequency();
    public Frequency getSpectralResolution() {
        // Null here, which makes getNumberOfChannels return 0 unless a subclass overrides it.
        return null;
    }
    public int getNumberOfChannels() {
    	UserFrequency bw = getBandWidth();
    	Frequency frequency = getSpectralResolution();
    	if (bw != null && frequency != null) {
    		double resFreq = frequency.getContentInMHz();
    		double bwFreq = bw.getContentInMHz();
    		// Rounds bandwidth over resolution, both in MHz: a 2000 MHz bandwidth at 0.5 MHz
    		// resolution gives 4000 channels; if either value is null the count is 0.
    		return (int)Math.round(bwFreq/resFreq);
    	}
    	return 0;
    }
    public String getSpectralWindowType() {
    	// Maps the parent's setup type onto the window type constants; any other type is logged as
    	// a warning and yields null.
    	String spectralType = getSpectralSetupParameters().getType();
    	if (spectralType.equals(SpectralSetupParameters.TYPE_CONTINUUM)) return SPECTRALWINDOWTYPE_CONTINUUM;
    	if (spectralType.equals(SpectralSetupParameters.TYPE_SCAN)) return SPECTRALWINDOWTYPE_SCAN;
    	if (spectralType.equals(SpectralSetupParameters.TYPE_FULL)) return SPECTRALWINDOWTYPE_LINE;
    	Log.logger(this).warning("Unexpected SpectralType : "+spectralType);
    	return null;
    }
    public String getTransitionName() {
    	return null;
    }
    public CorrPolarization getCorrPolarization() {
    	return getSpectralSetupParameters().getCorrPolarization();
    }
    /**
     * Kept in this object's own field, not in the wrapped binding data, and false until set.
     */
    private boolean representative = false;
    boolean isRepresentativeBeforeWindowClear = false;
    public boolean isRepresentative() {
    	return representative;
    }
    public void setRepresentative(boolean state) {
    	representative = state;
    }
    public String shortDescription() {
    	return "";
    }
    
    //implements Range
    public Frequency max() {return (Frequency)(getCenterFrequency().plus((getBandwidth().half())));}
    public Frequency min() {return (Frequency)(getCenterFrequency().minus((getBandwidth().half())));}
    public Frequency mid() {return getCenterFrequency();}
    public UserFrequency range() {return (UserFrequency)getBandWidth();}
    public Range<Frequency> getNativeFrequencyRange() {
    	return this;
    }
    public Velocity getSourceVelocity() {
    	// Without a parent a fresh default velocity is returned instead of reading the setup.
    	if (getParent() == null) return Velocity.createVelocity();
        return ((SpectralSetupParameters)getParent()).getSourceVelocity();
    }
}
