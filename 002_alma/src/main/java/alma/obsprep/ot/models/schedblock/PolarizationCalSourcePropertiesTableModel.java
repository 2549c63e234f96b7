/*
 * Shows the source properties of a polarization calibrator FieldSource as a twelve-column table,
 * with one row per SourceProperty. Columns come in value/unit pairs: each even column holds a
 * quantity's numeric content as a Double, and the odd column after it holds that quantity's unit
 * string. The pairs are frequency, fluxes I, Q, U and V, and diameter, in that order. Rows are
 * looked up through the inherited getFieldSource; row count and editability are not overridden
 * here.
 */
package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.SourceProperty;

public class PolarizationCalSourcePropertiesTableModel extends SourcePropertiesTableModel {

	private FieldSource fieldSource = null;
	
	public PolarizationCalSourcePropertiesTableModel(FieldSource fieldSource) {
		super(fieldSource);
	}

	public int getColumnCount() {
		return 12;
	}

	public String getColumnName(int iColumn) {
		switch (iColumn) {
			case 0:
				return "Frequency";
			case 1:
				// Unit columns have empty headers, so each unit reads as part of the value column
				// before it.
				return "";
			case 2:
				return "Flux I";
			case 3:
				return "";
			case 4:
				return "Flux Q";
			case 5:
				return "";
			case 6:
				return "Flux U";
			case 7:
				return "";
			case 8:
				return "Flux V";
			case 9:
				return "";
			case 10:
				return "Diameter";
			case 11:
				return "";
		}
		// Indexes outside 0..11 get this placeholder header, Object.class as their type, a null
		// value, and are ignored on edit.
		return "<unknown>";
	}

	/**
	 * JTable uses Double.class to choose a numeric editor for even columns, and setValueAt relies
	 * on this when it casts their values to Double.
	 */
	public Class getColumnClass(int iColumn) {
		switch (iColumn) {
			case 0:
				return Double.class;
			case 1:
				return String.class;
			case 2:
				return Double.class;
			case 3:
				return String.class;
			case 4:
				return Double.class;
			case 5:
				return String.class;
			case 6:
				return Double.class;
			case 7:
				return String.class;
			case 8:
				return Double.class;
			case 9:
				return String.class;
			case 10:
				return Double.class;
			case 11:
				return String.class;
		}
		return Object.class;
	}

	public Object getValueAt(int iRow, int iColumn) {
		SourceProperty sourceProperty = getFieldSource().getSourceProperty(iRow);
		
		switch (iColumn) {
			// Each quantity is dereferenced without a check, so every SourceProperty shown needs
			// all six quantities set.
			case 0: return new Double(sourceProperty.getSourceFrequency().getContent());
			case 1: return sourceProperty.getSourceFrequency().getUnit();
			case 2: return new Double(sourceProperty.getSourceFluxI().getContent());
			case 3: return sourceProperty.getSourceFluxI().getUnit();
			case 4: return new Double(sourceProperty.getSourceFluxQ().getContent());
			case 5: return sourceProperty.getSourceFluxQ().getUnit();
			case 6: return new Double(sourceProperty.getSourceFluxU().getContent());
			case 7: return sourceProperty.getSourceFluxU().getUnit();
			case 8: return new Double(sourceProperty.getSourceFluxV().getContent());
			case 9: return sourceProperty.getSourceFluxV().getUnit();
			case 10: return new Double(sourceProperty.getSourceDiameter().getContent());
			case 11: return sourceProperty.getSourceDiameter().getUnit();
				
		}
		return null;
	}

	public void setValueAt(Object o, int iRow, int iColumn) {
		SourceProperty sourceProperty = getFieldSource().getSourceProperty(iRow);
		
		double dInput;
		String sInput;
		
		switch (iColumn) {
			case 0:
				// Even columns expect a Double and odd columns a String. Any other type throws
				// ClassCastException, and a null Double throws NullPointerException before
				// anything is changed.
				dInput = ((Double)o).doubleValue();
				sourceProperty.getSourceFrequency().setContent(dInput);
				break;
			case 1:
				sInput = (String)o;
				sourceProperty.getSourceFrequency().setUnit(sInput);
				break;
			case 2:
				dInput = ((Double)o).doubleValue();
				sourceProperty.getSourceFluxI().setContent(dInput);
				break;
			case 3:
				sInput = (String)o;
				sourceProperty.getSourceFluxI().setUnit(sInput);
				break;
			case 4:
				dInput = ((Double)o).doubleValue();
				sourceProperty.getSourceFluxQ().setContent(dInput);
				break;
			case 5:
				sInput = (String)o;
				sourceProperty.getSourceFluxQ().setUnit(sInput);
				break;
			case 6:
				dInput = ((Double)o).doubleValue();
				sourceProperty.getSourceFluxU().setContent(dInput);
				break;
			case 7:
				sInput = (String)o;
				sourceProperty.getSourceFluxU().setUnit(sInput);
				break;
			case 8:
				dInput = ((Double)o).doubleValue();
				sourceProperty.getSourceFluxV().setContent(dInput);
				break;
			case 9:
				sInput = (String)o;
				sourceProperty.getSourceFluxV().setUnit(sInput);
				break;
			case 10:
				dInput = ((Double)o).doubleValue();
				sourceProperty.getSourceDiameter().setContent(dInput);
				break;
			case 11:
				sInput = (String)o;
				sourceProperty.getSourceDiameter().setUnit(sInput);
				break;
		}
	}

}
