package alma.obsprep.guiutil.mvc.examples;

/**
 * This is a "data model" or "business" class 
 * that holds the values to be edited. 
 * 
 * This is the "standard development problem" in which the 
 * internal data represent units different from those that 
 * could be visualized in the GUI. The Rect object has three
 * quantities: a name (string), a length, and a width. The
 * length and width are stored in millimeters. In the GUI,
 * a choice of units (m, cm, mm) can be made. The conversion
 * will happen automatically.
 */
public class Rect {
	
	public static final String UNIT_CM = "cm";
	public static final String UNIT_M = "m";
	public static final String UNIT_MM = "mm";

	/** Length in mm */
	private double length = 0;
	
	/** Length unit */
	private String lUnit = "mm";

	/** Name */
	private String name = "";

	/** Width in *mm* */
	private double width = 0;
	
	/** Width unit */
	private String wUnit = "mm";
	
	/**
	 * Length and width start at 0 mm, and both units start as "mm".
	 */
	public Rect (String name) {
		super();
		this.name = name;
	}
	
	
	public void echo() {
		System.out.println(toString());
	}
	
	public double getLength() {
		return length;
	}

	
	public String getLUnit() {
		return lUnit;
	}

	
	public String getName() {
		return name;
	}

	
	public double getWidth() {
		return width;
	}

	
	public String getWUnit() {
		return wUnit;
	}

	
	/**
	 * Each setter echoes the whole rectangle to the console.
	 */
	public void setLength(double length) {
		this.length = length;
		echo();
	}

	
	public void setLUnit(String unit) {
		lUnit = unit;
		echo();
	}

	
	public void setName(String name) {
		this.name = name;
		echo();
	}

	
	public void setWidth(double width) {
		this.width = width;
		echo();
	}

	
	public void setWUnit(String unit) {
		wUnit = unit;
		echo();
	}

	
    @Override
	public String toString () {
        // Values are always labelled mm, since they are stored in mm whatever unit is selected.
        StringBuffer sb = new StringBuffer();
        sb.append(name);
        sb.append("[L=");
        sb.append(length);
        sb.append("mm");
        sb.append(",W=");
        sb.append(width);
        sb.append("mm");
        sb.append("]");
        return sb.toString();
    }

	
	/**
	 * Millimetres per unit: cm gives 10, m gives 1000, and any other string, including "mm", gives
	 * 1. A null unit throws.
	 */
	public static double conversionFactor(String unit) {
		double amount=1;
		if (unit.equals(UNIT_CM)) amount = 10;
		else if (unit.equals(UNIT_M)) amount = 1000;
		return amount;
	}
	
	
	/**
	 * Find the factor by which the quantity must be multiplied
	 * to be expressed in destUnit, starting from the current value
	 * in refUnit. 
	 */
	public static double conversionFactor(String refUnit, String destUnit) {
		// Ratio of millimetres per unit; from cm to m this is 10 / 1000 = 0.01.
		double mmRef = conversionFactor(refUnit);
		double mmDest = conversionFactor(destUnit);
		return mmRef/mmDest;
	}


}
