package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.SingleContinuumObservingFrequency;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.models.valuetypes.ObservingFrequencyModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

import java.util.Arrays;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Model of the spectral setup of a science goal: its type, its polarization, its representative
 * frequency, its science spectral windows (a table of centre frequency, bandwidth and spectral
 * resolution), for a single continuum its observing frequency and for a spectral scan the scan
 * (sub-models). While a setup is being published the model is configuring: its editors then only
 * show what it publishes.
 */
public class SpectralSetupParametersModel extends Model {

	private final ObservingFrequencyModel frequencyModel = new ObservingFrequencyModel(null);
	private final ValueUnitPairModel representativeFrequencyModel = new ValueUnitPairModel(null,
			new FieldID("SpectralSetup.representativeFrequency"), new FieldID("SpectralSetup.representativeFrequencyUnit"));
	private final SfiScanSetupModel scanModel = new SfiScanSetupModel(null);
	private final WindowTableModel windowTableModel = new WindowTableModel();
	private boolean configuring = false;

	public SpectralSetupParametersModel(SpectralSetupParameters parameters) {
		super(parameters);
		registerSubModel(frequencyModel);
		registerSubModel(scanModel);
		// the bandwidth of the scan follows its range
		ModelChangeSubscriber range = (m, fid, value) -> publish(SfiSpectralSetupEditor.FID_SCAN_BANDWIDTH,
				TextUtils.format(scanModel.getSpectralScan().getBandWidth()));
		scanModel.getStartFrequencyModel().subscribe(range);
		scanModel.getEndFrequencyModel().subscribe(range);
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		return (SpectralSetupParameters) getDocument();
	}

	public ObservingFrequencyModel getObservingFrequencyModel() {
		return frequencyModel;
	}

	public ValueUnitPairModel getRepresentativeFrequencyModel() {
		return representativeFrequencyModel;
	}

	public SfiScanSetupModel getScanModel() {
		return scanModel;
	}

	/** The science spectral windows, one a row. */
	public TableModel getWindowTableModel() {
		return windowTableModel;
	}

	/** True while a setup is being published. */
	public boolean isConfiguring() {
		return configuring;
	}

	public void publish() {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		if (ssp == null)
			return;
		// Set only while publishing, and cleared in finally, so a failing sub-model cannot leave
		// the editors stuck in show-only mode.
		configuring = true;
		try {
			publish(SfiSpectralSetupEditor.FID_TYPE, ssp.getType());
			publish(SfiSpectralSetupEditor.FID_POLARIZATION, ssp.getPolarisation());
			representativeFrequencyModel.setDocument(ssp.getRepresentativeFrequency());
			// Each publish wraps the setup in a new observing frequency.
			frequencyModel.setDocument(new SingleContinuumObservingFrequency(ssp));
			scanModel.setDocument(ssp.getSpectralScan());
			// The window table is reread after the sub-models have their new documents.
			windowTableModel.fireTableDataChanged();
		} finally {
			configuring = false;
		}
	}

	/**
	 * Stores the type (a scan gets its spectral scan where it has none) or the polarization of the
	 * setup; adds a window after the one at the row (Integer) with its settings, at the end for -1,
	 * or removes the window at the row, and then returns the row to select.
	 */
	public Object update(Editor editor, FieldID fid, Object value) {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		if (ssp == null)
			return value;
		if (fid == SfiSpectralSetupEditor.FID_TYPE) {
			ssp.setType((String) value);
			// Only a scan that has none gets a new spectral scan. The new scan is given an empty
			// resolution frequency.
			if (ssp.isSpectralScan() && ssp.getSpectralScan() == null) {
				SpectralScan scan = SpectralScan.createSpectralScan();
				scan.setSpectralResolution(Frequency.createFrequency());
				ssp.addAbstractScienceSpectralWindow(scan);
			}
			// Everything is republished, because the type decides which parts are shown.
			publish();
		} else if (fid == SfiSpectralSetupEditor.FID_POLARIZATION) {
			ssp.setPolarisation((String) value);
		} else if (fid == SfiSpectralSetupEditor.FID_ADD_WINDOW) {
			int row = (Integer) value;
			// Rows count science windows only, but insertion uses the full list, which also holds
			// a scan. For example, with the list [scan, w0, w1] and row 0, w0 is at 1, so the new
			// window goes at 2. A row below 0 gives -1, which means the end.
			int index = row < 0 ? -1 : Arrays.asList(ssp.getAbstractScienceSpectralWindow()).indexOf(ssp.getScienceSpectralWindow(row)) + 1;
			// The row is passed on so the new window can take its settings.
			ScienceSpectralWindow window = ssp.addScienceSpectralWindow(index, row);
			windowTableModel.fireTableDataChanged();
			// Returns the new window's row among the science windows, for selection.
			return Arrays.asList(ssp.getScienceSpectralWindow()).indexOf(window);
		} else if (fid == SfiSpectralSetupEditor.FID_REMOVE_WINDOW) {
			int row = (Integer) value;
			// A negative row removes nothing, but the table is still refreshed.
			if (row >= 0)
				ssp.removeAbstractScienceSpectralWindow(ssp.getScienceSpectralWindow(row));
			windowTableModel.fireTableDataChanged();
			// Selects the same row, or the last row if the removed window was last. For example,
			// removing row 2 of 3 gives min(2, 1) = 1. Removing the only window gives -1.
			return Math.min(row, ssp.getScienceSpectralWindowCount() - 1);
		}
		return value;
	}

	private class WindowTableModel extends AbstractTableModel {

		private final String[] columns = { "Centre frequency", "Bandwidth", "Spectral resolution" };

		public int getRowCount() {
			// With no setup the table has no rows.
			return getSpectralSetupParameters() == null ? 0 : getSpectralSetupParameters().getScienceSpectralWindowCount();
		}

		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// Every column holds a Frequency, so the table uses one renderer and one editor for
			// all cells.
			return Frequency.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return true;
		}

		public Object getValueAt(int row, int column) {
			ScienceSpectralWindow window = getSpectralSetupParameters().getScienceSpectralWindow(row);
			return column == 0 ? window.getCenterFrequency() : column == 1 ? window.getBandWidth() : window.getSpectralResolution();
		}

		/** Stores the frequency (a new one from the cell editor) in the window. */
		@Override
		public void setValueAt(Object value, int row, int column) {
			ScienceSpectralWindow window = getSpectralSetupParameters().getScienceSpectralWindow(row);
			if (column == 0)
				window.setCenterFrequency((Frequency) value);
			else if (column == 1)
				window.setBandWidth(UserFrequency.createUserFrequency((Frequency) value));
			else
				window.setSpectralResolution((Frequency) value);
			fireTableRowsUpdated(row, row);
		}
	}
}
