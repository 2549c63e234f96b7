/*
 * Extends the calibrator model with a hot-load flag and a sky position, so the editor shows these
 * two alongside the inherited calibrator fields. The sky position lives in a separate
 * SkyCoordsModel whose document is the parameters' own SkyCoordinates, linked in setDocument.
 * publish pushes values to the editor and update writes single edits back.
 */
package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.obsprep.bo.schedblock.AtmosphericCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.schedblock.observingparameters.AtmosphericCalParameterEditor;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.valuetypes.SkyCoordinates;

public class AtmosphericCalParameterModel extends CalibratorParameterModel {
	/**
	 * Created empty and filled by setDocument; it is not passed to registerSubModel, so publish
	 * calls it explicitly at the end.
	 */
	private SkyCoordsModel skyPositionModel;

	public AtmosphericCalParameterModel(AtmosphericCalParameters document) {
		super(document);
		// Must exist before the setDocument call below, which is what attaches the sky position;
		// the earlier call from the superclass constructor skips that step.
		skyPositionModel = new SkyCoordsModel(null);
		setDocument(document);
	}

	public AtmosphericCalParameters getAtmosphericCalParameters() {
		return (AtmosphericCalParameters) getDocument();
	}

	public SkyCoordsModel getSkyPositionModel() {
		return skyPositionModel;
	}

	public void publish() {
		super.publish();
		if (getDocument() == null) {
			return;
		}
		// use hot load
		Boolean useHotLoad = getAtmosphericCalParameters().getUseHotLoad();
		publish(AtmosphericCalParameterEditor.FID_USEHOTLOAD, useHotLoad);
		// coords type
		SkyCoordinates skyCoords = (SkyCoordinates) getSkyPositionModel()
				.getDocument();
		// The coordinate type is published only when both the coordinates and their type are
		// non-null.
		if (skyCoords != null) {
			String coordsType = skyCoords.getType();
			if (coordsType != null) {
				publish(AtmosphericCalParameterEditor.FID_COORDS_TYPE,
						coordsType);
			}
		}
		getSkyPositionModel().publish();
	}

	public Object update(Editor m, FieldID fid, Object value) {
		String text = null;
		Object rc = null;

		AtmosphericCalParameters atmosphericCalParameters = getAtmosphericCalParameters();

		if (fid.equals(AtmosphericCalParameterEditor.FID_USEHOTLOAD)) {
			Boolean b = (Boolean) value;
			getAtmosphericCalParameters().setUseHotLoad(b);
			rc = b;
		} else if (fid.equals(AtmosphericCalParameterEditor.FID_COORDS_TYPE)) {
			// Edits the type on the SkyCoordinates object held by the sub-model, which is the
			// parameters' own sky position, so the change lands in the document directly.
			text = (String) value;
			((SkyCoordinates) getSkyPositionModel().getDocument())
					.setType(text);
			rc = text;
		} else {
			// Other field IDs, such as the name or data origin, go to the calibrator-level
			// handling.
			rc = super.update(m, fid, value);
		}

		return rc;
	}

	public void setDocument(Object document) {
		super.setDocument(document);
		if ((document == null) || !(document instanceof CalibratorParameters))
			return;
		// the super constructor calls this before skyPositionModel exists
		if (getSkyPositionModel() == null)
			return;
		SkyCoordinates skyPosition = getAtmosphericCalParameters()
				.getSkyPosition();
		getSkyPositionModel().setDocument(skyPosition);
	}
}
