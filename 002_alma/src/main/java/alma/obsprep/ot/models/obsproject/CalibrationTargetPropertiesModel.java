/*
 * Models the flux and frequency of calibration target properties, each as a ValueUnitPairModel
 * with its own value and unit field IDs. Both sub-models are registered, so publish and update
 * pass through them, and their change events are forwarded to this model's controller. setDocument
 * splits a CalibrationTargetProperties document between them.
 */
package alma.obsprep.ot.models.obsproject;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

public class CalibrationTargetPropertiesModel extends Model {

	/**
	 * Field IDs that the two value/unit sub-models use to publish and receive their values.
	 */
	public static FieldID FLUX_VALUE_FID= 
		new FieldID("CalibrationTargetPropertiesModel flux value FID");
	public static FieldID FLUX_UNITS_FID= 
		new FieldID("CalibrationTargetPropertiesModel flux units FID");
	public static FieldID FREQUENCY_VALUE_FID= 
		new FieldID("CalibrationTargetPropertiesModel frequency value FID");
	public static FieldID FREQUENCY_UNITS_FID= 
		new FieldID("CalibrationTargetPropertiesModel frequency units FID");

	private final ValueUnitPairModel frequencyModel;
	private final ValueUnitPairModel fluxModel;

	/**
	 * Manage the flux and frequency of calibration target properties through
	 * value/unit sub-models.
	 * 
	 * @param params -- initial document; only CalibrationTargetProperties
	 *            documents are taken up.
	 */
	public CalibrationTargetPropertiesModel(CalibrationTargetParameters params) {

		super(params);

		frequencyModel= new ValueUnitPairModel(null, 
				FREQUENCY_VALUE_FID, FREQUENCY_UNITS_FID);
		fluxModel= new ValueUnitPairModel(null, 
				FLUX_VALUE_FID, FLUX_UNITS_FID);
		ModelChangeSubscriber subscriber= new ModelChangeSubscriber(){

			@Override
			public void modelChanged(Model source, FieldID fid, Object value) {
				getController().modelChanged(fid, value);
			}
			
		};
		
		fluxModel.subscribe(subscriber);
		frequencyModel.subscribe(subscriber);
		registerSubModel(fluxModel);
		registerSubModel(frequencyModel);

		// setDocument runs last, after the sub-models exist, because it hands them the document's
		// parts.
		setDocument(params);

	}

	/**
	 * Only CalibrationTargetProperties documents are taken; anything else, null included, is
	 * ignored and the sub-models keep their current documents.
	 */
	@Override
	public void setDocument(Object document) {
		if(document instanceof CalibrationTargetProperties){
			CalibrationTargetProperties props= (CalibrationTargetProperties) document;
			frequencyModel.setDocument(props.getFrequency());
			fluxModel.setDocument(props.getFlux());
			super.setDocument(document);
		}
	}

	@Override
	public void publish() {
		for(Model model: getSubModels())
			model.publish();
	}
	
	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		// Chains the value through each registered sub-model in turn and returns the last result.
		for(Model model: getSubModels()){
			value= model.update(editor, fieldID, value);
		}
		return value;
	}

	public ValueUnitPairModel getFrequencyModel() {
		return frequencyModel;
	}

	public ValueUnitPairModel getFluxModel() {
		return fluxModel;
	}

}
