/*
 * Turns a correlator configuration into frequency ranges and paints them.
 * setCorrelatorConfiguration and the two fold boxes all go through refresh. refresh rebuilds the
 * map from each baseband config, spectral window and channel average region to its range
 * representations, hands that map to a BBCLevelManager for rows, and sizes the plot from the row
 * count. setSelected only flips highlight flags on the existing representations and repaints, and
 * refresh calls it last so a rebuilt map keeps the selection. The inner Plot reads the shared
 * ranges and levels fields on each paint and keeps no state of its own.
 */
package alma.obsprep.ot.editors.spectralvisual;

import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.obsprep.bo.annotations.BaseBand;
import alma.obsprep.bo.enumerations.SideBandUse;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.ChannelAverageRegion;
import alma.obsprep.ot.editors.spectralvisual.SpectralRangeRepresentation.RangeType;
import alma.valuetypes.Frequency;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Draws the basebands of a correlator configuration on a sky frequency axis: each baseband (2 GHz
 * wide) and its image in the other sideband, its spectral windows below it and their channel
 * average regions on the windows' rows, laid out by a {@link BBCLevelManager}. A window outside
 * its baseband is outlined in red; unused windows are grey; the ranges of the selected object are
 * drawn bold. Basebands or windows that do not overlap can be folded onto shared rows.
 */
public class SpectralVisualPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Each baseband range and its image span the centre frequency plus or minus 1 GHz, e.g. a
	 * centre of 100 GHz gives 99 to 101 GHz.
	 */
	private static final double HALF_BASEBAND_GHZ = 1.0;
	private static final int AXIS_HEIGHT = 20;
	/**
	 * A range at level L with depth D is drawn from y = 11·L with height 11·D − 1, leaving a
	 * one-pixel gap between rows.
	 */
	private static final int ROW_HEIGHT = 11;

	private final JCheckBox foldBB = new JCheckBox("Fold basebands");
	private final JCheckBox foldSW = new JCheckBox("Fold windows");
	private final Plot plot = new Plot();
	private AbstractCorrelatorConfiguration correlator;
	/**
	 * The keys are baseband configs, spectral windows or channel average regions. A baseband's
	 * list holds its own range and, when it has an image frequency, the mirror range too; every
	 * other key holds one range. It is null while there is no configuration and is only ever
	 * replaced as a whole by refresh.
	 */
	private Map<IBusinessObject, Collection<SpectralRangeRepresentation>> ranges;
	/**
	 * Set and cleared together with ranges, so Plot can use it whenever ranges is non-empty.
	 */
	private BBCLevelManager levels;
	/**
	 * Kept across refresh so the new representations can be highlighted again.
	 */
	private IBusinessObject selected;

	public SpectralVisualPanel() {
		super(new BorderLayout());
		// Default height of 60 pixels until a configuration gives a row count.
		plot.setPreferredSize(new Dimension(700, 60));
		add(plot, BorderLayout.CENTER);
		JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
		options.add(foldBB);
		options.add(foldSW);
		add(options, BorderLayout.SOUTH);
		// Folding changes only the layout, but refresh rebuilds the ranges as well.
		foldBB.addActionListener(e -> refresh());
		foldSW.addActionListener(e -> refresh());
	}

	public void setCorrelatorConfiguration(AbstractCorrelatorConfiguration correlator) {
		this.correlator = correlator;
		refresh();
	}

	/** Draws the ranges of the object (a baseband, window or region) bold. */
	public void setSelected(IBusinessObject bo) {
		selected = bo;
		// Matching is by identity, so only the exact object passed in is highlighted and null
		// clears every highlight. All representations of the matching key are highlighted, e.g.
		// both a baseband and its image.
		if (ranges != null) {
			for (Map.Entry<IBusinessObject, Collection<SpectralRangeRepresentation>> e : ranges.entrySet()) {
				for (SpectralRangeRepresentation rep : e.getValue()) {
					rep.setHighlight(e.getKey() == bo);
				}
			}
		}
		plot.repaint();
	}

	/** Builds the ranges again from the configuration and lays them out. */
	public void refresh() {
		if (correlator == null) {
			ranges = null;
			levels = null;
		} else {
			ranges = createRanges(correlator);
			levels = new BBCLevelManager(correlator, ranges, foldBB.isSelected(), foldSW.isSelected());
			// The height is the row count times 11 plus 20 for the axis, e.g. 5 rows give 75
			// pixels; an empty map falls back to 60.
			plot.setPreferredSize(new Dimension(700, ranges.isEmpty() ? 60 : levels.numLevels() * ROW_HEIGHT + AXIS_HEIGHT));
			// revalidate makes the enclosing layout take the new preferred height.
			plot.revalidate();
		}
		// Runs in both branches, so highlights are reapplied to the fresh representations and the
		// plot repaints even when the configuration was cleared.
		setSelected(selected);
	}

	/** The ranges of every baseband, spectral window and channel average region of the configuration. */
	static Map<IBusinessObject, Collection<SpectralRangeRepresentation>> createRanges(AbstractCorrelatorConfiguration correlator) {
		Map<IBusinessObject, Collection<SpectralRangeRepresentation>> map = new HashMap<IBusinessObject, Collection<SpectralRangeRepresentation>>();
		for (AbstractBaseBandConfig bbc : correlator.getBaseBandConfig()) {
			double centre = bbc.getCenterFrequency().getContentInGHz();
			Frequency image = bbc.getImageFrequency();
			// A baseband counts as upper sideband when it has no image or its centre is not below
			// the image. For example, centre 100 and image 92 GHz give USB here and an LSB mirror
			// from 91 to 93 GHz.
			boolean upper = image == null || centre >= image.getContentInGHz();
			SpectralRangeRepresentation band = new SpectralRangeRepresentation(centre - HALF_BASEBAND_GHZ,
					centre + HALF_BASEBAND_GHZ, upper ? SideBandUse.USB : SideBandUse.LSB, RangeType.Primary);
			band.setLabel(bbc.getBaseBandName());
			List<SpectralRangeRepresentation> bandReps = new ArrayList<SpectralRangeRepresentation>();
			bandReps.add(band);
			if (image != null) {
				double i = image.getContentInGHz();
				SpectralRangeRepresentation mirror = new SpectralRangeRepresentation(i - HALF_BASEBAND_GHZ, i + HALF_BASEBAND_GHZ,
						upper ? SideBandUse.LSB : SideBandUse.USB, RangeType.Secondary);
				mirror.setLabel(bbc.getBaseBandName() + " image");
				// The mirror points back at its baseband range, and both go into the baseband's
				// list, so selecting the baseband highlights both.
				mirror.setMirror(band);
				bandReps.add(mirror);
			}
			map.put(bbc, bandReps);
			for (AbstractSpectralWindow sw : bbc.getSingleSpectralWindow()) {
				double c = sw.getSkyCenterFrequencyGHz();
				double half = sw.getEffectiveBandwidth().getContentInGHz() / 2;
				// Windows and regions take the baseband's sideband. A window not in use is
				// Suppressed, which Plot paints light grey whatever its kind.
				SpectralRangeRepresentation window = new SpectralRangeRepresentation(c - half, c + half, band.getSideband(),
						sw.getUseThisSpectralWindow() ? RangeType.Primary : RangeType.Suppressed);
				window.setLabel(sw.getName());
				window.setParent(band);
				map.put(sw, Collections.singletonList(window));
				// The channel width in GHz comes from the effective bandwidth, and the max with 1
				// keeps a window with zero channels from dividing by zero. Example: centre 100,
				// bandwidth 0.5 and 1000 channels give a half-width of 0.25 and a channel width of
				// 0.0005, so a region starting at channel 200 with 100 channels spans 99.85 to
				// 99.9 GHz.
				double width = 2 * half / Math.max(1, sw.getEffectiveNumberOfChannels());
				for (ChannelAverageRegion car : sw.getChannelAverageRegion()) {
					double lo = c - half + car.getStartChannel() * width;
					SpectralRangeRepresentation region = new SpectralRangeRepresentation(lo, lo + car.getNumberChannels() * width,
							band.getSideband(), RangeType.Secondary);
					region.setParent(window);
					map.put(car, Collections.singletonList(region));
				}
			}
		}
		return map;
	}

	/** The drawing of the ranges. */
	private class Plot extends JComponent {

		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			// With no configuration, or one without basebands, only a message is shown.
			if (ranges == null || ranges.isEmpty()) {
				g.setColor(Color.GRAY);
				g.drawString("No basebands", 10, 20);
				return;
			}
			// The axis spans every representation, images and regions included.
			double min = Double.MAX_VALUE;
			double max = -Double.MAX_VALUE;
			for (Collection<SpectralRangeRepresentation> reps : ranges.values()) {
				for (SpectralRangeRepresentation rep : reps) {
					min = Math.min(min, rep.getMinFrequencyGHz());
					max = Math.max(max, rep.getMaxFrequencyGHz());
				}
			}
			// Pads each end by 2% of the span plus 0.1 GHz. For example, 91 to 101 GHz becomes
			// 90.7 to 101.3, and a 700-pixel plot then gets about 66 pixels per GHz.
			double margin = (max - min) * 0.02 + 0.1;
			min -= margin;
			max += margin;
			double scale = getWidth() / (max - min);
			int row = ROW_HEIGHT;
			Graphics2D g2 = (Graphics2D) g;
			g2.setFont(getFont().deriveFont(10f));
			Stroke thin = g2.getStroke();
			List<Map.Entry<IBusinessObject, Collection<SpectralRangeRepresentation>>> entries = new ArrayList<Map.Entry<IBusinessObject, Collection<SpectralRangeRepresentation>>>(
					ranges.entrySet());
			// regions over their windows, windows over their basebands
			entries.sort((a, b) -> rank(a.getKey()) - rank(b.getKey()));
			for (Map.Entry<IBusinessObject, Collection<SpectralRangeRepresentation>> e : entries) {
				for (SpectralRangeRepresentation rep : e.getValue()) {
					int x = (int) ((rep.getMinFrequencyGHz() - min) * scale);
					// At least one pixel wide, so a very narrow region still shows.
					int w = Math.max(1, (int) ((rep.getMaxFrequencyGHz() - rep.getMinFrequencyGHz()) * scale));
					int y = rep.getLevel() * row;
					int h = rep.getDepth() * row - 1;
					g2.setColor(colour(e.getKey(), rep));
					g2.fillRect(x, y, w, h);
					// Highlighted ranges get a 3-pixel outline; the thin stroke is restored after
					// each outline, so the axis and ticks drawn after the loop use it.
					g2.setStroke(rep.isHighlight() ? new BasicStroke(3) : thin);
					g2.setColor(rep.isError() ? Color.RED : Color.DARK_GRAY);
					g2.drawRect(x, y, w, h);
					g2.setStroke(thin);
					if (rep.getLabel() != null) {
						g2.setColor(Color.BLACK);
						// The label sits inside the bottom-left of its box, 3 pixels in.
						g2.drawString(rep.getLabel(), x + 3, y + h - 1);
					}
				}
			}
			g2.setColor(Color.BLACK);
			int axis = levels.numLevels() * row;
			g2.drawLine(0, axis, getWidth(), axis);
			// Ticks fall on whole numbers of GHz, about eight across and never closer than 1 GHz
			// apart: a 10.6 GHz span gives round(1.325) = 1, and a 40 GHz span gives 5. The first
			// tick is the first multiple of the step at or above min.
			double step = Math.max(1, Math.round((max - min) / 8));
			for (double f = Math.ceil(min / step) * step; f <= max; f += step) {
				int x = (int) ((f - min) * scale);
				g2.drawLine(x, axis, x, axis + 4);
				g2.drawString(String.format("%.0f GHz", f), x + 2, axis + 15);
			}
		}

		private int rank(IBusinessObject bo) {
			// Rank 0 goes to BaseBand instances, 2 to channel average regions and 1 to anything
			// else.
			return bo instanceof BaseBand ? 0 : bo instanceof ChannelAverageRegion ? 2 : 1;
		}

		private Color colour(IBusinessObject bo, SpectralRangeRepresentation rep) {
			// Suppressed is checked first, so an unused window is grey whatever its kind. For
			// BaseBand keys the primary range is light blue and the image pale; regions are orange
			// and any other key is green.
			if (rep.getType() == RangeType.Suppressed) {
				return Color.LIGHT_GRAY;
			}
			if (bo instanceof BaseBand) {
				return rep.getType() == RangeType.Primary ? new Color(190, 210, 255) : new Color(225, 225, 240);
			}
			return bo instanceof ChannelAverageRegion ? new Color(255, 190, 120) : new Color(170, 230, 170);
		}
	}
}
