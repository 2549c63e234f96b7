/*
 * Calibration target parameters with a checked factory keyed by intended use and a list of
 * solar-system bodies usable as calibrators. Helpers pick the stored flux properties nearest a
 * frequency and test whether the source can ever rise above the elevation limit. New instances
 * start as non-sidereal targets on Uranus. The visibility test reads the singleton elevation limit
 * and site latitude.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.site.SiteCharacteristics;
import alma.obsprep.bo.obsproject.data.CalibrationTargetParametersData;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.data.LatitudeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalibrationTargetParameters extends CalibrationTargetParametersData implements GoalTargetParameters, TargetWithIntent {
    public CalibrationTargetParameters (CalibrationTargetParametersT data) {
		super(data);
	}
    static public CalibrationTargetParameters createCalibrationTargetParameters(String intendedUse) {
        // Any intended use outside getKnownIntendedUseList gets an AssertionError thrown directly,
        // so the check holds even with assertions disabled; on success the use is set on a freshly
        // created object.
        if (!Arrays.asList(getKnownIntendedUseList()).contains(intendedUse))
            throw new AssertionError(intendedUse + " is an unknown use for a calibrator");
        CalibrationTargetParameters ctp = createCalibrationTargetParameters();
        ctp.setIntendedUse(intendedUse);
        return ctp;
    }
    static public List<String> getKnownSolarSystemCalibratorsList() {
    	// Copies into an ArrayList because a list from Arrays.asList is fixed-size and cannot
    	// remove; the ephemeris, Sun, Moon and unspecified entries are then dropped.
    	List<String>list = new ArrayList<String>(Arrays.asList(getKnownSolarSystemObjectList()));
    	list.remove(CalibrationTargetParameters.SOLARSYSTEMOBJECT_EPHEMERIS);
    	list.remove(CalibrationTargetParameters.SOLARSYSTEMOBJECT_SUN);
    	list.remove(CalibrationTargetParameters.SOLARSYSTEMOBJECT_MOON);
    	list.remove(CalibrationTargetParameters.SOLARSYSTEMOBJECT_UNSPECIFIED);
    	return list;
    }
    @Override
    protected void initAsNew() {
            // A new calibrator starts as a non-sidereal solar-system target, Uranus.
            setNonSiderealMotion(true);
            setSolarSystemObject(SOLARSYSTEMOBJECT_URANUS);
    }
    
    // Returns the properties whose frequency is closest to the given one, or null if there are none
    public CalibrationTargetProperties getClosestProperties (Frequency frequency) {
        int numberOfProperties = getCalibrationTargetPropertiesCount();
        switch (numberOfProperties) {
        case 0:
            return null;
        case 1:
            return getCalibrationTargetProperties(0);
        default :
        	CalibrationTargetProperties calibrationTargetProperties = getCalibrationTargetProperties(0);
            // Linear scan on absolute frequency difference in default units; the strict comparison
            // keeps the earlier entry on ties, so for 90, 100 and 230 GHz and a 95 GHz request
            // both first gaps are 5 GHz and the 90 GHz entry wins.
            double closestDifference = ((Frequency)calibrationTargetProperties.getFrequency().minus(frequency)).getContentInDefaultUnits();
            closestDifference = Math.abs(closestDifference);
            for (int i = 1; i < numberOfProperties; i++) {
            	CalibrationTargetProperties calibrationTargetProperties2 = getCalibrationTargetProperties(i);
                double difference = ((Frequency)calibrationTargetProperties2.getFrequency().minus(frequency)).getContentInDefaultUnits();
                difference = Math.abs(difference);
                if (closestDifference > difference) {
                    closestDifference = difference;
                    calibrationTargetProperties = calibrationTargetProperties2;
                }
            }
            return calibrationTargetProperties;
        }
    }

    
    public boolean isMaxElevationNeverVisible() {

        double elLimit = AlmaCapabilities.getInstance().getElLimit().getContentInUnits(Angle.UNIT_DEG);

        Latitude obsLatitude = SiteCharacteristics.getInstance().getObsLatitude();

        // A source's highest elevation is 90 degrees minus the gap between its ICRS latitude and
        // the site latitude; with a 20 degree limit, the site at -23 and the source at +50, the
        // gap is 73, over 70, so the result is true.
        return Math.abs(getSourceCoordinates().getICRSSkyCoordinates().getLatitude().getContentInUnits(LatitudeData.UNIT_DEG) - obsLatitude.getContentInUnits(LatitudeData.UNIT_DEG)) > (90.0 - elLimit);
    }
    
    //implements TargetWithIntent
    public ObsType getObsType() {
    	// Classification is left entirely to ObsType.
    	return ObsType.getObsType(this);
    }
}
