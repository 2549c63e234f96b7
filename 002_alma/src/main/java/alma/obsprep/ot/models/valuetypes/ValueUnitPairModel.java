package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.verifiers.DoubleVerifier;

import java.text.NumberFormat;

/**
 * Model of a value with a unit (a {@link ValueUnitPair} document). It publishes the content (a
 * Double) under the value FieldID and the unit under the unit FieldID; FieldIDs not given to the
 * constructor are made for each model. A new unit converts the content, so the quantity stays the
 * same. Without a document nothing is published, and other FieldIDs pass through update unchanged.
 */
public class ValueUnitPairModel extends Model {

	private final FieldID valueFID;
	private final FieldID unitFID;
	private NumberFormat numberFormat;

	public ValueUnitPairModel() {
		this(null);
	}

	public ValueUnitPairModel(Object document) {
		// Each call makes a new FieldID, so every model made without one gets its own.
		this(document, new FieldID("ValueUnitPair.value"));
	}

	public ValueUnitPairModel(Object document, FieldID valueFID) {
		this(document, valueFID, new FieldID("ValueUnitPair.unit"));
	}

	public ValueUnitPairModel(Object document, FieldID valueFID, FieldID unitFID) {
		super(document);
		this.valueFID = valueFID;
		this.unitFID = unitFID;
	}

	/** Shows the value as text in this format rather than as a number. */
	public void setNumberFormat(NumberFormat numberFormat) {
		this.numberFormat = numberFormat;
	}

	private Object shown(double content) {
		// Without a format the value is published as a Double; with one, as text.
		return numberFormat == null ? Double.valueOf(content) : numberFormat.format(content);
	}

	public FieldID getValueFID() {
		return valueFID;
	}

	public FieldID getUnitFID() {
		return unitFID;
	}

	public ValueUnitPair getVUP() {
		return (ValueUnitPair) getDocument();
	}

	/** The units that the value may be given in. */
	public String[] getUnits() {
		return getVUP() == null ? new String[0] : getVUP().unitMap().keySet().toArray(new String[0]);
	}

	protected double getShownContent() {
		return getVUP().getContent();
	}

	protected String getShownUnit() {
		return getVUP().getUnit();
	}

	@Override
	public void publish() {
		if (getVUP() != null) {
			// The unit goes first, so the value arrives in a unit that is already shown.
			publish(unitFID, getShownUnit());
			publish(valueFID, shown(getShownContent()));
		}
	}

	/**
	 * Stores a content (text or number) or a unit; returns the content as a Double or the unit.
	 */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		if (getVUP() == null)
			return value;
		// FieldIDs are compared with equals here, not by identity.
		if (fid.equals(valueFID)) {
			double content = DoubleVerifier.parseDouble(value);
			setShownContent(content);
			// Returned in shown form, so the editor shows the content as stored.
			return shown(content);
		}
		if (fid.equals(unitFID)) {
			convertToShownUnit((String) value);
			// The number changes with the unit: 1 km converted to m is published as 1000.
			publish(valueFID, shown(getShownContent()));
			return value;
		}
		return value;
	}

	protected void setShownContent(double content) {
		getVUP().setContent(content);
	}

	protected void convertToShownUnit(String unit) {
		getVUP().convertToUnit(unit);
	}
}
