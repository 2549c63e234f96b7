/*
 * Builds a single-selection Swing table for editing baseband configurations over a
 * BaseBandConfigTableModel. The constructor fixes selection, header and size behaviour, then
 * installs cell editors and then renderers. Columns are located by the ordinal of the model's
 * ColumnDescriptor enum. Frequencies are edited with a shared value/unit editor and shown in GHz,
 * data products are picked from a combo box, and the data-rate column is shown in MB/s.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.guiutil.ColumnResizer;
import alma.obsprep.ot.editors.misc.ComboBoxCellEditor;
import alma.obsprep.ot.editors.misc.ComboBoxWithTextStyle;
import alma.obsprep.ot.editors.misc.ValueUnitPairCellEditor;
import alma.obsprep.ot.editors.spectralvisual.ResourceColumnRenderer;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.schedblock.BaseBandConfigTableModel;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A specific table to display and edit the BaseBandConfigs.
 */
public class BaseBandConfigTable extends Table {

	/**
	 * Preferred viewport width in pixels; the constructor pairs it with a height of 64 pixels.
	 */
	public final static int TABLE_WIDTH = 800;

	private static final long serialVersionUID = -867257392963771967L;
	
	/**
	 * Creates a new BaseBandConfigTable.
	 * @param dtm The data model.
	 */
	public BaseBandConfigTable(TableModel dtm) {
		// The model must be a BaseBandConfigTableModel, because the editor setup casts it through
		// getMyModel; any other TableModel fails there with a ClassCastException.
		super(dtm);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setColumnSelectionAllowed(false);
		getTableHeader().setReorderingAllowed(false);
		// This text is set before the renderers are built, because the data-rate renderer copies
		// getToolTipText() into its own tooltip.
		setToolTipText("Up to " + SpectralSpec.maxBaseBandCount() + 
				" BaseBands may be added");
		setPreferredScrollableViewportSize(new Dimension(TABLE_WIDTH, 64));
		// Editors come before renderers, and both come after super(dtm), because they look up
		// columns that the column model creates from the data model.
		setupTableCellEditors();
		setupTableCellRenderers();
	}
	
	private BaseBandConfigTableModel getMyModel() {
		return (BaseBandConfigTableModel)getModel();
	}

	private void setupTableCellEditors() {

		ValueUnitPairCellEditor.FrequencyEditor freqEditor = new ValueUnitPairCellEditor.FrequencyEditor();
		// A single FrequencyEditor instance serves all three frequency columns. Each column index
		// is an enum ordinal, so the descriptor order must match the model's column order.
		getColumnModel().getColumn(BaseBandConfigTableModel.ColumnDescriptor.CENTER_FREQUENCY.ordinal()).
			setCellEditor(freqEditor);
		getColumnModel().getColumn(BaseBandConfigTableModel.ColumnDescriptor.IMAGE_FREQUENCY.ordinal()).
			setCellEditor(freqEditor);
		getColumnModel().getColumn(BaseBandConfigTableModel.ColumnDescriptor.LO2FREQUENCY.ordinal()).
			setCellEditor(freqEditor);
		
		// DATA_PRODUCT column
		ComboBoxWithTextStyle dpCombo = new ComboBoxWithTextStyle(AbstractBaseBandConfig.getKnownDataProductsList());
		ComboBoxCellEditor dpEditor = new ComboBoxCellEditor(dpCombo){
			private static final long serialVersionUID = 7790659089224318391L;
			public Component getTableCellEditorComponent(JTable table,
					Object value, boolean isSelected, int row, int column) {
				
				setRowSelectionInterval(row, row);  // this makes me able to select by 1 click ...
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			}
		};
		// Editing starts only on a double click, so a first click can select the row before the
		// combo box opens.
		dpEditor.setClickCountToStart(2);
		getColumnModel().getColumn(BaseBandConfigTableModel.ColumnDescriptor.DATA_PRODUCT.ordinal()).
		setCellEditor(dpEditor);
		
		// Initialize column sizes based on long contents.
		ColumnResizer.initColumnSizes(this, getMyModel().getLongValues());
	}
	
	private void setupTableCellRenderers() {
		
		// JTable picks a renderer by the model's column class, so Object columns use this renderer
		// and Frequency columns use the override below.
		setDefaultRenderer(Object.class, new ResourceColumnRenderer());

		
		DefaultTableCellRenderer freqRenderer = new ResourceColumnRenderer() {
			private static final long serialVersionUID = -3616967765402635302L;

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				// The value must be a Frequency; a null value throws NullPointerException here. A
				// frequency of 100 GHz is shown as "100.00000 GHz".
				Frequency f = (Frequency)value;
				return super.getTableCellRendererComponent(table, 
						String.format("%.5f GHz", f.getContentInGHz()), isSelected, hasFocus, row, column);
			}
		};
		setDefaultRenderer(Frequency.class, freqRenderer);
		
		DefaultTableCellRenderer dataRateRenderer = new ResourceColumnRenderer() {

			private static final long serialVersionUID = 4525687481420190324L;

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				// Rates are converted to MB/s with three decimals, so a rate of 1.5 MB/s is shown
				// as "1.500 MB/s".
				DataRate drate = (DataRate)value;
				return super.getTableCellRendererComponent(table, 
						String.format("%.3f MB/s", drate.getContentInUnits(DataRate.UNIT_MB_S)), isSelected, hasFocus, row, column);
			}

			
		};
		// The data-rate tooltip puts this prefix before the table's baseband-limit tooltip. Only
		// the DATARATE column gets this renderer, not every DataRate column.
		dataRateRenderer.setToolTipText("Correlator output data rate : " + getToolTipText());
		getColumnModel().getColumn(BaseBandConfigTableModel.ColumnDescriptor.DATARATE.ordinal()).
			setCellRenderer(dataRateRenderer);

	}

	
}
