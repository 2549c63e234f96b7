/*
 * Edits a Velocity document. Publish sends its reference system and Doppler type under the two
 * FieldIDs below, then hands its centre velocity to the nested speed model as that model's
 * document. Update writes those two text fields back and returns each value unchanged.
 */
package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.valuetypes.Velocity;

/**
 * Model of a source {@link Velocity}: its reference system, its Doppler convention and its
 * centre speed (a value with a unit, edited through {@link #getSpeedModel()}).
 */
public class VelocityModel extends Model {

	public static final FieldID REFERENCE_SYSTEM_FID = new FieldID(VelocityModel.class, "referenceSystem");
	public static final FieldID DOPPLER_TYPE_FID = new FieldID(VelocityModel.class, "dopplerType");

	private final ValueUnitPairModel speedModel = new ValueUnitPairModel(null, new FieldID("Velocity.speed"), new FieldID("Velocity.unit"));

	public VelocityModel(Velocity velocity) {
		super(velocity);
	}

	public Velocity getVelocity() {
		return (Velocity) getDocument();
	}

	public ValueUnitPairModel getSpeedModel() {
		return speedModel;
	}

	@Override
	public void publish() {
		Velocity v = getVelocity();
		if (v == null)
			return;
		publish(REFERENCE_SYSTEM_FID, v.getReferenceSystem());
		publish(DOPPLER_TYPE_FID, v.getDopplerCalcType());
		// Until publish first reaches this line, the speed model has no document, and its update
		// passes values through without storing them.
		speedModel.setDocument(v.getCenterVelocity());
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		Velocity v = getVelocity();
		if (v == null)
			return value;
		// Other FieldIDs, the speed model's included, are not stored here.
		if (fid == REFERENCE_SYSTEM_FID)
			v.setReferenceSystem((String) value);
		else if (fid == DOPPLER_TYPE_FID)
			v.setDopplerCalcType((String) value);
		return value;
	}
}
