/*
 * Adapts an OpticalCameraSpecI business object to the editor MVC framework. It publishes the
 * spec's name, filter and minimum integration time to editors and writes their edits back.
 * setDocument accepts either a Target, whose optical camera spec is taken, or the spec itself. It
 * then hands the spec to a used-by-target model and the spec's minimum integration Time to a
 * value/unit sub-model. update sends each field ID either to a setter on the spec or to that
 * sub-model, then reruns setDocument so the sub-model follows the spec's current Time object.
 */
package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.OpticalCameraSpecI;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.schedblock.OpticalCameraSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.FieldIDs;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Time;

public class OpticalCameraSpecModel extends Model {
	private UsedByTargetModel usedByTargetModel = null;
	private ValueUnitPairModel minIntegrationTimeModel = null;
	
	public OpticalCameraSpecModel(OpticalCameraSpec opticalCameraSpec) {
		super(opticalCameraSpec);
		
		// Both helper models start without a document; setDocument gives them one once a spec is
		// known.
		this.usedByTargetModel = new UsedByTargetModel(null);
		this.minIntegrationTimeModel = new ValueUnitPairModel(null, FieldIDs.minIntegrationTimeValueFID, FieldIDs.minIntegrationTimeUnitsFID);
		
		// Only the integration-time model is registered as a sub-model; the used-by-target model
		// is reached through its getter.
		registerSubModel(minIntegrationTimeModel);
	}
	
	private OpticalCameraSpecI getOpticalCameraSpec() {
		return (OpticalCameraSpecI) getDocument();
	}
	
	public UsedByTargetModel getUsedByTargetModel() {
		return usedByTargetModel;
	}
	
	public ValueUnitPairModel getMinIntegrationTimeModel() {
		return minIntegrationTimeModel;
	}
	
	public boolean usedByTarget() {
		return this.usedByTargetModel.isTargetContext();
	}
	
	public void publish() {
		OpticalCameraSpecI opticalCameraSpec = getOpticalCameraSpec();
		
		// sub-models
		this.getMinIntegrationTimeModel().publish();
		
		// The sub-model is published even with no spec; the spec's own name and filter are
		// published only when a spec is set.
		if (opticalCameraSpec != null) {
			publish(FieldIDs.instrumentSpecNameFID, opticalCameraSpec.getName());
			publish(FieldIDs.filterFID, opticalCameraSpec.getFilter());
		}
	}

	public Object update(Editor editor, FieldID fid, Object value) {
		Object newValue = null;
		// Name and filter edits call straight into the spec, so a spec document must already be
		// set before these field IDs arrive.
		if (fid == FieldIDs.instrumentSpecNameFID) {
			String name = (String) value;
			getOpticalCameraSpec().setName(name); 
			newValue = name;
		} else if (fid == FieldIDs.filterFID) {
			String filter = (String) value;
			getOpticalCameraSpec().setFilter(filter);
			newValue = filter;
		} else if (fid.equals(FieldIDs.minIntegrationTimeUnitsFID) || fid.equals(FieldIDs.minIntegrationTimeValueFID)) {
			newValue = getMinIntegrationTimeModel().update(editor, fid, value);
		}
		// getDocument now holds the spec itself, never a Target, so this takes the non-Target
		// branch and refreshes the sub-model from the spec's current minimum integration time.
		this.setDocument(this.getDocument());
		return newValue;
	}
	
	public void setDocument(Object document) {
		OpticalCameraSpecI opticalCameraSpec;
		if (document instanceof Target) {
			Target target = (Target) document;
			opticalCameraSpec = target.getOpticalCameraSpec();			
		} else {
			opticalCameraSpec = (OpticalCameraSpecI) document;
		}
		super.setDocument(opticalCameraSpec);
		
		// With no spec, both helper models keep whatever documents they held before.
		if (opticalCameraSpec == null) {
			return;
		}
		
		try {
			// A spec that is not AttachableToTarget fails the cast and is skipped, so the
			// used-by-target model keeps its previous document.
			this.getUsedByTargetModel().setDocument((AttachableToTarget) opticalCameraSpec);
		} catch (ClassCastException ex) {
			// ignore
		}
		
		// sub-documents
		Time minIntegrationTime = getOpticalCameraSpec().getMinIntegrationTime();
		this.getMinIntegrationTimeModel().setDocument(minIntegrationTime);
	}
}
