/*
 * Pairs a receiver band name with a time. The name is a plain string on the castor object, and the
 * time is the "time" part of the BusinessObject base. The band constants cover ten numbered bands
 * plus UNDEFINED, and getKnownReceiverBandList returns that set in order for choosing a band.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ReceiverTimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ReceiverTime;
import alma.valuetypes.Time;

/**
 * The data part of {@link ReceiverTime}: a receiver band, by name, and the time asked for in it.
 */
public abstract class ReceiverTimeData extends BusinessObject {

	/**
	 * Band numbers are zero-padded to two digits, so band 7 is "ALMA_RB_07"; code that builds a
	 * name from a number must pad it the same way.
	 */
	public static final String RECEIVERBAND_ALMA_RB_01 = "ALMA_RB_01";
	public static final String RECEIVERBAND_ALMA_RB_02 = "ALMA_RB_02";
	public static final String RECEIVERBAND_ALMA_RB_03 = "ALMA_RB_03";
	public static final String RECEIVERBAND_ALMA_RB_04 = "ALMA_RB_04";
	public static final String RECEIVERBAND_ALMA_RB_05 = "ALMA_RB_05";
	public static final String RECEIVERBAND_ALMA_RB_06 = "ALMA_RB_06";
	public static final String RECEIVERBAND_ALMA_RB_07 = "ALMA_RB_07";
	public static final String RECEIVERBAND_ALMA_RB_08 = "ALMA_RB_08";
	public static final String RECEIVERBAND_ALMA_RB_09 = "ALMA_RB_09";
	public static final String RECEIVERBAND_ALMA_RB_10 = "ALMA_RB_10";
	/**
	 * UNDEFINED is a band value in its own right and sits last in the known list.
	 */
	public static final String RECEIVERBAND_UNDEFINED = "UNDEFINED";

	/**
	 * Holds 11 entries, 01 to 10 and then UNDEFINED; the same array is returned on every call.
	 */
	private static final String[] knownReceiverBandList = { RECEIVERBAND_ALMA_RB_01, RECEIVERBAND_ALMA_RB_02,
			RECEIVERBAND_ALMA_RB_03, RECEIVERBAND_ALMA_RB_04, RECEIVERBAND_ALMA_RB_05, RECEIVERBAND_ALMA_RB_06,
			RECEIVERBAND_ALMA_RB_07, RECEIVERBAND_ALMA_RB_08, RECEIVERBAND_ALMA_RB_09, RECEIVERBAND_ALMA_RB_10,
			RECEIVERBAND_UNDEFINED };

	public static String[] getKnownReceiverBandList() {
		return knownReceiverBandList;
	}

	public ReceiverTimeData(ReceiverTimeT castorObject) {
		super(castorObject);
	}

	@Override
	public ReceiverTimeT getCastorObject() {
		return (ReceiverTimeT) super.getCastorObject();
	}

	public static ReceiverTime createReceiverTime() {
		return create(ReceiverTime.class);
	}

	@Override
	public ReceiverTime deepCopy() {
		return (ReceiverTime) super.deepCopy();
	}

	public String getReceiverBand() {
		return getCastorObject().getReceiverBand();
	}

	/**
	 * The value is stored without checking it against the known band list.
	 */
	public void setReceiverBand(String receiverBand) {
		getCastorObject().setReceiverBand(receiverBand);
	}

	public Time getTime() {
		return getPart("time", Time.class);
	}

	/**
	 * Uses the same "time" key that getTime reads.
	 */
	public void setTime(Time time) {
		setPart("time", time);
	}
}
