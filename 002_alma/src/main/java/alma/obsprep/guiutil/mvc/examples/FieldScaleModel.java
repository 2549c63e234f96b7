/*
 * Adapts a FieldScaleParameters document to the field scale form through three sub-models, for
 * frequency, resolution and largest scale, which the form's value editors bind to. The model
 * handles antenna selection itself. One subscriber republishes the derived beamsize on an antenna
 * event from this model or on any change reported by the frequency sub-model. Beamsize refresh and
 * update both cast the document, so setDocument must have been given a FieldScaleParameters first.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

public class FieldScaleModel extends Model {

	private ValueUnitPairModel frequencyModel = new ValueUnitPairModel(null);

	private UserUnitValueUnitPairModel resolutionModel = new UserUnitValueUnitPairModel(
			null);

	private ValueUnitPairModel largestScaleModel = new ValueUnitPairModel(null);

	/**
	 * Model for the field scale editor.
	 * 
	 */
	public FieldScaleModel(Object document) {
		super(document);
		registerSubModel(frequencyModel);
		registerSubModel(resolutionModel);
		registerSubModel(largestScaleModel);
		ModelChangeSubscriber subscriber = new ModelChangeSubscriber() {
			public void modelChanged(Model model, FieldID fieldID, Object object) {
				// Because && binds tighter than ||, this reads as (this model and the antenna
				// field) or any event from the frequency sub-model.
				if (model == FieldScaleModel.this
						&& fieldID == FieldScaleEditor.ANTENNA_FID
						|| model == FieldScaleModel.this.frequencyModel) {
					refreshBeamsize();
				}
			}
		};
		subscribe(subscriber);
		frequencyModel.subscribe(subscriber);
	}

	private FieldScaleParameters getParams() {
		return (FieldScaleParameters) getDocument();
	}

	public ValueUnitPairModel getFrequencyModel() {
		return frequencyModel;
	}

	public UserUnitValueUnitPairModel getResolutionModel() {
		return resolutionModel;
	}

	public ValueUnitPairModel getLargestScaleModel() {
		return largestScaleModel;
	}

	/**
	 * Send field values
	 */
	public void publish() {
		// The document stays null until setDocument is called, so the antenna is skipped then
		// while the sub-models still publish.
		if (document != null)
			publish(FieldScaleEditor.ANTENNA_FID, getParams().getAntenna()
					.getLabel());
		frequencyModel.publish();
		resolutionModel.publish();
		largestScaleModel.publish();
	}

	private void refreshBeamsize() {
		// Beamsize is the current antenna's getBeamSize at the current observing frequency,
		// published as a ValueUnitPair for the editor to format.
		publish(FieldScaleEditor.BEAMSIZE_FID, getParams().getAntenna()
				.getBeamSize(getParams().getObservingFrequency()));
	}

	/**
	 * Controller method
	 */
	public Object update(Editor editor, FieldID fieldID, Object value) {
		// Only antenna edits are handled here: the label is resolved to an Antenna, stored, and
		// its label returned; any other field returns null.
		if (FieldScaleEditor.ANTENNA_FID.equals(fieldID)) {
			Antenna antenna = Antenna.getValue((String) value);
			getParams().setAntenna(antenna);
			return antenna.getLabel();
		}
		return null;
	}

	/**
	 * Set and send a new document to the model.
	 */
	public void setDocument(Object document) {
		// The getters below create missing values on demand, so the sub-models are never bound to
		// null objects.
		this.document = document;

		FieldScaleParameters params = getParams();
		frequencyModel.setDocument(params.getObservingFrequency());
		resolutionModel.setDocument(params.getResolution());
		largestScaleModel.setDocument(params.getLargestScale());
		publish();
	}
}
