package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.ChannelAverageRegion;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Model of the channel average regions of a spectral window, shown as a table of start channel
 * and number of channels. A region must lie within the window's channels; a value that would put
 * it outside is refused (the cell keeps its value).
 */
public class ChannelAverageRegionModel extends Model {

	/** The channels that a new region covers, when the window has that many after the region before it. */
	private static final int NEW_REGION_CHANNELS = 10;

	private final CARTableModel tableModel = new CARTableModel();

	public ChannelAverageRegionModel(AbstractSpectralWindow window) {
		super(window);
	}

	public AbstractSpectralWindow getSpectralWindow() {
		return (AbstractSpectralWindow) getDocument();
	}

	public TableModel getCARTableModel() {
		return tableModel;
	}

	public int getChannelAverageRegionCount() {
		return getSpectralWindow() == null ? 0 : getSpectralWindow().getChannelAverageRegionCount();
	}

	/**
	 * Inserts a new region at the index: it starts after the region before it (or at channel 0
	 * when there is no room left) and covers up to ten channels.
	 */
	public void addChannelAverageRegion(int index) {
		AbstractSpectralWindow window = getSpectralWindow();
		if (window == null) {
			return;
		}
		int channels = window.getEffectiveNumberOfChannels();
		// The index must lie between 0 and the region count; the new region starts at the end
		// channel of the one before, and at 0 for the first.
		int start = index > 0 ? window.getChannelAverageRegion(index - 1).getEndChannel() : 0;
		// When the previous region ends at or past the last channel, the new one starts at 0.
		if (start >= channels) {
			start = 0;
		}
		ChannelAverageRegion region = ChannelAverageRegion.createChannelAverageRegion();
		region.setStartChannel(start);
		// Example: 64 channels and a start of 60 give 4 channels; never fewer than 1.
		region.setNumberChannels(Math.max(1, Math.min(NEW_REGION_CHANNELS, channels - start)));
		window.addChannelAverageRegion(index, region);
		tableModel.fireTableRowsInserted(index, index);
	}

	public void deleteChannelAverageRegion(int index) {
		AbstractSpectralWindow window = getSpectralWindow();
		// An index outside the regions is ignored.
		if (window == null || index < 0 || index >= window.getChannelAverageRegionCount()) {
			return;
		}
		window.removeChannelAverageRegion(window.getChannelAverageRegion(index));
		tableModel.fireTableRowsDeleted(index, index);
	}

	/** True when a region from the start channel over the number of channels fits in the window. */
	private boolean fits(int start, int number) {
		// Example: with 128 channels, start 120 over 8 channels fits, over 9 does not.
		return start >= 0 && number >= 1 && start + number <= getSpectralWindow().getEffectiveNumberOfChannels();
	}

	@Override
	public void publish() {
		// Publishing only redraws the table from the window.
		tableModel.fireTableDataChanged();
	}

	/** The add and delete buttons are carried out by the editor; the value is given back. */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		// Nothing is stored here.
		return value;
	}

	private class CARTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final String[] names = { "Start Channel", "Number of Channels" };

		public int getRowCount() {
			return getChannelAverageRegionCount();
		}

		public int getColumnCount() {
			return names.length;
		}

		@Override
		public String getColumnName(int column) {
			return names[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return Integer.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return true;
		}

		public Object getValueAt(int row, int column) {
			ChannelAverageRegion region = getSpectralWindow().getChannelAverageRegion(row);
			return column == 0 ? region.getStartChannel() : region.getNumberChannels();
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			ChannelAverageRegion region = getSpectralWindow().getChannelAverageRegion(row);
			int v = ((Integer) value).intValue();
			// Only the edited column takes the new value; the other comes from the region, and
			// both are checked together.
			int start = column == 0 ? v : region.getStartChannel();
			int number = column == 0 ? region.getNumberChannels() : v;
			if (fits(start, number)) {
				region.setStartChannel(start);
				region.setNumberChannels(number);
			}
			// Fired also for a refused value, so the cell shows the kept one.
			fireTableRowsUpdated(row, row);
		}
	}
}
