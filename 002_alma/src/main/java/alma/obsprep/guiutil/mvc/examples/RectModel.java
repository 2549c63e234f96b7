/*
 * Adapts a Rect to the Model framework. publish sends the width, width unit, length, length unit
 * and name under the FieldIDs that RectEditor assigns. update applies one edited value to the
 * Rect, converting entered lengths and widths into millimetres.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

public class RectModel extends Model {

	public RectModel(Rect r) {
		super(r);
	}

	
	private Rect getRect() {
		return (Rect) getDocument();
	}
	
	
	public void publish() {
		Rect r = getRect();
		
        Double bogus2 = new Double(r.getWidth());
        Double bogus3 = new Double(r.getLength());
		
		// Values go out as stored, in millimetres, alongside each unit string.
		publish(RectEditor.WID_VALUE, bogus2);
		publish(RectEditor.WID_UNIT, r.getWUnit());
		publish(RectEditor.LEN_VALUE, bogus3);
		publish(RectEditor.LEN_UNIT, r.getLUnit());
		publish(RectEditor.NAME, r.getName());
	}


	public Object update(Editor src, FieldID fid, Object value) {
		Rect r = getRect();
		
		// Width value
		if (fid.equals(RectEditor.WID_VALUE)) {
			// The entered text is scaled by the current unit: "2" with width unit cm stores 20.0
			// mm.
			double amount = Double.parseDouble((String) value);
			amount *= Rect.conversionFactor(r.getWUnit());
			r.setWidth(amount);
            return new Double(amount);
		}
		
		// Length value
		else if (fid.equals(RectEditor.LEN_VALUE)) {
			double amount = Double.parseDouble((String) value);
			amount *= Rect.conversionFactor(r.getLUnit());
			r.setLength(amount);
            return new Double(amount);
		}

		// Width units
		else if (fid.equals(RectEditor.WID_UNIT)) {
			// Only the unit changes: the width stays stored in mm.
			r.setWUnit(value.toString());
            return value;
		}

		// Length units
		else if (fid.equals(RectEditor.LEN_UNIT)) {
			r.setLUnit(value.toString());
            return value;
		}

		// Name
		else if (fid.equals(RectEditor.NAME)) {
            String s = value.toString();
			r.setName(s);
		}
		
		// The name, and any FieldID not matched above, returns the value as received.
		return value;
	}
}
