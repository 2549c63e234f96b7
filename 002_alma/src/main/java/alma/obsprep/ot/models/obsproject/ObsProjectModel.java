/*
 * Wraps a project whose PI summary is handled by a sub-model sharing the same project object. The
 * constructor passes null to the superclass, registers the sub-model, then sets the project
 * through the overridden setonlyDocument, so the sub-model receives it too. publish flattens the
 * submission records into rows for a table.
 */
package alma.obsprep.ot.models.obsproject;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.SubmissionRecord;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.FieldIDs;

/**
 * Model of a project: its name, version and staff settings are edited; its status, code, the
 * assessors' comments and the submission record (rows of time and submitter) are shown. The
 * summary of its principal investigator is a sub-model.
 */
public class ObsProjectModel extends Model {

	/**
	 * Starts without a document; setonlyDocument hands it the project.
	 */
	private final PiSummaryModel piSummaryModel = new PiSummaryModel(null);

	public ObsProjectModel(ObsProject project) {
		super(null);
		registerSubModel(piSummaryModel);
		setonlyDocument(project);
	}

	public PiSummaryModel getPiSummaryModel() {
		return piSummaryModel;
	}

	private ObsProject getProject() {
		return (ObsProject) getDocument();
	}

	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		// Every document change also re-points the PI summary at the same project.
		piSummaryModel.setDocument(document);
	}

	@Override
	public void publish() {
		ObsProject p = getProject();
		if (p == null)
			return;
		publish(FieldIDs.projectNameFID, p.getProjectName());
		publish(FieldIDs.projectStatusFID, p.getStatus());
		publish(FieldIDs.assignedPriorityFID, p.getAssignedPriority());
		publish(FieldIDs.codeFID, p.getCode());
		publish(FieldIDs.versionFID, p.getVersion());
		publish(FieldIDs.staffProjectNoteFID, p.getStaffProjectNote());
		publish(FieldIDs.taPhase2CommentsFID, p.getTaPhase2Comments());
		publish(FieldIDs.taMainCommentsFID, p.getTaMainComments());
		publish(FieldIDs.consensusReportFID, p.getConsensusReport());
		publish(FieldIDs.manualModeFID, p.getManualMode());
		publish(FieldIDs.simModeFID, p.getSimulationMode());
		publish(FieldIDs.isCalibrationFID, p.getIsCalibration());
		publish(FieldIDs.isCommissioningFID, p.getIsCommissioning());
		// Each record becomes a two-cell row of submission time and submitter; a project with no
		// records gives an empty table.
		SubmissionRecord[] records = p.getSubmissionRecord();
		Object[][] rows = new Object[records.length][];
		for (int i = 0; i < records.length; i++)
			rows[i] = new Object[] { records[i].getSubmissionTime(), records[i].getSubmitter() };
		publish(FieldIDs.submissionRecordFID, rows);
	}

	/** Stores the project's name, version, staff note and staff settings; the rest is not edited. */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		ObsProject p = getProject();
		if (p == null)
			return value;
		if (fid == FieldIDs.projectNameFID) {
			// Trimmed before storing, and the stored value is returned so the editor shows it.
			p.setProjectName(value.toString().trim());
			return p.getProjectName();
		}
		if (fid == FieldIDs.versionFID) {
			p.setVersion(value.toString().trim());
			return p.getVersion();
		}
		// The staff note is stored untrimmed. The four flags below expect Boolean values.
		if (fid == FieldIDs.staffProjectNoteFID)
			p.setStaffProjectNote(value.toString());
		else if (fid == FieldIDs.manualModeFID)
			p.setManualMode((Boolean) value);
		else if (fid == FieldIDs.simModeFID)
			p.setSimulationMode((Boolean) value);
		else if (fid == FieldIDs.isCalibrationFID)
			p.setIsCalibration((Boolean) value);
		else if (fid == FieldIDs.isCommissioningFID)
			p.setIsCommissioning((Boolean) value);
		// Status, code, priority and comment fields fall through here unchanged.
		return value;
	}
}
