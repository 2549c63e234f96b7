package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.guiutil.mvc.verifiers.DecVerifier;
import alma.obsprep.util.Convert;
import alma.valuetypes.Latitude;

import javax.swing.JTextField;

/**
 * Specialised from the Dec (s/d/m) verifier.
 * Checks that source is observable from ALMA latitude.
 * 
 */
class SourceVisibleDecVerifier extends DecVerifier {

	// Default value for ALMA observatory location.
	// Set on instantiation, can be reset by clients.
	private double observatoryLatitude = -23.02271113;
	
	SourceVisibleDecVerifier(Editor modelEditor, JTextField field) {
		super(modelEditor, field);
	}
	
	
	/**
	 * An out-of-range latitude skips the visibility check, leaving only the DecVerifier checks.
	 */
	private boolean isValidObservatoryLatitude() {
		return observatoryLatitude <= 90.0 && observatoryLatitude >= -90.0;
	}
	
	
	public void setObservatoryLaitude(Latitude lat) { 
		// Stored in degrees, the unit the double setter and the visibility check use.
		this.observatoryLatitude = lat.getContentInUnits(Latitude.UNIT_DEG); 
	}
	
	public void setObservatoryLatitude(double lat) { 
		this.observatoryLatitude = lat; 
	}

	
	
	
	
	public Object validate(JTextField inputField) throws OutOfRangeException, InvalidCoordException, NumberFormatException {
		// The Dec string that passed the base checks is converted from d/m/s to degrees for the
		// visibility test.
		String proposedValue = (String) super.validate(inputField);		
		
		// shouldn't really get a false here ...
		if (isValidObservatoryLatitude()) {
			double dec = Convert.DDMMSSToDeg(proposedValue);

			try {
				ExposureTimeCalculator.checkSourceVisible(dec, observatoryLatitude);
			}
			catch (SourceNeverVisibleException e) {
				// Rethrown as OutOfRangeException so the field reports it like any other range
				// error, with the calculator's message.
				throw new OutOfRangeException(e.getMessage());
			}
		}
		
		return proposedValue;
	}
	
}
