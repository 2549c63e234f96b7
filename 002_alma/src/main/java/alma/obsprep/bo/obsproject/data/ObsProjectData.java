/*
 * Entity that wraps the ObsProject binding object, the top-level document of a project. Most
 * values are strings or booleans read and written directly on the binding object. The proposal is
 * held as an entity reference under "obsProposalRef", while the program and the submission records
 * are parts. Seven constants name the known status values, but setStatus stores any string it is
 * given.
 */
package alma.obsprep.bo.obsproject.data;

import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.SubmissionRecord;
import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * The data part of {@link ObsProject}: a project, the document that holds its programme.
 */
public abstract class ObsProjectData extends Entity {

	/**
	 * Known status values, which getKnownStatusList returns in this declaration order, from
	 * NewPhase1 to Completed.
	 */
	public static final String STATUS_NEWPHASE1 = "NewPhase1";
	public static final String STATUS_PHASE1SUBMITTED = "Phase1Submitted";
	public static final String STATUS_APPROVED = "Approved";
	public static final String STATUS_PHASEIISUBMITTED = "PhaseIISubmitted";
	public static final String STATUS_READY = "Ready";
	public static final String STATUS_CANCELED = "Canceled";
	public static final String STATUS_COMPLETED = "Completed";

	/**
	 * The binding type is written fully qualified because the business class ObsProject is also
	 * imported into this file.
	 */
	public ObsProjectData(alma.entity.xmlbinding.obsproject.ObsProject castorObject) {
		super(castorObject);
	}

	@Override
	public alma.entity.xmlbinding.obsproject.ObsProject getCastorObject() {
		return (alma.entity.xmlbinding.obsproject.ObsProject) super.getCastorObject();
	}

	public static ObsProject createObsProject() {
		return create(ObsProject.class);
	}

	@Override
	public ObsProject deepCopy() {
		return (ObsProject) super.deepCopy();
	}

	public String getProjectName() {
		return getCastorObject().getProjectName();
	}

	public void setProjectName(String projectName) {
		getCastorObject().setProjectName(projectName);
	}

	public String getPI() {
		return getCastorObject().getPI();
	}

	public void setPI(String pI) {
		getCastorObject().setPI(pI);
	}

	public String getCode() {
		return getCastorObject().getCode();
	}

	public void setCode(String code) {
		getCastorObject().setCode(code);
	}

	/**
	 * The version is a free string kept on the binding object, and nothing here parses or compares
	 * it.
	 */
	public String getVersion() {
		return getCastorObject().getVersion();
	}

	public void setVersion(String version) {
		getCastorObject().setVersion(version);
	}

	public static String[] getKnownStatusList() {
		return new String[] { STATUS_NEWPHASE1, STATUS_PHASE1SUBMITTED, STATUS_APPROVED, STATUS_PHASEIISUBMITTED, STATUS_READY, STATUS_CANCELED, STATUS_COMPLETED };
	}

	public String getStatus() {
		return getCastorObject().getStatus();
	}

	public void setStatus(String status) {
		getCastorObject().setStatus(status);
	}

	/**
	 * Resolves the reference stored under "obsProposalRef". Callers must catch or declare
	 * UnknownEntityException, the checked exception this lookup declares.
	 */
	public ObsProposal getObsProposal() throws UnknownEntityException {
		return getEntityRef("obsProposalRef");
	}

	/**
	 * Stores a reference under the same name getObsProposal reads, so the proposal is not embedded
	 * as a part.
	 */
	public void setObsProposal(ObsProposal obsProposal) {
		setEntityRef("obsProposalRef", obsProposal);
	}

	/**
	 * Reads the "obsProgram" part through gettruePart with no class argument, unlike the typed
	 * getPart calls used elsewhere. The setter below writes the same name.
	 */
	public ObsProgram getObsProgram() {
		return gettruePart("obsProgram");
	}

	public void setObsProgram(ObsProgram obsProgram) {
		setPart("obsProgram", obsProgram);
	}

	public String getAssignedPriority() {
		return getCastorObject().getAssignedPriority();
	}

	public void setAssignedPriority(String assignedPriority) {
		getCastorObject().setAssignedPriority(assignedPriority);
	}

	public String getStaffProjectNote() {
		return getCastorObject().getStaffProjectNote();
	}

	public void setStaffProjectNote(String staffProjectNote) {
		getCastorObject().setStaffProjectNote(staffProjectNote);
	}

	public String getTaPhase2Comments() {
		return getCastorObject().getTaPhase2Comments();
	}

	public void setTaPhase2Comments(String taPhase2Comments) {
		getCastorObject().setTaPhase2Comments(taPhase2Comments);
	}

	public String getTaMainComments() {
		return getCastorObject().getTaMainComments();
	}

	public void setTaMainComments(String taMainComments) {
		getCastorObject().setTaMainComments(taMainComments);
	}

	public String getConsensusReport() {
		return getCastorObject().getConsensusReport();
	}

	public void setConsensusReport(String consensusReport) {
		getCastorObject().setConsensusReport(consensusReport);
	}

	/**
	 * This flag and the three below are primitive booleans taken straight from the binding object.
	 */
	public boolean getManualMode() {
		return getCastorObject().getManualMode();
	}

	public void setManualMode(boolean manualMode) {
		getCastorObject().setManualMode(manualMode);
	}

	public boolean getSimulationMode() {
		return getCastorObject().getSimulationMode();
	}

	public void setSimulationMode(boolean simulationMode) {
		getCastorObject().setSimulationMode(simulationMode);
	}

	public boolean getIsCalibration() {
		return getCastorObject().getIsCalibration();
	}

	public void setIsCalibration(boolean isCalibration) {
		getCastorObject().setIsCalibration(isCalibration);
	}

	public boolean getIsCommissioning() {
		return getCastorObject().getIsCommissioning();
	}

	public void setIsCommissioning(boolean isCommissioning) {
		getCastorObject().setIsCommissioning(isCommissioning);
	}

	/**
	 * Submission records can be read and added, but this class offers no remove, replace, clear or
	 * indexed getter for them.
	 */
	public SubmissionRecord[] getSubmissionRecord() {
		return getParts("submissionRecord", SubmissionRecord.class);
	}

	public void addSubmissionRecord(SubmissionRecord submissionRecord) {
		// Passes -1 as the position, and no overload with a caller's index exists for this
		// collection.
		addPart("submissionRecord", -1, submissionRecord);
	}
}
