/*
 * Opens a frame that lists, one row per spectral window, the fields of a baseband configuration's
 * single spectral windows. An inner table model reads each cell straight from the configuration
 * whenever the table asks. An Update button fires a full data-change event so the table rereads
 * every row after the configuration changes. Correlator-specific columns are filled only for the
 * matching window type.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.ACASpectralWindow;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.BLSpectralWindow;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A small debugging window listing the spectral windows of a BaseBandConfig.
 */
public class DebugSpectralWindowTable extends JFrame {
	
	/**
	 * This is the inner TableModel class below, not the Swing interface, which this file does not
	 * import.
	 */
	private TableModel model;

	public DebugSpectralWindowTable(AbstractBaseBandConfig bbc) {
		setPreferredSize(new Dimension(1024,200));
		
		model = new TableModel();
		// The configuration must be set before the JTable is built, because getRowCount reads it
		// without a null check.
		model.setBaseBandConfig(bbc);
		
		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);

		JButton button = new JButton("Update");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The model does not watch the configuration, so this forced event is how the
				// table picks up changes.
				model.fireTableDataChanged();
			}
		});
			
		Container pane = this.getContentPane();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		pane.add(new ScrollWhenFocusedPane(table));
		pane.add(button);
		
		this.pack();
		setTitle("SpectralWindows");
		// The frame shows itself as soon as it is constructed; callers only need to create it.
		setVisible(true);
	}
	

 /**
  * A non-static inner class, so each instance is tied to the enclosing frame.
  */
 class TableModel extends AbstractTableModel {

	 /**
	  * Each constant is both a column index and a switch case, so getColumnName and getValueAt
	  * must be kept in step with these values.
	  */
	 public static final int COL_INDEX = 0;
	 public static final int COL_NAME = 1;
	 public static final int COL_OFFSET = 2;  // MHz
	 public static final int COL_SIDEBAND = 3;
	 public static final int COL_ASSOC = 4;
	 public static final int COL_USETHIS = 5;
	 public static final int COL_EFFBW = 6;
	 public static final int COL_EFFCH = 7;
	 public static final int COL_POL = 8;
	 public static final int COL_AVGFACT = 9;
	 public static final int COL_WSFUNC = 10;
	 public static final int COL_BITS = 11;
	 public static final int COL_OVERSMP = 12;
	 public static final int COL_QUANTCOR = 13;
	 public static final int COL_FRQREPRO = 14;
	 public static final int COL_NCHAVREG = 15;
	 
	 /**
	  * Equal to COL_NCHAVREG + 1; it must grow whenever a column is appended.
	  */
	 public static final int NCOLUMNS = 16;
	 
	 private AbstractBaseBandConfig bbc;
	 
	 public TableModel() {

	 }
	 
	 public void setBaseBandConfig(AbstractBaseBandConfig bbc) {
		 this.bbc = bbc;
	 }

	 public int getColumnCount() {
		 return NCOLUMNS;
	 }
	 
	 public int getRowCount() {
		 return bbc.getSingleSpectralWindowCount();
	 }
	 
	 public String getColumnName(int column) {
		 switch (column) {

		 case COL_INDEX : return "No.";
		 case COL_NAME : return "Name";
		 case COL_OFFSET : return "offset";  // MHz
		 case COL_SIDEBAND : return "Sideband";
		 case COL_ASSOC : return "Associate";
		 case COL_USETHIS : return "use this";
		 case COL_EFFBW : return "Eff BW";
		 case COL_EFFCH : return "Eff Ch";
		 case COL_POL : return "Polz";
		 case COL_AVGFACT : return "Avg.Factor";
		 case COL_WSFUNC : return "Win.Func.";
		 case COL_BITS : return "Corr Bits";
		 case COL_OVERSMP : return "OverSampl";
		 case COL_QUANTCOR : return "Quant.Corr.";
		 case COL_FRQREPRO : return "Frq.Repro.";
		 case COL_NCHAVREG : return "N.Ch Avg";

		 default:
			 // Any index outside 0 to 15 throws, so this exception also guards NCOLUMNS from
			 // drifting away from the switch.
			 throw new RuntimeException("Unexpected column number : " + column);
		 }
	 }
	 
	 public Object getValueAt(int nrow, int ncol) {
		 // With no configuration every cell shows empty, though getRowCount still needs one.
		 if (bbc == null)
			 return null;
		 
		 AbstractSpectralWindow window = bbc.getSingleSpectralWindow(nrow);
		 
		 switch (ncol) {
		 // The row number itself is shown, counted from zero.
		 case COL_INDEX : return nrow;
		 case COL_NAME : return window.gettrueName();
		 // The offset column shows the window's centre frequency converted to MHz.
		 case COL_OFFSET : return window.getCenterFrequency().getContentInMHz();
		 case COL_SIDEBAND : return window.getSideBand();
		 case COL_ASSOC : return window.getAssociatedSpectralWindowNumberInPair();
		 case COL_USETHIS : return window.gettrueUseThisSpectralWindow();
		 case COL_EFFBW : return window.getEffectiveBandwidth();
		 case COL_EFFCH : return window.getEffectiveNumberOfChannels();
		 case COL_POL : return window.getPolnProducts();
		 case COL_AVGFACT : return window.gettrueSpectralAveragingFactor();
		 case COL_WSFUNC : return window.getWindowFunction();
		 // Bits, oversampling and quantization correction are empty for ACA windows. Every other
		 // window is cast to BLSpectralWindow, so a different non-ACA type would throw
		 // ClassCastException.
		 case COL_BITS : return window.getCorrelatorType()==CorrelatorType.ACA 
				 				? null : ((BLSpectralWindow)window).getCorrelationBits();
		 case COL_OVERSMP : return window.getCorrelatorType()==CorrelatorType.ACA 
		 	? null : ((BLSpectralWindow)window).getCorrelationNyquistOversampling();
		 case COL_QUANTCOR : return window.getCorrelatorType()==CorrelatorType.ACA 
		 	? null : ((BLSpectralWindow)window).getQuantizationCorrection();
		 // This works the other way round: only ACA windows have a frequency-profile reproduction
		 // value, and the rest show empty.
		 case COL_FRQREPRO : return window.getCorrelatorType()==CorrelatorType.ACA ? 
		 	((ACASpectralWindow)window).getFrqChProfReproduction() : null;
		 case COL_NCHAVREG : return window.getChannelAverageRegionCount();

		 default:
			 throw new RuntimeException("Unexpected column number : " + ncol);
		 }
	 }

	 
	 
	 

 }
	
	
}
