package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;

import javax.swing.table.AbstractTableModel;

/**
 * The basebands of a spectral spec, one a row. The centre, image and second LO frequencies and the
 * data products can be edited; a frequency that the receiver band (or the second LO's range) does
 * not allow is refused and the cell keeps its value. A new image frequency moves the first LO, so
 * it changes the image of every baseband.
 */
public class BaseBandConfigTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** The tuning range of the second local oscillator, in GHz. */
	private static final double LO2_MIN_GHZ = 8.0;
	private static final double LO2_MAX_GHZ = 14.0;

	public enum ColumnDescriptor {
		/**
		 * The order of the constants is the column order: ordinals index the columns here and in
		 * getLongValues, so reordering moves columns.
		 */
		NAME("Baseband", String.class, "BB_4"),
		CENTER_FREQUENCY("Center Freq.", Frequency.class, "999.99999 GHz"),
		IMAGE_FREQUENCY("Image Freq.", Frequency.class, "999.99999 GHz"),
		LO2FREQUENCY("LO2 Freq.", Frequency.class, "99.99999 GHz"),
		DATA_PRODUCT("Data Products", String.class, AbstractBaseBandConfig.DATAPRODUCTS_CROSS_AND_AUTO),
		DATARATE("Data Rate", DataRate.class, "9999.999 MB/s");

		private final String title;
		private final Class<?> type;
		private final String longValue;

		ColumnDescriptor(String title, Class<?> type, String longValue) {
			this.title = title;
			this.type = type;
			this.longValue = longValue;
		}
	}

	private SpectralSpec spectralSpec;

	public BaseBandConfigTableModel(SpectralSpec spectralSpec) {
		this.spectralSpec = spectralSpec;
	}

	public SpectralSpec getSpectralSpec() {
		return spectralSpec;
	}

	public void setSpectralSpec(SpectralSpec spectralSpec) {
		this.spectralSpec = spectralSpec;
		fireTableDataChanged();
	}

	/** Samples of the widest value of each column, to size the columns. */
	public Object[] getLongValues() {
		Object[] values = new Object[ColumnDescriptor.values().length];
		for (ColumnDescriptor d : ColumnDescriptor.values()) {
			values[d.ordinal()] = d.longValue;
		}
		return values;
	}

	public AbstractBaseBandConfig getBaseBandConfig(int row) {
		return spectralSpec.getBaseBandConfig(row);
	}

	/**
	 * Adds a new baseband named after its place, centred 2 GHz above the one before it (the first
	 * one on the rest frequency, with the first LO 6 GHz below it when that is not set yet); false
	 * when there is no correlator configuration or no room.
	 */
	public boolean addBaseBandConfig() {
		AbstractCorrelatorConfiguration config = spectralSpec == null ? null : spectralSpec.getCorrelatorConfiguration();
		int n = getRowCount();
		// No spectral spec, no correlator configuration or the largest baseband count reached:
		// nothing changes and false is returned.
		if (config == null || n >= SpectralSpec.maxBaseBandCount()) {
			return false;
		}
		AbstractBaseBandConfig bbc = config.createBaseBandConfig();
		// The known name list must hold at least as many names as the largest baseband count.
		bbc.setBaseBandName(AbstractBaseBandConfig.getKnownBaseBandNameList()[n]);
		// Example: a rest frequency of 100 GHz gives centres of 100, 102 and 104 GHz.
		double centre = n == 0 ? spectralSpec.getRestFrequency().getContentInGHz()
				: getBaseBandConfig(n - 1).getCenterFrequency().getContentInGHz() + 2.0;
		bbc.setCenterFrequency(Frequency.createFrequencyGHZ(centre));
		config.addBaseBandConfig(bbc);
		// Checked on every add: an LO1 that is not positive becomes 6 GHz below the new centre, so
		// a first centre of 100 GHz gives 94 GHz.
		if (spectralSpec.getFrequencySetup().getLO1Frequency().getContentInGHz() <= 0) {
			spectralSpec.getFrequencySetup().setLO1Frequency(Frequency.createFrequencyGHZ(centre - 6.0));
		}
		fireTableRowsInserted(n, n);
		return true;
	}

	public void removeBaseBandConfig(int row) {
		// The row must be an existing baseband.
		spectralSpec.getCorrelatorConfiguration().removeBaseBandConfig(getBaseBandConfig(row));
		fireTableRowsDeleted(row, row);
	}

	public int getRowCount() {
		return spectralSpec == null ? 0 : spectralSpec.getBaseBandConfigCount();
	}

	public int getColumnCount() {
		return ColumnDescriptor.values().length;
	}

	@Override
	public String getColumnName(int column) {
		return ColumnDescriptor.values()[column].title;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return ColumnDescriptor.values()[column].type;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		ColumnDescriptor d = ColumnDescriptor.values()[column];
		// Name and data rate are only shown.
		return d != ColumnDescriptor.NAME && d != ColumnDescriptor.DATARATE;
	}

	public Object getValueAt(int row, int column) {
		AbstractBaseBandConfig bbc = getBaseBandConfig(row);
		switch (ColumnDescriptor.values()[column]) {
		case NAME:
			return bbc.getBaseBandName();
		case CENTER_FREQUENCY:
			return bbc.getCenterFrequency();
		case IMAGE_FREQUENCY:
			return bbc.getImageFrequency();
		case LO2FREQUENCY:
			return bbc.getLO2Frequency();
		case DATA_PRODUCT:
			return bbc.getDataProducts();
		default:
			return bbc.getDataRate();
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		AbstractBaseBandConfig bbc = getBaseBandConfig(row);
		ReceiverBand band = spectralSpec.getReceiverBand();
		// With no band or an illegal one, centre and image frequencies are stored without a range
		// check.
		boolean knownBand = band != null && band != ReceiverBand.ILLEGAL_RECEIVER;
		switch (ColumnDescriptor.values()[column]) {
		case CENTER_FREQUENCY:
			double centre = ((Frequency) value).getContentInGHz();
			// Both bounds are inclusive.
			if (!knownBand || (centre >= band.getRFMin() && centre <= band.getRFMax())) {
				bbc.setCenterFrequency(Frequency.createFrequencyGHZ(centre));
			}
			break;
		case IMAGE_FREQUENCY:
			// LO1 lies midway between centre and image: centre 100 GHz and image 88 GHz give 94
			// GHz, which must lie in the band's LO range; the image itself is stored as given.
			double lo1 = (bbc.getCenterFrequency().getContentInGHz() + ((Frequency) value).getContentInGHz()) / 2;
			if (!knownBand || (lo1 >= band.getLOMin() && lo1 <= band.getLOMax())) {
				bbc.setImageFrequency((Frequency) value);
			}
			break;
		case LO2FREQUENCY:
			double lo2 = ((Frequency) value).getContentInGHz();
			if (lo2 >= LO2_MIN_GHZ && lo2 <= LO2_MAX_GHZ) {
				bbc.setLO2Frequency(Frequency.createFrequencyGHZ(lo2));
			}
			break;
		case DATA_PRODUCT:
			bbc.setDataProducts((String) value);
			break;
		default:
			// Name and data rate are never set, and no event is fired for them.
			return;
		}
		// Every row is redrawn, since a new image moves LO1 and with it every baseband's image;
		// this also runs on a refused value, so the cell shows the kept one.
		fireTableRowsUpdated(0, getRowCount() - 1);
	}
}
