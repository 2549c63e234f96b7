/*
 * Keeps the MVC model for one fixed calibrator position, split between this class and a
 * GoalTargetParametersModel sub-model. This class handles the motion type and the solar system
 * object; the sub-model handles coordinates, velocity and calibration target properties. The
 * sub-model is registered and subscribed, so its change events reach this model's controller and
 * editor updates this class does not handle are passed on to it. Both share the same
 * CalibrationTargetParameters document, set through setDocument, and most public methods forward
 * directly to the sub-model.
 */
package alma.obsprep.ot.models.obsproject;

import alma.common.sourcecatalog.Measurement;
import alma.common.sourcecatalog.Source;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.VelocityModel;
import alma.obsprep.services.experts.calibrators.CalibratorExpertController;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;

import java.util.Collection;

public class CalibrationTargetParametersModel extends Model{

	/**
	 * Radio button IDs: the one matching the stored motion is published with true, and an update
	 * on either one switches the mode.
	 */
	public static FieldID NON_SIDEREAL_MOTION = new FieldID(
	"CalibrationTargetParametersModel non-sidereal source FID");
	public static FieldID SIDEREAL_MOTION = new FieldID(
			"CalibrationTargetParametersModel sidereal source FID");
	public static FieldID SOLAR_SYSTEM_OBJECT = new FieldID(
			"CalibrationTargetParametersModel solar system object FID");

	/**
	 * Calibrator query sub-model with its own expert controller; it is not registered as a
	 * sub-model, so publish and update do not reach it.
	 */
	private final CalibratorExpertModel queryModel;
	private final GoalTargetParametersModel parametersModel;

	public CalibrationTargetParametersModel(CalibrationTargetParameters params) {
		super(params);
		queryModel= new CalibratorExpertModel(null);
		queryModel.subscribe(new CalibratorExpertController());
		parametersModel= new GoalTargetParametersModel(null);
		// Forwards sub-model changes to this model's controller, so the editor sees them as coming
		// from this model.
		ModelChangeSubscriber subscriber= new ModelChangeSubscriber(){
			public void modelChanged(Model source, FieldID fid, Object value) {
				getController().modelChanged(fid, value);
			}
		};
		parametersModel.subscribe(subscriber);
		// Registering the sub-model makes publish and the update fall-through include it.
		registerSubModel(parametersModel);
		setDocument(params);
	}

	/**
	 * Accepts only CalibrationTargetParameters; any other value, null included, is ignored and the
	 * current document stays. The sub-model gets the same instance first, then the base class.
	 */
	@Override
	public void setDocument(Object document) {
		if(document instanceof CalibrationTargetParameters){
			CalibrationTargetParameters params= (CalibrationTargetParameters) document;
			parametersModel.setDocument(params);
			super.setDocument(document);
		}
	}

	/**
	 * Sends the solar system object, then true on exactly one motion ID, then asks every
	 * registered sub-model to publish. With no document nothing is sent, not even by the
	 * sub-models.
	 */
	@Override
	public void publish() {

		CalibrationTargetParameters params = getCalibrationTargetParameters();
		if (params == null)
			return;

		// Send the solar system object first.
		publish(SOLAR_SYSTEM_OBJECT, params.getSolarSystemObject());

		boolean nonSideral= params.getNonSiderealMotion();
			
		// Update radio button selection.
		if (nonSideral)
			publish(NON_SIDEREAL_MOTION, true);
		else
			publish(SIDEREAL_MOTION, true);
		
		//Publish all of the children.
		for(Model model: getSubModels()){
			model.publish();
		}

	}


	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {

		// Changing the motion type in either direction clears the existing calibration target
		// properties and republishes the sub-model; the motion IDs themselves are not republished.
		if (NON_SIDEREAL_MOTION.equals(fieldID)) {

			CalibrationTargetParameters params = getCalibrationTargetParameters();
			if (params != null) {
				// Set up the model for non-sidereal motion and clear the
				// target properties.
				params.setNonSiderealMotion(true);
				clearCalibrationTargetProperties();
			}

			return value;

		}

		else if (SIDEREAL_MOTION.equals(fieldID)) {

			CalibrationTargetParameters params = getCalibrationTargetParameters();
			if (params != null) {
				params.setNonSiderealMotion(false);
				clearCalibrationTargetProperties();
			}

			return value;

		}

		else if (SOLAR_SYSTEM_OBJECT.equals(fieldID)) {

			CalibrationTargetParameters params = getCalibrationTargetParameters();
			if (params != null) {

				// Only a String is accepted; any other value, null included, raises
				// IllegalArgumentException, but only when a document is set.
				if (value instanceof String) {
					String ssoName = (String) value;
					params.setSolarSystemObject(ssoName);
				} else
					throw new IllegalArgumentException(
							"Non-String published for solar system object");

			}

			return value;

		} else {
			//Pass it along to the model components of this model.
			for(Model model: getSubModels()){
				// Each registered sub-model receives the value returned by the one before it, and
				// the last result is returned.
				value= model.update(editor, fieldID, value);
			}
		}
		
		return value;
		
	}


	/**
	 * Clears the properties on the document if there is one; the sub-model publishes even when
	 * there is no document.
	 */
	private void clearCalibrationTargetProperties(){

		CalibrationTargetParameters params = getCalibrationTargetParameters();
		if (params != null)
			params.clearCalibrationTargetProperties();	
		
		//tell the parameters model to publish the document
		parametersModel.publish();
	}

	public VelocityModel getVelocityModel() {
		return parametersModel.getVelocityModel();
	}

	public SkyCoordsModel getSkyCoordsModel() {
		return parametersModel.getSkyCoordsModel();
	}
	
	public CalibratorExpertModel getCalibratorExpertModel(){
		return queryModel;
	}

	public void setTargetFromMeasurement(Measurement meas) {
		parametersModel.setTargetFromMeasurement(meas);
	}

	public void addCalibrationTargetProperties(final CalibrationTargetProperties props) {
		parametersModel.addCalibrationTargetProperties(props);
	}

	public void setCalibrationTargetProperties(final CalibrationTargetProperties props, final int index) {
		parametersModel.setCalibrationTargetProperties(props, index) ;
	}

	public Collection<CalibrationTargetProperties> getCalibrationTargetProperties() {
		return parametersModel.getCalibrationTargetProperties();
	}

	public boolean removeCalibrationTargetProperties(final CalibrationTargetProperties props) {
		return parametersModel.removeCalibrationTargetProperties(props);
	}

	public void removeCalibrationTargetProperties(
			final Collection<CalibrationTargetProperties> propsList) {
		parametersModel.removeCalibrationTargetProperties(propsList);	
	}

	private CalibrationTargetParameters getCalibrationTargetParameters() {
		return (CalibrationTargetParameters) getDocument();
	}

	public void setTargetFromSource(Source source) {
		parametersModel.setTargetFromSource(source);
	}

}
