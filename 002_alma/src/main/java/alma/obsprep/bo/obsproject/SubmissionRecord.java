package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SubmissionRecordT;
import alma.obsprep.bo.obsproject.data.SubmissionRecordData;

/**
 * A submission of a project: its time (ISO) and the submitter.
 */
public class SubmissionRecord extends SubmissionRecordData {

	/**
	 * Adds nothing to its data part but this constructor.
	 */
	public SubmissionRecord(SubmissionRecordT castorObject) {
		super(castorObject);
	}
}
