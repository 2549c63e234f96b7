/*
 * Stores who submitted a project and when, as two strings read and written straight on a
 * SubmissionRecordT binding object. createSubmissionRecord is the factory.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.SubmissionRecordT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.SubmissionRecord;

/**
 * The data part of {@link SubmissionRecord}: when a project was submitted, and by whom.
 */
public abstract class SubmissionRecordData extends BusinessObject {

	public SubmissionRecordData(SubmissionRecordT castorObject) {
		super(castorObject);
	}

	@Override
	public SubmissionRecordT getCastorObject() {
		return (SubmissionRecordT) super.getCastorObject();
	}

	public static SubmissionRecord createSubmissionRecord() {
		return create(SubmissionRecord.class);
	}

	@Override
	public SubmissionRecord deepCopy() {
		return (SubmissionRecord) super.deepCopy();
	}

	/**
	 * The time is kept as a string with no parsing or checking here, so its format is whatever the
	 * caller stored.
	 */
	public String getSubmissionTime() {
		return getCastorObject().getSubmissionTime();
	}

	public void setSubmissionTime(String submissionTime) {
		getCastorObject().setSubmissionTime(submissionTime);
	}

	public String getSubmitter() {
		return getCastorObject().getSubmitter();
	}

	public void setSubmitter(String submitter) {
		getCastorObject().setSubmitter(submitter);
	}
}
