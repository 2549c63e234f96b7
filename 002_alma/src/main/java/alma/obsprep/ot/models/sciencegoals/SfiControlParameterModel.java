/*
 * Holds the performance parameters of a goal and splits them into two kinds. The array and timing
 * flags go straight to editors as fields. The resolution, the sensitivities, the timing list and
 * the monitoring list live in sub-models, and publish() points each sub-model at the matching part
 * of the parameters. The sub-models show nothing until publish() has run, because each is created
 * with no document. Changing the time-constrained flag through update re-points the timing
 * sub-model at once.
 */
package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;

/**
 * Model of the control and performance parameters of a single field science goal: the resolution
 * and sensitivity wanted, the arrays used and the sensitivity wanted of each, and the timing: whether the goal is constrained in time,
 * how (visits or continuous monitoring), its time window (edited while it is constrained) and its
 * monitoring constraints.
 */
public class SfiControlParameterModel extends Model {

	public static final FieldID FID_USE_ACA = new FieldID(SfiControlParameterModel.class, "useACA");
	public static final FieldID FID_USE_TP = new FieldID(SfiControlParameterModel.class, "useTP");
	public static final FieldID FID_TIME_CONSTRAINED = new FieldID(SfiControlParameterModel.class, "timeConstrained");
	public static final FieldID FID_TIMING_TYPE = new FieldID(SfiControlParameterModel.class, "timingType");

	private final UserUnitValueUnitPairModel resolutionModel = new UserUnitValueUnitPairModel(null, new FieldID("Performance.resolution"));
	private final UserUnitValueUnitPairModel sensitivityModel = new UserUnitValueUnitPairModel(null, new FieldID("Performance.sensitivity"));
	private final UserUnitValueUnitPairModel acaSensitivityModel = new UserUnitValueUnitPairModel(null, new FieldID("Performance.acaSensitivity"));
	private final UserUnitValueUnitPairModel tpSensitivityModel = new UserUnitValueUnitPairModel(null, new FieldID("Performance.tpSensitivity"));
	/**
	 * Gets the parameters as its document only while the goal is time constrained, and null
	 * otherwise, both in publish() and in update.
	 */
	private final TimingConstraintsListModel timingModel = new TimingConstraintsListModel(null);
	private final MonitoringConstraintsListModel monitoringModel = new MonitoringConstraintsListModel(null);

	public SfiControlParameterModel(PerformanceParameters parameters) {
		super(parameters);
	}

	public PerformanceParameters getPerformanceParameters() {
		return (PerformanceParameters) getDocument();
	}

	public UserUnitValueUnitPairModel getResolutionModel() {
		return resolutionModel;
	}

	public UserUnitValueUnitPairModel getSensitivityModel() {
		return sensitivityModel;
	}

	public UserUnitValueUnitPairModel getACASensitivityModel() {
		return acaSensitivityModel;
	}

	public UserUnitValueUnitPairModel getTPSensitivityModel() {
		return tpSensitivityModel;
	}

	public TimingConstraintsListModel getTimingModel() {
		return timingModel;
	}

	public MonitoringConstraintsListModel getMonitoringModel() {
		return monitoringModel;
	}

	public void publish() {
		PerformanceParameters p = getPerformanceParameters();
		// With no parameters nothing is published and the sub-models keep whatever documents they
		// had.
		if (p == null)
			return;
		publish(FID_USE_ACA, Boolean.valueOf(p.getUseACA()));
		publish(FID_USE_TP, Boolean.valueOf(p.getUseTP()));
		publish(FID_TIME_CONSTRAINED, Boolean.valueOf(p.getIsTimeConstrained()));
		// The timing type goes out as the stored String, which update casts back when
		// FID_TIMING_TYPE comes in.
		publish(FID_TIMING_TYPE, p.getTimingConstraintsType());
		resolutionModel.setDocument(p.getDesiredAngularResolution());
		sensitivityModel.setDocument(p.getDesiredSensitivity());
		acaSensitivityModel.setDocument(p.getDesiredACASensitivity());
		tpSensitivityModel.setDocument(p.getDesiredTPSensitivity());
		// Example: a goal whose isTimeConstrained is false gives the timing model null, so its
		// time window is not edited.
		timingModel.setDocument(p.getIsTimeConstrained() ? p : null);
		monitoringModel.setDocument(p);
	}

	/** Stores the arrays used and the timing; a goal that becomes constrained shows its time window. */
	public Object update(Editor editor, FieldID fid, Object value) {
		// Only the four flag fields are stored; any other field, or any field while there is no
		// document, returns the value untouched.
		PerformanceParameters p = getPerformanceParameters();
		if (p == null)
			return value;
		if (fid == FID_USE_ACA) {
			p.setUseACA((Boolean) value);
		} else if (fid == FID_USE_TP) {
			p.setUseTP((Boolean) value);
		} else if (fid == FID_TIME_CONSTRAINED) {
			p.setIsTimeConstrained((Boolean) value);
			// Reads the flag back from the parameters rather than using the value, so the timing
			// model follows what was stored.
			timingModel.setDocument(p.getIsTimeConstrained() ? p : null);
		} else if (fid == FID_TIMING_TYPE) {
			p.setTimingConstraintsType((String) value);
		}
		return value;
	}
}
