package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

import javax.swing.JTextField;

/**
 * Accepts an int in the inclusive range [min, max], which is the full int range unless the range
 * constructor is used.
 */
public class IntegerVerifier extends Verifier {

	// Careful! These two are to be modified only by the constructor
	private int max = Integer.MAX_VALUE;
	private int min = Integer.MIN_VALUE;
	
	/**
	 * Constructor. 
	 * @param editor
	 * @param output
	 */
	public IntegerVerifier(Editor editor, JTextField output) {
		super(editor, output);
	}

	/**
	 * Constructor with a range.
	 * @param editor
	 * @param output
	 * @param min
	 * @param max
	 */
	public IntegerVerifier(Editor editor, JTextField output, int min, int max) {
		this(editor, output);

		// Equal bounds pass, allowing a single accepted value; max < min throws
		// IllegalArgumentException before the fields change.
		checkMinMax(min, max);
		this.min = min;		
		this.max = max;
	}	
	
	@Override
	public Object validate(JTextField output) throws OutOfRangeException,
			NumberFormatException {
		// parseInt will complain for possible exceptions here
		int value = parseInt(output.getText(), min, max);
		return new Integer(value);
	}	

	/**
	 * To be used when we don't care/can't range-check. 
	 * @param in
	 * @return
	 * @throws NumberFormatException
	 */
	public static int parseInt(Object in) throws NumberFormatException {
		int tmp = 0;
		try {
			// With the full int range no OutOfRangeException can occur; a NumberFormatException
			// still reaches the caller.
			tmp = parseInt(in, Integer.MIN_VALUE, Integer.MAX_VALUE);
		} catch (OutOfRangeException e) {
			e.printStackTrace();
		}
		return tmp;
	}
	
	/**
	 * Sometimes we need to pass in objects instead of Strings.
	 * @param in
	 * @param min
	 * @param max
	 * @return
	 * @throws OutOfRangeException
	 * @throws NumberFormatException
	 */
	public static int parseInt(Object in, int min, int max) 
			throws OutOfRangeException, NumberFormatException {
		// check for inputs coherency
		checkMinMax(min, max);
		String range = "must be between " + min + " and " + max;

		// if the object is an Integer, we can extract its value 
		// else is probably a String
		int tmp;
		// Only an exact Integer is taken as a number. Other Number types go through toString, so a
		// Double 3.0 becomes "3.0" and fails with NumberFormatException.
		if (in.getClass() == Integer.class) {
			tmp = ((Integer) in).intValue();
		} else {
			// This resolves to the String overload, which already range-checks; the check below
			// matters for the Integer branch.
			tmp = parseInt(in.toString().trim(), min, max);
		}
		
		// if the number is not there....
		if (tmp < min || tmp > max) {
			throw new OutOfRangeException(range);
		}
		return tmp;
	}	
	
	/**
	 * Parses the text and checks it against the range.
	 * @param text
	 * @param min
	 * @param max
	 * @return
	 * @throws NumberFormatException
	 * @throws OutOfRangeException
	 */
	public static int parseInt(String text, int min, int max) throws OutOfRangeException, NumberFormatException {
		// sanity checks
		checkMinMax(min, max);
		String range = "must be between " + min + " and " + max;
		
		// trim white spaces and cut the text at the first - or + sign after a leading one
		text = text.trim();
		int neg = text.indexOf('-', 1);
		int pos = text.indexOf('+', 1);
		if (neg != -1) {
			// Only the text before the first sign is kept, so "12+3" parses as 12.
			text = text.substring(0, neg).trim();
		} else if (pos != -1) {
			text = text.substring(0, pos).trim();
		}
		
		// throw NumberFormatException for parsing
		int tmp;
		try {
			tmp = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// The parser's own message is replaced, so every bad input shows the same text.
			throw new NumberFormatException("must be an integer");
		}
			
		if (tmp < min || tmp > max) {
			throw new OutOfRangeException(range);
		}
		return tmp;
	}	
}
