/*
 * Translates in both directions between ReceiverTimeData's receiver band values and the short
 * labels users see, through a single static map. The static initializer first checks that the
 * label list has as many entries as ReceiverTimeData.getKnownReceiverBandList(). If the counts
 * differ, it throws and the class cannot load. Otherwise it stores every band-to-label pair, then
 * every label-to-band pair. So convert turns a band value into its label, or a label back into its
 * band value.
 */
package alma.obsprep.ot.editors.misc;

import alma.obsprep.bo.obsproposal.data.ReceiverTimeData;

import java.util.HashMap;
import java.util.Map;

/** 
 * Utility class
 * 
 */
public class ReceiverBandLabelConverter {

	/**
	 * Holds both directions in one key space. A string that is both a band value and a label keeps
	 * only the pair written last, which is the label-to-band pair.
	 */
	private static Map<String, String> receiverBandLabelMap;
	
	// user visible labels
	public static final String LABEL_RECEIVERBAND_ALMA_RB_01 = "1";
	public static final String LABEL_RECEIVERBAND_ALMA_RB_02 = "2";
	public static final String LABEL_RECEIVERBAND_ALMA_RB_03 = "3";
	public static final String LABEL_RECEIVERBAND_ALMA_RB_04 = "4";
	public static final String LABEL_RECEIVERBAND_ALMA_RB_05 = "5";
	public static final String LABEL_RECEIVERBAND_ALMA_RB_06 = "6";
	public static final String LABEL_RECEIVERBAND_ALMA_RB_07 = "7";
	public static final String LABEL_RECEIVERBAND_ALMA_RB_08 = "8";
	public static final String LABEL_RECEIVERBAND_ALMA_RB_09 = "9";
	public static final String LABEL_RECEIVERBAND_ALMA_RB_10 = "10";
	public static final String LABEL_RECEIVERBAND_UNDEFINED  = "undefined";
	
	/**
	 * Eleven entries: ten numbered bands plus "undefined". The array is used only for the size
	 * check and getKnownFieldTypeLabelList, not to build the map.
	 */
	private static final String[] myKnownReceiverBandLabelList = new String[]{ 
		LABEL_RECEIVERBAND_ALMA_RB_01, LABEL_RECEIVERBAND_ALMA_RB_02, LABEL_RECEIVERBAND_ALMA_RB_03, LABEL_RECEIVERBAND_ALMA_RB_04, LABEL_RECEIVERBAND_ALMA_RB_05, LABEL_RECEIVERBAND_ALMA_RB_06, LABEL_RECEIVERBAND_ALMA_RB_07, LABEL_RECEIVERBAND_ALMA_RB_08, LABEL_RECEIVERBAND_ALMA_RB_09, LABEL_RECEIVERBAND_ALMA_RB_10, LABEL_RECEIVERBAND_UNDEFINED};

	// populate the map
	static {
		// fill in the Map
		receiverBandLabelMap = new HashMap<String, String>();
		// just make sure the corresponding arrays are aligned (well, at least the number of items)
		if (myKnownReceiverBandLabelList.length != ReceiverTimeData.getKnownReceiverBandList().length){
			// Thrown from the static initializer, so the first use of the class fails with
			// ExceptionInInitializerError. Only the counts are compared, not the contents or their
			// order.
			throw new RuntimeException("Invalid number of items of field type labels");
		}
		// Band value to user label, one put per constant, so a new band needs a label constant, an
		// array entry and a put in both passes.
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_01, LABEL_RECEIVERBAND_ALMA_RB_01);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_02, LABEL_RECEIVERBAND_ALMA_RB_02);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_03, LABEL_RECEIVERBAND_ALMA_RB_03);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_04, LABEL_RECEIVERBAND_ALMA_RB_04);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_05, LABEL_RECEIVERBAND_ALMA_RB_05);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_06, LABEL_RECEIVERBAND_ALMA_RB_06);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_07, LABEL_RECEIVERBAND_ALMA_RB_07);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_08, LABEL_RECEIVERBAND_ALMA_RB_08);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_09, LABEL_RECEIVERBAND_ALMA_RB_09);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_ALMA_RB_10, LABEL_RECEIVERBAND_ALMA_RB_10);
		receiverBandLabelMap.put(ReceiverTimeData.RECEIVERBAND_UNDEFINED,  LABEL_RECEIVERBAND_UNDEFINED);
		// add the same label list as a key list
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_01, ReceiverTimeData.RECEIVERBAND_ALMA_RB_01);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_02, ReceiverTimeData.RECEIVERBAND_ALMA_RB_02);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_03, ReceiverTimeData.RECEIVERBAND_ALMA_RB_03);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_04, ReceiverTimeData.RECEIVERBAND_ALMA_RB_04);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_05, ReceiverTimeData.RECEIVERBAND_ALMA_RB_05);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_06, ReceiverTimeData.RECEIVERBAND_ALMA_RB_06);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_07, ReceiverTimeData.RECEIVERBAND_ALMA_RB_07);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_08, ReceiverTimeData.RECEIVERBAND_ALMA_RB_08);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_09, ReceiverTimeData.RECEIVERBAND_ALMA_RB_09);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_ALMA_RB_10, ReceiverTimeData.RECEIVERBAND_ALMA_RB_10);
		receiverBandLabelMap.put(LABEL_RECEIVERBAND_UNDEFINED,  ReceiverTimeData.RECEIVERBAND_UNDEFINED);
	}

	public static String convert(String input){
		// Unknown or null input yields null from the HashMap. For example, convert("10") returns
		// ReceiverTimeData.RECEIVERBAND_ALMA_RB_10, and convert of that band value returns "10"
		// unless it clashes with a label key.
		return receiverBandLabelMap.get(input);
	}
	
	protected static String[] getKnownFieldTypeLabelList(){
		// Returns the backing array itself, so a caller writing into it changes what every later
		// caller sees, though the map stays as built.
		return myKnownReceiverBandLabelList;
	}
}
