/*
 * Holds shared FieldID constants: a plain name field, fields of the project and fields of the
 * optical camera specification, each keyed by a dotted string that starts with the type.
 */
package alma.obsprep.ot.boEditors;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * The fields that several models and editors share, such as the name of an object and the fields
 * of the project.
 */
public class FieldIDs {

	/**
	 * Unlike every other key here, this one has no type prefix.
	 */
	public static final FieldID nameFID = new FieldID("name");

	// the project
	public static final FieldID projectNameFID = new FieldID("ObsProject.projectName");
	public static final FieldID projectStatusFID = new FieldID("ObsProject.status");
	public static final FieldID assignedPriorityFID = new FieldID("ObsProject.assignedPriority");
	public static final FieldID codeFID = new FieldID("ObsProject.code");
	public static final FieldID versionFID = new FieldID("ObsProject.version");
	public static final FieldID staffProjectNoteFID = new FieldID("ObsProject.staffProjectNote");
	public static final FieldID taPhase2CommentsFID = new FieldID("ObsProject.taPhase2Comments");
	public static final FieldID taMainCommentsFID = new FieldID("ObsProject.taMainComments");
	public static final FieldID consensusReportFID = new FieldID("ObsProject.consensusReport");
	/**
	 * These four flags and the submission record share the project prefix with the fields above.
	 */
	public static final FieldID manualModeFID = new FieldID("ObsProject.manualMode");
	public static final FieldID simModeFID = new FieldID("ObsProject.simulationMode");
	public static final FieldID isCalibrationFID = new FieldID("ObsProject.isCalibration");
	public static final FieldID isCommissioningFID = new FieldID("ObsProject.isCommissioning");
	public static final FieldID submissionRecordFID = new FieldID("ObsProject.submissionRecord");

	// the optical camera
	public static final FieldID instrumentSpecNameFID = new FieldID("OpticalCameraSpec.name");
	public static final FieldID filterFID = new FieldID("OpticalCameraSpec.filter");
	/**
	 * The value and the unit of the minimum integration time are two separate fields, each with a
	 * third path element in its key.
	 */
	public static final FieldID minIntegrationTimeValueFID = new FieldID("OpticalCameraSpec.minIntegrationTime.value");
	public static final FieldID minIntegrationTimeUnitsFID = new FieldID("OpticalCameraSpec.minIntegrationTime.unit");

	/**
	 * The class holds only constants, so the private constructor keeps it from being instantiated.
	 */
	private FieldIDs() {
	}
}
