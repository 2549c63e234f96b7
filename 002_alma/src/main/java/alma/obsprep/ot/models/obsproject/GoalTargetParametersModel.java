/*
 * Wraps a calibrator target's parameters and keeps two sub-models, one for its sky coordinates and
 * one for its velocity, pointed at the current target's own coordinate and velocity objects. Each
 * time the document is set, they are re-pointed. publish sends the name and the measurement array,
 * then asks both sub-models to publish. update handles renaming, adding a blank measurement and
 * removing a selection. The catalogue methods overwrite the name, motion, position and
 * measurements, then republish everything. Every public method except the constructor,
 * getSkyCoordsModel, getVelocityModel and setonlyDocument reads the target without a null check,
 * so they expect a document to be set.
 */
package alma.obsprep.ot.models.obsproject;

import alma.common.sourcecatalog.Measurement;
import alma.common.sourcecatalog.Source;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.VelocityModel;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Model of a given calibrator target ({@link CalibrationTargetParameters}): its name, position
 * and velocity (edited through the sub-models) and its flux density measurements, which can be
 * added, edited and removed, or taken from the source catalogue.
 */
public class GoalTargetParametersModel extends Model {

	/**
	 * Editor values for this field are trimmed when stored; null becomes an empty name.
	 */
	public static final FieldID SOURCE_NAME = new FieldID("GoalTargetParametersModel source name FID");
	/** The measurements, as a CalibrationTargetProperties[]. */
	public static final FieldID CALIBRATION_TARGET_PROPERTIES = new FieldID("GoalTargetParametersModel properties FID");
	/**
	 * The value sent with this field is ignored; each update appends one newly created
	 * measurement.
	 */
	public static final FieldID ADD_PROPERTY = new FieldID("GoalTargetParametersModel add property FID");
	/** Removes the measurements of the value (a Collection). */
	public static final FieldID REMOVE_PROPERTY = new FieldID("GoalTargetParametersModel remove property FID");
	public static final FieldID RESOLVE_SOURCE = new FieldID("GoalTargetParametersModel resolve source FID");

	/**
	 * Both sub-models start with no document and get one only from the constructor or
	 * setonlyDocument.
	 */
	private final SkyCoordsModel skyCoordsModel = new SkyCoordsModel(null);
	private final VelocityModel velocityModel = new VelocityModel(null);

	public GoalTargetParametersModel(CalibrationTargetParameters target) {
		super(target);
		// A null target leaves both sub-models without a document.
		skyCoordsModel.setDocument(target == null ? null : target.getSourceCoordinates());
		velocityModel.setDocument(target == null ? null : target.getSourceVelocity());
	}

	private CalibrationTargetParameters getTarget() {
		return (CalibrationTargetParameters) getDocument();
	}

	@Override
	public void setonlyDocument(Object document) {
		// The superclass call must come first so that getTarget below returns the new document.
		super.setonlyDocument(document);
		CalibrationTargetParameters target = getTarget();
		skyCoordsModel.setDocument(target == null ? null : target.getSourceCoordinates());
		velocityModel.setDocument(target == null ? null : target.getSourceVelocity());
	}

	@Override
	public void publish() {
		CalibrationTargetParameters target = getTarget();
		// With no target, nothing is published, including by the sub-models.
		if (target == null)
			return;
		publish(SOURCE_NAME, target.getSourceName());
		publishProperties();
		skyCoordsModel.publish();
		velocityModel.publish();
	}

	private void publishProperties() {
		publish(CALIBRATION_TARGET_PROPERTIES, getTarget().getCalibrationTargetProperties());
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		CalibrationTargetParameters target = getTarget();
		if (target == null)
			return value;
		if (fid == SOURCE_NAME) {
			// Returns the stored name so the editor shows the trimmed form, e.g. "  3C279 " comes
			// back as "3C279".
			target.setSourceName(value == null ? "" : value.toString().trim());
			return target.getSourceName();
		} else if (fid == ADD_PROPERTY) {
			addCalibrationTargetProperties(CalibrationTargetProperties.createCalibrationTargetProperties());
		} else if (fid == REMOVE_PROPERTY && value instanceof Collection) {
			List<CalibrationTargetProperties> list = new ArrayList<CalibrationTargetProperties>();
			for (Object o : (Collection<?>) value)
				list.add((CalibrationTargetProperties) o);
			removeCalibrationTargetProperties(list);
		}
		return value;
	}

	public SkyCoordsModel getSkyCoordsModel() {
		return skyCoordsModel;
	}

	public VelocityModel getVelocityModel() {
		return velocityModel;
	}

	/**
	 * Makes the target the measured source (sidereal, at the source's J2000 position) with the
	 * measurement as its only flux density.
	 */
	public void setTargetFromMeasurement(Measurement measurement) {
		// Takes the first of the measurement's names, or an empty name when it has none.
		setTarget(measurement.getNames().isEmpty() ? "" : measurement.getNames().get(0),
				measurement.getRa(), measurement.getDec());
		// Old measurements are dropped; the new one is kept only if it has both a frequency and a
		// flux.
		getTarget().clearCalibrationTargetProperties();
		if (measurement.getFrequency() != null && measurement.getFlux() != null)
			getTarget().addCalibrationTargetProperties(CalibrationTargetProperties.createCalibrationTargetProperties(measurement));
		// A full publish so the coordinate sub-model shows the new position too.
		publish();
	}

	/** Makes the target the source (sidereal, at its J2000 position) with all its measurements. */
	public void setTargetFromSource(Source source) {
		setTarget(source.getNames().isEmpty() ? "" : source.getNames().get(0), source.getRa(), source.getDec());
		getTarget().clearCalibrationTargetProperties();
		// Measurements lacking a frequency or a flux are skipped. For example, a source with three
		// measurements, one without flux, leaves the target with two.
		for (Measurement m : source.getMeasurements())
			if (m.getFrequency() != null && m.getFlux() != null)
				getTarget().addCalibrationTargetProperties(CalibrationTargetProperties.createCalibrationTargetProperties(m));
		publish();
	}

	private void setTarget(String name, Double ra, Double dec) {
		CalibrationTargetParameters target = getTarget();
		target.setSourceName(name);
		target.setNonSiderealMotion(false);
		// If either coordinate is missing, the target keeps its previous position.
		if (ra != null && dec != null)
			target.getSourceCoordinates().setAbsoluteCoordinatesInJ2000Deg(new Point2D.Double(ra, dec));
	}

	public void addCalibrationTargetProperties(CalibrationTargetProperties props) {
		getTarget().addCalibrationTargetProperties(props);
		// Only the measurement list is republished.
		publishProperties();
	}

	/** Puts the measurement at the index (where the table shows it); shows nothing new. */
	public void setCalibrationTargetProperties(CalibrationTargetProperties props, int index) {
		CalibrationTargetProperties[] all = getTarget().getCalibrationTargetProperties();
		// Compared by identity. Passing the object already at that index changes nothing;
		// otherwise the replaced array is written back.
		if (all[index] != props) {
			all[index] = props;
			getTarget().setCalibrationTargetProperties(all);
		}
	}

	public Collection<CalibrationTargetProperties> getCalibrationTargetProperties() {
		// Returns a fresh list, so adding to or removing from it does not touch the target.
		return new ArrayList<CalibrationTargetProperties>(Arrays.asList(getTarget().getCalibrationTargetProperties()));
	}

	/** False if the target has no such measurement. */
	public boolean removeCalibrationTargetProperties(CalibrationTargetProperties props) {
		// Membership is checked with equals on a copy of the measurements; nothing is published
		// when the measurement is absent.
		boolean known = getCalibrationTargetProperties().contains(props);
		if (known) {
			getTarget().removeCalibrationTargetProperties(props);
			publishProperties();
		}
		return known;
	}

	public void removeCalibrationTargetProperties(Collection<CalibrationTargetProperties> propsList) {
		// Each element is removed without a membership check, and the list is published once after
		// the loop.
		for (CalibrationTargetProperties props : propsList)
			getTarget().removeCalibrationTargetProperties(props);
		publishProperties();
	}
}
