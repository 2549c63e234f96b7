// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entities.commonentity.EntityRefT;

public class ObsProject {
	private ObsProjectEntityT obsProjectEntity;
	private String projectName;
	private String pI;
	private String code;
	private String version;
	private String status;
	private EntityRefT obsProposalRef;
	private ObsProgramT obsProgram;
	private String assignedPriority;
	private String staffProjectNote;
	private String taPhase2Comments;
	private String taMainComments;
	private String consensusReport;
	private boolean manualMode;
	private boolean simulationMode;
	private boolean isCalibration;
	private boolean isCommissioning;
	private SubmissionRecordT[] submissionRecord;

	public ObsProjectEntityT getObsProjectEntity() {
		return obsProjectEntity;
	}

	public void setObsProjectEntity(ObsProjectEntityT obsProjectEntity) {
		this.obsProjectEntity = obsProjectEntity;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getPI() {
		return pI;
	}

	public void setPI(String pI) {
		this.pI = pI;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public EntityRefT getObsProposalRef() {
		return obsProposalRef;
	}

	public void setObsProposalRef(EntityRefT obsProposalRef) {
		this.obsProposalRef = obsProposalRef;
	}

	public ObsProgramT getObsProgram() {
		return obsProgram;
	}

	public void setObsProgram(ObsProgramT obsProgram) {
		this.obsProgram = obsProgram;
	}

	public String getAssignedPriority() {
		return assignedPriority;
	}

	public void setAssignedPriority(String assignedPriority) {
		this.assignedPriority = assignedPriority;
	}

	public String getStaffProjectNote() {
		return staffProjectNote;
	}

	public void setStaffProjectNote(String staffProjectNote) {
		this.staffProjectNote = staffProjectNote;
	}

	public String getTaPhase2Comments() {
		return taPhase2Comments;
	}

	public void setTaPhase2Comments(String taPhase2Comments) {
		this.taPhase2Comments = taPhase2Comments;
	}

	public String getTaMainComments() {
		return taMainComments;
	}

	public void setTaMainComments(String taMainComments) {
		this.taMainComments = taMainComments;
	}

	public String getConsensusReport() {
		return consensusReport;
	}

	public void setConsensusReport(String consensusReport) {
		this.consensusReport = consensusReport;
	}

	public boolean getManualMode() {
		return manualMode;
	}

	public void setManualMode(boolean manualMode) {
		this.manualMode = manualMode;
	}

	public boolean getSimulationMode() {
		return simulationMode;
	}

	public void setSimulationMode(boolean simulationMode) {
		this.simulationMode = simulationMode;
	}

	public boolean getIsCalibration() {
		return isCalibration;
	}

	public void setIsCalibration(boolean isCalibration) {
		this.isCalibration = isCalibration;
	}

	public boolean getIsCommissioning() {
		return isCommissioning;
	}

	public void setIsCommissioning(boolean isCommissioning) {
		this.isCommissioning = isCommissioning;
	}

	public SubmissionRecordT[] getSubmissionRecord() {
		return submissionRecord;
	}

	public void setSubmissionRecord(SubmissionRecordT[] submissionRecord) {
		this.submissionRecord = submissionRecord;
	}
}
