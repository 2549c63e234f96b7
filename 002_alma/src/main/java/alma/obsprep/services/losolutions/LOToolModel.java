/*
 * Presents an LOToolParameters document to Swing views through two table models, an LO1 sub-model
 * and a tuning-results sub-model. The single-sideband and double-sideband table models both read
 * the document's list of baseband specs, and the receiver flag picks which table the model drives.
 * Editor actions arrive through update(), keyed by field ID; each one changes the document and
 * then fires table events. A subscriber on the LO1 sub-model recomputes IF frequencies in the
 * active table as |sky − LO1| whenever LO1 changes. setDocument hands the same document to the
 * helper that computes solutions, and then republishes every field.
 */
package alma.obsprep.services.losolutions;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.losolutions.wrappers.BasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.DSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandPreferenceWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandSelectWrapper;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper;
import alma.valuetypes.Frequency;

import javax.swing.table.AbstractTableModel;

public class LOToolModel extends Model {

	
	/**
	 * Both table models take their rows from the document's list on each call, so they hold no row
	 * state of their own.
	 */
	private SSBbasebandSpecTableModel ssbTableModel;
	private DSBbasebandSpecTableModel dsbTableModel;
	/**
	 * Its document is the parameters' requested LO1 Frequency, set in setDocument; its subscriber
	 * keeps the IF columns in step with it.
	 */
	private ValueUnitPairModel lo1Model;
	private LOToolTuningParametersModel resultsModel;
	
	/**
	 * Receives the same parameters in setDocument and supplies hardware info and computed
	 * solutions.
	 */
	private LOToolHelper helper;
	

	/**
	 * Each constant's ordinal is its table column index, so the declaration order is the column
	 * order; getColumnDescriptor throws ArrayIndexOutOfBoundsException for any column outside
	 * 0..3.
	 */
	public enum SSBbasebandSpecTableColumnDescriptor {
		SIDEBAND_PREF ("Sideband Pref", SidebandPreferenceWrapper.class),
		SKY_FREQUENCY ("Sky Frequency", Frequency.class),
		WEIGHT ("Weight", Double.class),
		IF_FREQUENCY ("IF Frequency", Frequency.class);
		
		String label;
		Class columnClass;
		SSBbasebandSpecTableColumnDescriptor(String label, Class columnClass) {
			this.label = label;
			this.columnClass = columnClass;
		}
		
		static SSBbasebandSpecTableColumnDescriptor getColumnDescriptor(int col){
			 return SSBbasebandSpecTableColumnDescriptor.values()[col];
		}
		
		Class getColumnClass() {
			return columnClass;
		}
		
		String getColumnName() {
			return label;
		}
  
	}
	
	/**
	 * Column 0 selects the sideband, columns 1–3 describe the primary spec and columns 4–6 the sub
	 * spec, which is why the labels repeat.
	 */
	public enum DSBbasebandSpecTableColumnDescriptor {
		SIDEBANDSELECT("SidebandSelect", SidebandSelectWrapper.class),
		SKY_FREQUENCY_1("Sky Frequency", Frequency.class),
		WEIGHT_1("Weight", Double.class),
		IF_FREQUENCY_1("IF Frequency", Frequency.class),
		SKY_FREQUENCY_2("Sky Frequency", Frequency.class),
		WEIGHT_2("Weight", Double.class),
		IF_FREQUENCY_2("IF Frequency", Frequency.class);

		String label;
		Class columnClass;
		
		DSBbasebandSpecTableColumnDescriptor(String label, Class columnClass) {
			this.label = label;
			this.columnClass = columnClass;
		}
		
		static DSBbasebandSpecTableColumnDescriptor getColumnDescriptor(int col){
			 return DSBbasebandSpecTableColumnDescriptor.values()[col];
		}
		
		Class getColumnClass() {
			return columnClass;
		}
		
		String getColumnName() {
			return label;
		}
	}
	
	
	/**
	 * Each row casts the document entry to SSBbasebandSpecWrapper; this holds because changing the
	 * receiver type empties the list and new rows are created to match the flag.
	 */
	class SSBbasebandSpecTableModel extends  AbstractTableModel {
		
		public int getColumnCount() {
			return SSBbasebandSpecTableColumnDescriptor.values().length;
		}

		public int getRowCount() {
			LOToolParameters params = getParameters();
			return params==null ? 0 : params.getBasebandParametersCount();
		}

		public Object getValueAt(int row, int col) {
			LOToolParameters params = getParameters();
			if (params==null) return null;
			SSBbasebandSpecWrapper wrapper = (SSBbasebandSpecWrapper)params.getBasebandParameters( row );
			SSBbasebandSpecTableColumnDescriptor desc = 
				SSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
			switch (desc)  {
			// Returns the wrapper's own objects rather than copies, so table editors see the live
			// values.
			case SIDEBAND_PREF: return wrapper.getSidebandPreference();
			case SKY_FREQUENCY: return wrapper.getSkyFrequency();
			case WEIGHT: return wrapper.getWeight();
			case IF_FREQUENCY: return wrapper.getIfFrequency();
			}
			return null;
		}
		
		public void setValueAt(Object value, int row, int col) {
			// A null edit leaves the row untouched.
			if (value==null)
				return;
			LOToolParameters params = getParameters();
			if (params==null) return;
			SSBbasebandSpecWrapper wrapper = (SSBbasebandSpecWrapper)params.getBasebandParameters( row );
			SSBbasebandSpecTableColumnDescriptor desc = 
				SSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);

			Frequency value_copy = null;
			switch (desc)  {
			case SIDEBAND_PREF: 
				wrapper.setSidebandPreference( (SidebandPreferenceWrapper) value ); 
				break;
			case SKY_FREQUENCY: 
				// Copies content and unit into the wrapper's existing Frequency instead of
				// replacing the object, so anything else holding that instance sees the change.
				value_copy = (Frequency) value;
				wrapper.getSkyFrequency().setContent(value_copy.getContent());
				wrapper.getSkyFrequency().setUnit(value_copy.getUnit());
				// Re-derives the IF for this row from the new sky frequency when LO1 is requested.
				updateIF(row);
				break;
			case WEIGHT: 
				wrapper.setWeight((Double)value);
				break;
			case IF_FREQUENCY: 
				value_copy = (Frequency) value;
				wrapper.getIfFrequency().setContent(value_copy.getContent());
				wrapper.getIfFrequency().setUnit(value_copy.getUnit());
				break;
			}

		}
		
		public boolean isCellEditable(int row, int col){
			SSBbasebandSpecTableColumnDescriptor desc = 
				SSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
			switch (desc)  {
			case SIDEBAND_PREF: 
				return true; 
			case SKY_FREQUENCY: 
				return true;
			case WEIGHT: 
				return true;
			case IF_FREQUENCY: 
				// The IF column stays read-only while LO1 is requested, because updateIF
				// overwrites it from sky and LO1.
				return !isLO1Requested();
			}
			return false;
		}
		
	    public Class<?>  getColumnClass(int col){
	    	return SSBbasebandSpecTableColumnDescriptor
	    		.getColumnDescriptor(col)
	    		.getColumnClass();
	    }   
		
		public String getColumnName(int col) {
			return SSBbasebandSpecTableColumnDescriptor
				.getColumnDescriptor(col)
				.getColumnName();
		}
		
		public void updateIF() {
			for (int row=0; row<getRowCount(); row++) {
				updateIF(row);
			}
		}
		
		/**
		 * Writes |sky − LO1| into the IF column, but only when LO1 is requested and the sky
		 * frequency is above 1 GHz; otherwise the stored IF is kept. Example: LO1 100 GHz and sky
		 * 97 GHz give 3 GHz, while sky 105 GHz gives 5 GHz. It fires no table event, so callers
		 * must do that.
		 */
		public void updateIF(int row) {
			SSBbasebandSpecWrapper wrapper = (SSBbasebandSpecWrapper)getParameters().getBasebandParameters(row);
			Frequency sky = wrapper.getSkyFrequency();
			if (isLO1Requested() && sky.getContentInGHz()>1.0) {

				Frequency lo1 = getParameters().getRequestedLO1();
				Frequency f;
				if (lo1.getContentInGHz()>sky.getContentInGHz())
					f = (Frequency) lo1.minus(sky);
				else
					f = (Frequency) sky.minus(lo1);
				setValueAt(f , row, SSBbasebandSpecTableColumnDescriptor.IF_FREQUENCY.ordinal() );
			}
		}
		
		/**
		 * Holds one value per column in column order, so its length must match getColumnCount.
		 */
		public Object[] getLongValues() {
			return new Object[] {SidebandPreferenceWrapper.NoPreference,
					Frequency.createFrequencyGHZ( 999.99999),
					new Double(100),
					Frequency.createFrequencyGHZ(10.99999)};
		}		



	}
	

	class DSBbasebandSpecTableModel extends  AbstractTableModel {
		
		/**
		 * Evaluates to 0, the position of SIDEBANDSELECT.
		 */
		private final int SIDEBANDSELECT_COLINDEX = DSBbasebandSpecTableColumnDescriptor.SIDEBANDSELECT.ordinal();
		
		public int getColumnCount() {
			return DSBbasebandSpecTableColumnDescriptor.values().length;
		}

		public int getRowCount() {
			LOToolParameters params = getParameters();
			return params==null ? 0 : params.getBasebandParametersCount();
		}

		public  Object getValueAt(int row, int col) {
			LOToolParameters params = getParameters();
			if (params==null) return null;
			
			DSBbasebandSpecWrapper wrapper = 
				(DSBbasebandSpecWrapper)params.getBasebandParameters(row);

			SidebandSelectWrapper selectWrapper = null;
			BasebandSpecWrapper primSpec = null;

			if (col != SIDEBANDSELECT_COLINDEX) {
				// This recursive call ends at once, because column 0 skips this branch and returns
				// the sideband select directly.
				selectWrapper = (SidebandSelectWrapper)getValueAt(row, SIDEBANDSELECT_COLINDEX);
				primSpec = wrapper.getPrimarySpec();			
			}
			
			DSBbasebandSpecTableColumnDescriptor desc = 
				DSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
			
			switch (desc)  {
			case SIDEBANDSELECT: return wrapper.getSidebandSelect();
			case SKY_FREQUENCY_1: return primSpec.getSkyFrequency();
			case WEIGHT_1: return primSpec.getWeight();
			case IF_FREQUENCY_1: 
				return primSpec.getIfFrequency();
			default: {
				// Sub-spec cells read as empty (null) unless the row selects Both.
				if (selectWrapper != SidebandSelectWrapper.Both)
					return null;
				BasebandSpecWrapper subSpec = wrapper.getSubSpec();
				switch (desc)  {
				case SKY_FREQUENCY_2: 
					return subSpec.getSkyFrequency();
				case WEIGHT_2: 
					return subSpec.getWeight();
				case IF_FREQUENCY_2: 
					return subSpec.getIfFrequency();
				}			
			}
			}
			
			return null;
		}
		
		public void setValueAt(Object value, int row, int col) {
			if (value==null)
				return;

			LOToolParameters params = getParameters();
			if (params==null) return;
			
			DSBbasebandSpecWrapper wrapper = 
				(DSBbasebandSpecWrapper)params.getBasebandParameters(row);
			BasebandSpecWrapper primSpec = wrapper.getPrimarySpec();
			BasebandSpecWrapper subSpec = wrapper.getSubSpec();

			DSBbasebandSpecTableColumnDescriptor desc = 
				DSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
			SidebandSelectWrapper selectWrapper = null;
			// The current sideband select is read first so that edits to the primary spec can be
			// mirrored to the sub spec.
			if (col != SIDEBANDSELECT_COLINDEX)
				selectWrapper = (SidebandSelectWrapper)getValueAt(row, SIDEBANDSELECT_COLINDEX);
			
			
			Frequency value_copy = null;
			switch (desc)  {
			case SIDEBANDSELECT: 
				wrapper.setSidebandSelect( (SidebandSelectWrapper)value ); 
				break;
			case SKY_FREQUENCY_1: 
				value_copy = (Frequency) value;
				primSpec.getSkyFrequency().setContent(value_copy.getContent());
				primSpec.getSkyFrequency().setUnit(value_copy.getUnit());
				
				// With Either, the sub spec is kept equal to the primary spec, so each primary
				// edit is copied across.
				if (selectWrapper==SidebandSelectWrapper.Either) {
					subSpec.getSkyFrequency().setContent(value_copy.getContent());
					subSpec.getSkyFrequency().setUnit(value_copy.getUnit());
				}
				
				// Sky edits re-derive the matching IF, as in the SSB table.
				updatePrimIF(row);
				break;
			case WEIGHT_1: 
				double doubleValue = (Double) value;
				primSpec.setWeight(doubleValue);
				if (selectWrapper==SidebandSelectWrapper.Either)
					subSpec.setWeight(doubleValue);
				break;
			case IF_FREQUENCY_1: 
				value_copy = (Frequency) value;
				primSpec.getIfFrequency().setContent(value_copy.getContent());
				primSpec.getIfFrequency().setUnit(value_copy.getUnit());
				
				if (selectWrapper==SidebandSelectWrapper.Either) {
					subSpec.getIfFrequency().setContent(value_copy.getContent());
					subSpec.getIfFrequency().setUnit(value_copy.getUnit());					
				}					
				break;
			case SKY_FREQUENCY_2: 
				value_copy = (Frequency)value;
				subSpec.getSkyFrequency().setContent(value_copy.getContent());
				subSpec.getSkyFrequency().setUnit(value_copy.getUnit());					
				updateSubIF(row);
				break;
			case WEIGHT_2: 
				subSpec.setWeight((Double) value);
				break;
			case IF_FREQUENCY_2: 
				value_copy = (Frequency)value;
				subSpec.getIfFrequency().setContent(value_copy.getContent());
				subSpec.getIfFrequency().setUnit(value_copy.getUnit());					
				break;
			}

		}
		
		/**
		 * Sideband select, primary sky and primary weight are always editable. Sub-spec cells are
		 * editable only for Both, and both IF columns lock while LO1 is requested.
		 */
		public boolean isCellEditable(int row, int col){
			DSBbasebandSpecTableColumnDescriptor desc = DSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
			switch (desc)  {
			case IF_FREQUENCY_1: 
				return !isLO1Requested();
			case SKY_FREQUENCY_2:
			case WEIGHT_2:
				return (getValueAt(row, SIDEBANDSELECT_COLINDEX) == SidebandSelectWrapper.Both );
			case IF_FREQUENCY_2:
				return (getValueAt(row, SIDEBANDSELECT_COLINDEX) == SidebandSelectWrapper.Both && 
						!isLO1Requested());
			}
			return true;
		}
	    
	    public Class<?> getColumnClass(int col){
	    	return DSBbasebandSpecTableColumnDescriptor
	    		.getColumnDescriptor(col)
	    		.getColumnClass();
	    }   
	    
		public String getColumnName(int col) {
			return DSBbasebandSpecTableColumnDescriptor
				.getColumnDescriptor(col)
				.getColumnName();
		}		
		
		public void updateIF() {
			for (int row=0; row<getRowCount(); row++) {
				updatePrimIF(row);
				updateSubIF(row);
			}
		}
		
		/**
		 * Updates IF_FREQUENCY_1 only when LO1 is requested and the primary sky is above 1 GHz.
		 */
		public void updatePrimIF(int row) {
			DSBbasebandSpecWrapper wrapper = (DSBbasebandSpecWrapper)getParameters().getBasebandParameters(row);
			Frequency primSky = wrapper.getPrimarySpec().getSkyFrequency();
			
			if (isLO1Requested() && primSky.getContentInGHz()>1.0) {
				Frequency lo1 = getParameters().getRequestedLO1();
				Frequency primIF = calculateIF(primSky, lo1);
				setValueAt(primIF , row, DSBbasebandSpecTableColumnDescriptor.IF_FREQUENCY_1.ordinal() );
			}			
		}
		
		/**
		 * Unlike updatePrimIF, this applies no sky threshold and ignores the sideband select; it
		 * writes IF_FREQUENCY_2 whenever LO1 is requested.
		 */
		public void updateSubIF(int row) {
			DSBbasebandSpecWrapper wrapper = (DSBbasebandSpecWrapper)getParameters().getBasebandParameters(row);
			Frequency subSky = wrapper.getSubSpec().getSkyFrequency();

			if (isLO1Requested()) {
				Frequency lo1 = getParameters().getRequestedLO1();
				Frequency subIF = calculateIF(subSky, lo1);
				setValueAt(subIF , row, DSBbasebandSpecTableColumnDescriptor.IF_FREQUENCY_2.ordinal() );
			}
		}

		/**
		 * Subtracts the smaller value from the larger, so the result is never negative. Example:
		 * sky 230 GHz and LO1 226 GHz give 4 GHz.
		 */
		private Frequency calculateIF(Frequency sky, Frequency lo1) {
			Frequency f;
			if (lo1.getContentInGHz()>sky.getContentInGHz())
				f = (Frequency) lo1.minus(sky);
			else
				f = (Frequency) sky.minus(lo1);
			return f;
		}
		
		/**
		 * Holds one value per column in column order, including both spec groups, so its length
		 * must match the seven columns.
		 */
		public Object[] getLongValues() {
			return new Object[] {SidebandSelectWrapper.Either,
					Frequency.createFrequencyGHZ( 999.99999),
					new Double(100),
					Frequency.createFrequencyGHZ(10.99999),
					Frequency.createFrequencyGHZ( 999.99999),
					new Double(100),
					Frequency.createFrequencyGHZ(10.99999)					
					};
		}		

	}
	
	// ---------------------------------------------------
	// Main class definition
	// ---------------------------------------------------
	
    
    
	public LOToolModel(Object doc) {
		// The table models are created before the subscriber is attached, because the subscriber
		// calls into them.
		super(doc);

		ssbTableModel = new SSBbasebandSpecTableModel();
		dsbTableModel = new DSBbasebandSpecTableModel();
		lo1Model = new ValueUnitPairModel();
		registerSubModel(lo1Model);	
		
		// Any change to LO1 recomputes every row's IF in whichever table matches the receiver
		// type, then refreshes that whole table.
		ModelChangeSubscriber subscriber = new ModelChangeSubscriber() {
			public void modelChanged(Model model, FieldID fieldID, Object value) {
				if (isDSB()) {
					dsbTableModel.updateIF();
					dsbTableModel.fireTableDataChanged();
				} else {
					ssbTableModel.updateIF();
					ssbTableModel.fireTableDataChanged();
				}
			}
		};
		lo1Model.subscribe(subscriber);

		// Has no document until a calculation succeeds in update().
		resultsModel = new LOToolTuningParametersModel(null);
		registerSubModel(resultsModel);

		helper = new LOToolHelper();

	}	 	
	        	

	
	// ------------------------------------------------
	// Accesors
	// ------------------------------------------------
	public LOToolParameters getParameters() {
		// Returns null until a document has been set; the table models and predicates check for
		// this.
		return (LOToolParameters) getDocument();
	}
	
	public SSBbasebandSpecTableModel getSSBTableModel() {
		return ssbTableModel;
	}

	public DSBbasebandSpecTableModel getDSBTableModel() {
		return dsbTableModel;
	}
	
	public ValueUnitPairModel getLO1Model() {
		return lo1Model;
	}
	
	public LOToolTuningParametersModel getTuningParametersModel() {
		return resultsModel;
	}
	

	
	// ------------------------------------------------
	// Update config
	// ------------------------------------------------
	
	public void publish() {
		
		// The receiver type is published only when a document exists. Hardware info, both tables
		// and LO1 are refreshed regardless.
		if (document!=null) {
			LOToolParameters parameters = getParameters();
			publish(LOToolEditor.RECEIVERTYPE_FID, Boolean.valueOf(parameters.isDsbReceiver()));
		}
		
		publish(LOToolEditor.HARDWAREINFO_FID, helper.getHardwareInfo());
		
		ssbTableModel.fireTableDataChanged();
		dsbTableModel.fireTableDataChanged();
		lo1Model.publish();
	}
	
	/**
	 * Dispatches on the field ID and returns the incoming value unchanged for every field.
	 */
	public Object update(Editor editor, FieldID fid, Object value) {
		
		if (fid==LOToolEditor.RECEIVERTYPE_FID) {
			// The editor sends the receiver type as a string. setDsbReceiver empties the rows when
			// the type changes, so both tables get a full refresh.
			LOToolEditor.MyReceiverType r = LOToolEditor.MyReceiverType.getItem((String)value);
			getParameters().setDsbReceiver(r.isDsb);
			
			ssbTableModel.fireTableDataChanged();
			dsbTableModel.fireTableDataChanged();
			
		}
		
		else if (fid==LOToolEditor.ADDBUTTON_FID) {
			int row = ((LOToolEditor)editor).getSelectedRow();
			// Inserts after the selected row. With no selection (−1), the new row goes to index 0.
			getParameters().addNewBasebandParameters(row+1);
			if (isDSB())
				dsbTableModel.fireTableRowsInserted(row+1, row+1);
			else
				ssbTableModel.fireTableRowsInserted(row+1, row+1);
		}
		
		else if (fid==LOToolEditor.DELETEBUTTON_FID) {
			int row = ((LOToolEditor)editor).getSelectedRow();
			// −1 means no row is selected, so nothing is removed.
			if (row!=-1) {
				getParameters().removeBasebandParameters(row);
				if (isDSB())
					dsbTableModel.fireTableRowsDeleted(row, row);
				else
					ssbTableModel.fireTableRowsDeleted(row, row);				 
			}
		}		
		else if (fid==LOToolEditor.CALCBUTTON_FID) {
			 
			try {
				// The helper works on the parameters it received in setDocument. On success the
				// results become the tuning model's document and the feedback field gets an empty
				// message; an LOSolutionException publishes its message instead.
				TuningParametersWrapper results = helper.computeSolutions();
				resultsModel.setDocument(results);
				publish(LOToolEditor.FEEDBACK_FID, "");
			} catch (LOSolutionException e) {
				publish(LOToolEditor.FEEDBACK_FID, e.getMessage());
			}
		}

		// When unset, clear LO1
		// and republish the LO1 model
		else if (fid==LOToolEditor.REQUESTLO1_FID) {
			if ( !( (Boolean)value).booleanValue()) {
				// Setting LO1 to 0 GHz makes isLO1Requested false, which unlocks the IF columns
				// again.
				getParameters().clearLO1();
				getLO1Model().publish();
			}			
		}
		
		return value;
	}
	
	
	public void setDocument(Object doc) {
		// The document is assigned first so that getParameters returns the new value for the
		// helper, the LO1 sub-model and publish. With a null document, the LO1 sub-model keeps its
		// previous document.
		document = doc;
		helper.setParameters( (LOToolParameters) doc );
		if (document!=null) {
			LOToolParameters parameters = getParameters();
			lo1Model.setDocument(parameters.getRequestedLO1());
		}
		publish();
	}
	
	
	// ------------------------------------------------
	// Predicates
	// ------------------------------------------------
	private boolean isDSB() {
		// Falls back to SSB when there is no document.
		boolean sb = false;
		if (getParameters()!=null)
			sb = getParameters().isDsbReceiver();
		return sb;
	}

	private boolean isLO1Requested() {
		boolean requested = false;
		// LO1 counts as requested only above 1 GHz, so the 0 GHz left by clearLO1 reads as not
		// requested.
		if (getParameters()!=null)
			requested = getParameters().getRequestedLO1().getContentInGHz()>1.0;
		return requested;
	}
	
		
}
