/*
 * Adds the focus axis to adjust to the calibrator model. publish sends the axis after the
 * calibrator-level fields, and update stores the string form of the new value, passing every other
 * field ID to the superclass.
 */
package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.schedblock.observingparameters.FocusCalParameterEditor;

public class FocusCalParameterModel extends CalibratorParameterModel {
	public FocusCalParameterModel(FocusCalParameters document) {
		super(document);
		setDocument(document);
	}

	public FocusCalParameters getFocusCalParameters() {
		return (FocusCalParameters) getDocument();
	}

	public void publish() {
		super.publish();
		if (getDocument() == null) {
			return;
		}
		publish(FocusCalParameterEditor.FID_AXISTOADJUST,
				getFocusCalParameters().getAxisToAdjust());
	}

	public Object update(Editor m, FieldID fid, Object value) {
		// value must be non-null for every field ID, including those handed to the superclass,
		// because its string form is taken first.
		String text = value.toString();
		Object rc = null;
		FocusCalParameters focusCalParameters = getFocusCalParameters();
		if (fid.equals(FocusCalParameterEditor.FID_AXISTOADJUST)) {
			getFocusCalParameters().setAxisToAdjust(value.toString());
			rc = text;
		} else {
			rc = super.update(m, fid, value);
		}
		return rc;
	}
}
