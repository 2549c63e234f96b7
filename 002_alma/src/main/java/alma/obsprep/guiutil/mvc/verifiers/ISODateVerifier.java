package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.Convert;

import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.JTextField;

/**
 * Verifier responsible for ISO date/time values. It accepts optional Min and Max
 * JTextFields to which the min/max values must agree (unless one of them is an 
 * open interval ie. null).
 */
public class ISODateVerifier extends Verifier {
	
	/**
	 * A null bound leaves the interval open at that end; incMin and incMax say whether each bound
	 * itself is accepted.
	 */
	protected Calendar min = null;
	protected Calendar max = null;
	protected boolean incMin = true;
	protected boolean incMax = true;
	/**
	 * When either field is set, validate re-reads both on every call and replaces min and max with
	 * their current values.
	 */
	private JTextField minTF = null;
	private JTextField maxTF = null;

	private final static String FORMATERROR = "ISO date time format " + 
	"YYYY-MM-DDThh:mm:ss.mmmZ";

	/**
	 * Constructor
	 * @param editor
	 */
	public ISODateVerifier(Editor editor, JTextField output) {
		super(editor, output);
	}
	
	/**
	 * Constructor
	 * @param editor
	 * @param minString
	 * @param maxString
	 */
	public ISODateVerifier(Editor editor, JTextField output,
			String minString, String maxString) {
		this(editor, output, minString, maxString, true, true);  // included by default
	}

	/**
	 * Constructor
	 * @param editor
	 * @param minTF
	 * @param maxTF
	 */
	public ISODateVerifier(Editor editor, JTextField output, 
			JTextField minTF, JTextField maxTF) {
		this(editor, output, minTF, maxTF, true, true);
	}

	/**
	 * Constructor. JTextField values for the min and/or max can be specified,
	 * as long as they agree with each other (checked using checkMinMax).
	 * The fields are read again on every validation.
	 * @param editor
	 * @param minTF
	 * @param maxTF
	 */
	public ISODateVerifier(Editor editor, JTextField output,
			JTextField minTF, JTextField maxTF, 
			boolean incMin, boolean incMax) {
		this(editor, output);
		
		// get their values if they exist
		Calendar min = null;
		Calendar max = null;
		// The text fields are parsed once here as well, so an inverted or equal initial range is
		// rejected by the constructor.
		if (minTF != null) {
			min = Convert.convertToCalendar(minTF.getText());
		}
		if (maxTF != null) {
			max = Convert.convertToCalendar(maxTF.getText());
		}
		
		// check its valid range (one or both could be blank)
		checkMinMax(min, max);
		
		// assign it if it checks OK
		this.min = min;
		this.max = max;
		this.incMin = incMin;
		this.incMax = incMax;
		this.minTF = minTF;
		this.maxTF = maxTF;
	}		
	
	/**
	 * Constructor
	 * @param editor
	 * @param minString
	 * @param maxString
	 * @param incMin
	 * @param incMax
	 */
	public ISODateVerifier(Editor editor, JTextField output,
			String minString, String maxString,
			boolean incMin, boolean incMax) {
		this(editor, output);
		
		Calendar min = null;
		Calendar max = null;
		if (minString != null) {
			min = Convert.convertToCalendar(minString);
		}
		if (maxString != null) {
			max = Convert.convertToCalendar(maxString);
		}
		
		// check its valid range (one or both could be blank)
		checkMinMax(min, max);
		
		// assign it if it checks OK
		this.min = min;
		this.max = max;
		this.incMin = incMin;
		this.incMax = incMax;		
	}
		
	/**
	 * Rounds seconds to milliseconds and leaves it as a Calendar object in the
	 * given time zone. 
	 * 
	 * @param text
	 * @param zone
	 * @return
	 * @throws NumberFormatException
	 * @throws IllegalArgumentException
	 */
	public static Calendar parseIsoDate(Object text, TimeZone zone) 
					throws NumberFormatException, IllegalArgumentException {
		// Splitting on T, Z, space, colon and hyphen turns "2020-01-05T10:20:30.5Z" into the six
		// tokens 2020, 01, 05, 10, 20, 30.5; split drops the empty token after a trailing Z.
		String value = text.toString();
		
		// required fields
		int yy = 0;
		int mm = -1;
		int dd = -1;
				
		// optional fields
		int hh = 0;
		int min = 0;
		int s = 0;
		float m_s = 0F;
		int ms = 0;
			
		// tokens
		String token[] = value.split("[TZ :-]");
		
		// year month day
		yy = new Integer(token[0]);
		// With fewer than three tokens this throws ArrayIndexOutOfBoundsException; a non-numeric
		// token throws NumberFormatException.
		mm = new Integer(token[1]);
		dd = new Integer(token[2]);
		
		// convert the month to the zero-based Calendar constant
		switch (mm) {
			case 1:  mm = Calendar.JANUARY; break;
			case 2:  mm = Calendar.FEBRUARY; break;	
			case 3:  mm = Calendar.MARCH; break;
			case 4:  mm = Calendar.APRIL; break;
			case 5:  mm = Calendar.MAY; break;
			case 6:  mm = Calendar.JUNE; break;
			case 7:  mm = Calendar.JULY; break;
			case 8:  mm = Calendar.AUGUST; break;
			case 9:  mm = Calendar.SEPTEMBER; break;
			case 10: mm = Calendar.OCTOBER; break;
			case 11: mm = Calendar.NOVEMBER; break;
			case 12: mm = Calendar.DECEMBER; break;
			default: break; // Calendar picks up any inconsistencies in the Date / Month mix up
		}		
				
		// optional time fields, depending on the number of tokens;
		// the cases fall through on purpose
		switch (6 - token.length) {
			// Six tokens give 0 and land here, then fall through to set minutes and hours. Five
			// tokens give case 1 (minutes and hours), four give case 2 (hours only) and three give
			// case 3 (date only, midnight). More than six tokens also land here, and the extra
			// tokens are ignored.
			default: {
				float seconds = new Float(token[5]);
				s = (int) seconds;
				// round the fraction to the nearest millisecond
				m_s =  seconds - s;
				// "30.5" gives s = 30 and ms = 500.
				ms = Math.round(m_s * 1000);
			}
			case 1: min = new Integer(token[4]);
			case 2: hh = new Integer(token[3]);
				break;
			case 3: 
				break;
		}
		
		Calendar cal = Calendar.getInstance(zone);
		// Non-lenient, so out-of-range values raise an error instead of rolling over: 2021-02-30
		// is rejected rather than becoming 2 March.
		cal.setLenient(false);
		
		// month is zero-based (Jan = 0)
		cal.set(yy, mm, dd, hh, min, s);
		// getInstance starts from the current time and the six-field set leaves milliseconds
		// alone, so without this line the current millisecond would carry over.
		cal.set(Calendar.MILLISECOND, ms);
		
		// a non-lenient Calendar only reports invalid values when
		// a field is read, so read all of them
		try {
			for (int i = 0; i < Calendar.FIELD_COUNT; i++) {
				cal.get(i);
			}
		} catch (IllegalArgumentException e) {
			// The Calendar's message names the bad field, and the required format is added to it.
			throw new IllegalArgumentException("Invalid field (" + e.getMessage() + 
					"). Required format is YYYY-MM-DD [hh:mm:ss.mmm]");
		}
		return cal;
	}
	
	/**
	 * Rounds seconds to milliseconds and leaves it as a Calendar object in UTC. 
	 * This one gets called by the verifier
	 * 
	 * @param text
	 * @return
	 * @throws NumberFormatException
	 * @throws IllegalArgumentException
	 */	
	public static Calendar parseIsoDate(Object text) 
						throws NumberFormatException, IllegalArgumentException {
		// The text is read as UTC, the same zone as the Z suffix that validate writes back.
		return parseIsoDate(text, TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Throws an IllegalArgumentException if max is not after min. Either min or
	 * max can be null meaning the interval is unbounded (or open) at that end.
	 * @param min
	 * @param max
	 */
	protected static void checkMinMax(Calendar min, Calendar max) {
		// Equal bounds are rejected here, unlike Verifier.checkMinMax for numbers, which accepts
		// max == min. compareTo compares instants, so bounds in different zones still compare
		// correctly.
		if (min != null && max != null && max.compareTo(min) <= 0) {
			throw new IllegalArgumentException("Invalid range, max=" + max + 
					" smaller than min=" + min);
		}
	}
	
	/**
	 * Checks that the value lies within an interval.
	 * @param value
	 * @param min
	 * @param max
	 * @param incMin
	 * @param incMax
	 * @throws OutOfRangeException
	 */
	public static  void checkRange(Calendar value, 
			Calendar min, Calendar max, boolean incMin, boolean incMax)
			throws OutOfRangeException {
		// valueMin >= 0 => value >= min
		// valueMax >= 0 => value <= max
		
		int valueMin = 0;
		int valueMax = -1;
		boolean validRange = false;
		
		// At least one bound must be non-null; with both null this branch dereferences max and
		// throws NullPointerException. validate calls this only when a bound exists.
		if (min == null) {
			valueMax = max.compareTo(value);
			validRange = incMax ? 
					valueMax >= 0 : 	// value <= max
					valueMax > 0;		// value < max
		} else if (max == null) {
			valueMin = value.compareTo(min);
			validRange = incMin ? 
					valueMin >= 0 :	// value >= min
					valueMin > 0;		// value > min
		} else {
			valueMin = value.compareTo(min);
			// Both results are positive when value lies strictly inside, so every case below tests
			// the same sign: >= 0 for an included endpoint and > 0 for an excluded one.
			valueMax = max.compareTo(value);
			if (incMin && incMax) {				// include both end points
				validRange = valueMin >= 0 && valueMax >= 0;
			} else if (incMin && !incMax) {		// include left endpoint
				validRange = valueMin >= 0 && valueMax > 0;
			} else if (!incMin && incMax) {		// include right endpoint
				validRange = valueMin > 0 && valueMax >= 0;
			} else {							// exclude all endpoints
				validRange = valueMin > 0 && valueMax > 0;				
			}
		}
		
		if (!validRange) {
			StringBuffer buf = new StringBuffer();
			buf.append("Value must be ");
			if (min != null && max != null) {
				// Bounds are printed like "2020-01-05 10:20:30.500", in each bound's own zone.
				buf.append("between ").append(String.format("%tF %tT.%tL", min, min, min))
				.append(incMin ? " (" : " (not ").append("included) and ")
				.append(String.format("%tF %tT.%tL", max, max, max))
				.append(incMax ? " (" : " (not ").append("included)");
			} else if (min == null) {
				buf.append("before ").append(String.format("%tF %tT.%tL", max, max, max))
				.append(incMax ? " (" : " (not ").append("included)");
			} else if (max == null) {
				buf.append("after ").append(String.format("%tF %tT.%tL", min, min, min))
				.append(incMin ? " (" : " (not ").append("included)");
			}
			throw new OutOfRangeException(buf.toString());
		}
	}

	/**
	 * We override the validate function to perform our own range checking
	 */
	@Override
	public Object validate(JTextField output) throws OutOfRangeException,
	NumberFormatException {
		Calendar min = null;
		Calendar max = null;
		
		// The value is parsed before the bounds are read, so a malformed date is reported ahead of
		// a bad range.
		Calendar value = parseIsoDate(output.getText());	
		
		// An inverted range in the bound fields throws IllegalArgumentException, which verify
		// reports against this field; the previous min and max then stay in place.
		if (minTF != null || maxTF != null) {
			// get their values if they exist
			min = null;
			max = null;
			if (minTF != null) {
				min = Convert.convertToCalendar(minTF.getText());
			}
			if (maxTF != null) {
				max = Convert.convertToCalendar(maxTF.getText());
			}
			
			// check its valid range (one or both could be blank)
			checkMinMax(min, max);
			
			// assign it if it checks OK
			this.min = min;
			this.max = max;
		}
		
		// check the range if min and/or max are defined
		if (this.min != null || this.max != null) {
			checkRange(value, this.min, this.max, incMin, incMax);
		}
		
		// now return it as String in ISO8601 regardless of inputs
		String output_date = String.format("%tFT%tT.%tLZ", value, value, value);
		// The value is in UTC, so the result always reads like "2020-01-05T10:20:30.500Z", with
		// three millisecond digits even when the input left out the time.
		return output_date;
	}
}
