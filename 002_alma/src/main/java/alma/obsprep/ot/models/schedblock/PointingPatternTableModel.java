/*
 * Presents the phase-center coordinates of a pointing pattern as a two-column Swing table, one row
 * per coordinate, with longitude in column 0 and latitude in column 1. The pattern and its
 * displayed offset unit are read from the owning PointingPatternModel on every call, so the table
 * caches no coordinates. Offset patterns show plain numbers in the offset unit, and absolute
 * patterns show degrees, either decimal or sexagesimal depending on a flag. Each cell edit writes
 * into the pattern's SkyCoordinates objects and republishes the whole pattern through the owning
 * model. The class keeps its own listener list and event-firing methods.
 */
package alma.obsprep.ot.models.schedblock;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.annotations.PointingPatternI;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.schedblock.PointingPatternEditor;
import alma.obsprep.util.Convert;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class PointingPatternTableModel extends AbstractTableModel {
	/**
	 * When true, absolute patterns are shown and parsed through Convert's sexagesimal conversions
	 * instead of as decimal degrees; offset patterns ignore it.
	 */
	private boolean sexagesimal = false;
	private PointingPatternModel pointingPatternModel = null;
	
	public PointingPatternTableModel(PointingPatternModel pointingPatternModel) {
		this.pointingPatternModel = pointingPatternModel;
	}
	
	private PointingPatternI getPointingPattern() {
		return this.pointingPatternModel.getPointingPattern();
	}
	
	private String getOffsetUnit() {
		return this.pointingPatternModel.getDisplayedOffsetUnit();
	}
	
	/**
	 * Defaults to true when no pattern is set.
	 */
	private boolean isOffsetPointingPattern() {
		boolean isOffsetPointingPattern = true;
		PointingPatternI pointingPattern = getPointingPattern();
		if (pointingPattern != null) {
			isOffsetPointingPattern = pointingPattern.isOffsetPointingPattern();
		}
		return isOffsetPointingPattern;
	}
	
	public void setSexagesimal(boolean sexagesimal) {
		// Redraws only when the flag actually changes, since the text of every absolute-pattern
		// cell depends on it.
		if (this.sexagesimal != sexagesimal) {
			this.sexagesimal = sexagesimal;
			fireTableDataChanged();	// notify cell content redraw
		}
	}
	
	
	/**
	 * A null pattern gives zero rows, so JTable does not call getValueAt or setValueAt, which both
	 * use the pattern without a null check.
	 */
	public int getRowCount() {
		PointingPatternI pointingPattern = getPointingPattern();
		if (pointingPattern == null) {
			return 0;
		} else {
			return pointingPattern.getPhaseCenterCoordinatesCount();
		}
	}

	public int getColumnCount() {
		return 2;
	}
	
	public String getColumnName(int iColumn) {
		PointingPatternI pointingPattern = getPointingPattern();
		if (pointingPattern == null) {
			return "";
		}
		
		String header1, header2, unitHeader;
		String sUnit;
		
		// A pattern without source coordinates gets blank headers and a logged warning instead of
		// a failure.
		if (pointingPattern.getSourceCoordinates() == null) {
			Log.logger(this).warning("source coordinaets should not be null");
			return "";
		}
		// Galactic sources label the columns Lon/Lat, others RA/Dec; offset patterns add the unit,
		// e.g. "RA [arcsec]" when the displayed offset unit is arcsec.
		if (pointingPattern.getSourceCoordinates().isGalactic()) {
			header1 = "Lon";
			header2 = "Lat";		
		} else {
			header1 = "RA";
			header2 = "Dec";
		}
		if (this.isOffsetPointingPattern()) {
			sUnit = getOffsetUnit();
			unitHeader = " [" + sUnit + "]";
		} else {
			unitHeader = "";
		}
		
		switch (iColumn) {
			case 0:		
				return header1 + unitHeader;
			case 1:		
				return header2 + unitHeader;
			default:
				return "unknown";
		}
	}
	
	public Class getColumnClass(int iColumn) {
		switch(iColumn) {
			case 0:
				return String.class;
			case 1:
				return String.class;
			default:
				return null;
		}
	}

	public boolean isCellEditable(int iRow, int iColumn) {
		return true;
	}
	
	public Object getValueAt(int iRow, int iColumn) {
		SkyCoordinates phaseCenterCoordinates = getPointingPattern().getPhaseCenterCoordinates(iRow);
		
		Longitude lon = phaseCenterCoordinates.getLongitude();
		Latitude lat = phaseCenterCoordinates.getLatitude();
		
		String s;
		double v = 0.0d;
		
		switch(iColumn) {
			case 0:		
				try {
					// The offset unit is read again on each call, so changing it in the owning
					// model changes the displayed numbers on the next redraw.
					if (this.isOffsetPointingPattern()) {
						v = lon.getContentInUnits(getOffsetUnit());
						s = TextUtils.format(v, 0, 5);
					} else {
						v = lon.getContentInUnits(Angle.UNIT_DEG);
						if (sexagesimal) {
							s = Convert.degToHHMMSS(v);
						} else {
							s = TextUtils.format(v, 0, 5);
						}
					}
				} catch (OutOfRangeException ex) {
					// A conversion failure is shown as the exception's message in the cell instead
					// of a number, so rendering never throws for a bad coordinate.
					s = ex.getLocalizedMessage();
				} catch (InvalidCoordException ex) {
					s = ex.getLocalizedMessage();
				}
				
				return s;
			case 1:		
				try {
					if (this.isOffsetPointingPattern()) {
						v = lat.getContentInUnits(getOffsetUnit());
						s = TextUtils.format(v, 0, 5);
					} else {
						v = lat.getContentInUnits(Angle.UNIT_DEG);
						if (sexagesimal) {
							s = Convert.degToDDMMSS(v);
						} else {
							s = TextUtils.format(v, 0, 5);
						}
					}
				} catch (OutOfRangeException ex) {
					s = ex.getLocalizedMessage();
				} catch (InvalidCoordException ex) {
					s = ex.getLocalizedMessage();
				}
				
				return s;
			default:
				return null;
		}
	}

	public void setValueAt(Object v, int iRow, int iColumn) {
		SkyCoordinates phaseCenterCoordinates = getPointingPattern().getPhaseCenterCoordinates(iRow);
		
		Longitude lon = phaseCenterCoordinates.getLongitude();
		Latitude lat = phaseCenterCoordinates.getLatitude();
		
		// Every edit renames the coordinate after its 1-based row, e.g. row 0 becomes "Field-1",
		// even if the entered text is later rejected.
		phaseCenterCoordinates.setFieldName("Field-" + (iRow + 1));
		
		String s = (String) v;
		switch(iColumn) {
			case 0:
				try {
					if (this.isOffsetPointingPattern()) {
						// In the offset case the typed number is taken as already in the displayed
						// offset unit, and the content is set before the unit.
						lon.setContent(Double.parseDouble(s));
						lon.setUnit(getOffsetUnit());
					} else {
						if (sexagesimal) {
							lon.setContent(Convert.HHMMSSToDeg(s));
						} else {
							lon.setContent(Double.parseDouble(s));
						}
						lon.setUnit(Angle.UNIT_DEG);
					}
				} catch (InvalidCoordException ice) {
					// Bad input is only logged; the coordinate keeps its previous content because
					// parsing throws before setContent runs.
					Log.logger(this).warning("Invalid coordinate " + s + " - " + ice.getLocalizedMessage());
				} catch (NumberFormatException nfe) {
					Log.logger(this).warning("Invalid format " + s + " - " + nfe.getLocalizedMessage());
				}
				break;
			case 1:
				try {
					if (this.isOffsetPointingPattern()) {
						lat.setContent(Double.parseDouble(s));
						lat.setUnit(getOffsetUnit());
					} else {
						if (sexagesimal) {
							lat.setContent(Convert.DDMMSSToDeg(s));
						} else {
							lat.setContent(Double.parseDouble(s));
						}
						lat.setUnit(Angle.UNIT_DEG);
					}
				} catch (InvalidCoordException ice) {
					Log.logger(this).warning("Invalid coordinate " + s + " - " + ice.getLocalizedMessage());
				} catch (NumberFormatException nfe) {
					Log.logger(this).warning("Invalid format " + s + " - " + nfe.getLocalizedMessage());
				}
				break;
			default:
				break;
		}
		
		// The whole pattern is republished after every edit, including rejected ones, so listeners
		// of the owning model also see the renamed field.
		if (pointingPatternModel != null) {
			pointingPatternModel.publish(
					PointingPatternEditor.POINTING_PATTERN_TABLE_FID, getPointingPattern());
	    }
	}
	
	/**
	 * This field hides AbstractTableModel's own listenerList. Listeners added here are known only
	 * to the methods below, which all use this list.
	 */
	protected javax.swing.event.EventListenerList listenerList = new javax.swing.event.EventListenerList();

    public void addTableModelListener(TableModelListener listener) {
        listenerList.add(TableModelListener.class, listener);
    }

    public void removeTableModelListener(TableModelListener listener) {
        listenerList.remove(TableModelListener.class, listener);
    }

    public TableModelListener[] getTableModelListeners() {
        return (TableModelListener[])listenerList.getListeners(
        TableModelListener.class);
    }

    public void fireTableDataChanged() {
        fireTableChanged(new TableModelEvent(this));
    }

    public void fireTableStructureChanged() {
        fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }

    public void fireTableRowsInserted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
                    TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    public void fireTableRowsUpdated(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
                    TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
    }

    public void fireTableRowsDeleted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
                    TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    }
    
    public void fireTableCellUpdated(int row, int column) {
        fireTableChanged(new TableModelEvent(this, row, row, column));
    }
    
    public void fireTableChanged(TableModelEvent e) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

	// Process the listeners last to first, notifying
	// those that are interested in this event
	for (int i = listeners.length-2; i>=0; i-=2) {
	    // Index i holds a listener's class and i+1 the listener itself; e.g. two listeners give a
	    // length-4 array, visited at i = 2 then i = 0.
	    if (listeners[i]==TableModelListener.class) {
		((TableModelListener)listeners[i+1]).tableChanged(e);
	    }
	}
    }
}
