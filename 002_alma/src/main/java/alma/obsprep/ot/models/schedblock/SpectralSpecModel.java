package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.BeamSwitchingCycle;
import alma.obsprep.bo.schedblock.BeamSwitchingState;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.misc.ReceiverBandLabelConverter;
import alma.valuetypes.Angle;

/**
 * Model of a spectral spec: its name, receiver band, correlator and first LO, and the tables of
 * its basebands, of the spectral windows of the selected baseband, of the channel average regions
 * of the selected window and of the states of its beam switching cycle. Switching the beam on
 * gives a cycle of an on-source state and one 3 arcmin off in azimuth. The band is shown by its
 * user label, e.g. "6" for ALMA_RB_06.
 */
public class SpectralSpecModel extends Model {

	public static final FieldID NAME_FID = new FieldID(SpectralSpecModel.class, "name");
	public static final FieldID RECEIVER_BAND_FID = new FieldID(SpectralSpecModel.class, "receiverBand");
	public static final FieldID CORRELATOR_FID = new FieldID(SpectralSpecModel.class, "correlator");
	public static final FieldID LO1_FID = new FieldID(SpectralSpecModel.class, "LO1");
	public static final FieldID BEAM_SWITCHING_FID = new FieldID(SpectralSpecModel.class, "beamSwitching");

	/**
	 * Azimuth offset of the off-source state, in arcmin.
	 */
	private static final double OFF_POSITION_ARCMIN = 3.0;

	private final BaseBandConfigTableModel baseBandTableModel = new BaseBandConfigTableModel(null);
	private final SpectralWindowTableModel spectralWindowTableModel = new SpectralWindowTableModel();
	private final ChannelAverageRegionModel channelAverageRegionModel = new ChannelAverageRegionModel(null);
	private final BeamSwitchingStateTableModel beamSwitchingStateTableModel = new BeamSwitchingStateTableModel(null);

	public SpectralSpecModel(SpectralSpec spec) {
		super(spec);
		// Only the channel average region model is a sub-model; this class fills the three table
		// models directly.
		registerSubModel(channelAverageRegionModel);
		// a new image frequency moves the first LO
		baseBandTableModel.addTableModelListener(e -> publishLO1());
	}

	public SpectralSpec getSpectralSpec() {
		return (SpectralSpec) getDocument();
	}

	public BaseBandConfigTableModel getBaseBandTableModel() {
		return baseBandTableModel;
	}

	public SpectralWindowTableModel getSpectralWindowTableModel() {
		return spectralWindowTableModel;
	}

	public ChannelAverageRegionModel getChannelAverageRegionModel() {
		return channelAverageRegionModel;
	}

	public BeamSwitchingStateTableModel getBeamSwitchingStateTableModel() {
		return beamSwitchingStateTableModel;
	}

	/** Shows the windows of the baseband of the row (none for -1). */
	public void selectBaseBand(int row) {
		// A spectral spec must be set for a row of 0 or more.
		spectralWindowTableModel.setBaseBandConfig(row < 0 ? null : getSpectralSpec().getBaseBandConfig(row));
		// The regions shown belonged to a window of the previous selection, so they are cleared.
		channelAverageRegionModel.setDocument(null);
	}

	/** Shows the channel average regions of the window of the row (none for -1). */
	public void selectSpectralWindow(int row) {
		// The row counts among the windows of the selected baseband.
		channelAverageRegionModel.setDocument(row < 0 ? null : spectralWindowTableModel.getSpectralWindow(row));
	}

	@Override
	public void publish() {
		SpectralSpec spec = getSpectralSpec();
		if (spec == null) {
			return;
		}
		// Only a new spec resets the baseband table and clears the selection; publishing the same
		// spec again keeps what was selected.
		if (baseBandTableModel.getSpectralSpec() != spec) {
			baseBandTableModel.setSpectralSpec(spec);
			selectBaseBand(-1);
		}
		beamSwitchingStateTableModel.setBeamSwitchingCycle(spec.gettrueBeamSwitchingCycle());
		publish(NAME_FID, spec.getName());
		publish(RECEIVER_BAND_FID, ReceiverBandLabelConverter.convert(spec.getReceiverBandName()));
		// Without a correlator configuration the field shows "none".
		publish(CORRELATOR_FID, spec.getCorrelatorConfiguration() == null ? "none" : spec.getCorrelatorConfiguration().getCorrelatorType());
		publishLO1();
		publish(BEAM_SWITCHING_FID, Boolean.valueOf(spec.gettrueBeamSwitchingCycle() != null));
	}

	private void publishLO1() {
		if (getSpectralSpec() != null) {
			// Five decimals, so 92.1234567 GHz shows as "92.12346 GHz"; the decimal mark follows
			// the default locale.
			publish(LO1_FID, String.format("%.5f GHz", getSpectralSpec().getFrequencySetup().getLO1Frequency().getContentInGHz()));
		}
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		SpectralSpec spec = getSpectralSpec();
		if (spec == null) {
			return value;
		}
		if (fid == NAME_FID) {
			spec.setName((String) value);
		} else if (fid == RECEIVER_BAND_FID) {
			// The user label is turned back into a band name before it is stored.
			spec.getFrequencySetup().setReceiverBand(ReceiverBandLabelConverter.convert((String) value));
		} else if (fid == BEAM_SWITCHING_FID) {
			BeamSwitchingCycle cycle = null;
			// Switching off stores a null cycle, which publish reads as off.
			if ((Boolean) value) {
				cycle = BeamSwitchingCycle.createBeamSwitchingCycle();
				// The on-source state comes first, at index 0, and the off state second.
				cycle.addBeamSwitchingState(0, BeamSwitchingState.createBeamSwitchingState());
				BeamSwitchingState off = BeamSwitchingState.createBeamSwitchingState();
				off.setAzimuthOffset(Angle.createAngle(OFF_POSITION_ARCMIN, Angle.UNIT_ARCMIN));
				cycle.addBeamSwitchingState(1, off);
			}
			spec.setBeamSwitchingCycle(cycle);
			// Publish is not called here, so the state table is given the new cycle directly.
			beamSwitchingStateTableModel.setBeamSwitchingCycle(cycle);
		}
		return value;
	}
}
