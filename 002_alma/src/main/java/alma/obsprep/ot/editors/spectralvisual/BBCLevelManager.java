/*
 * Lays out display rows ("levels") for basebands, their spectral windows and channel average
 * regions. It then writes each row and height ("depth") into the SpectralRangeRepresentations held
 * in the ranges map. recalc does all the work: it gives basebands and windows rows either by
 * position or, when folding is on, from the row numbers Range.partitionCollections returns for
 * their frequency ranges. It then stacks each baseband's band rows above its window rows. The
 * constructors and both setters call recalc, so levelFor, depthFor and numLevels read tables from
 * the latest pass. The ranges map must hold an entry for every baseband, single window and channel
 * average region.
 */
package alma.obsprep.ot.editors.spectralvisual;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.obsprep.bo.annotations.BaseBand;
import alma.obsprep.bo.annotations.BaseBandHolder;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.ChannelAverageRegion;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.SpectralWindowPair;

import java.util.Collection;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Manage RangeRepresentations' levels for displaying Spectral Ranges
 */
public class BBCLevelManager {

    private BaseBandHolder correlator = null;
    /**
     * Representations keyed by the business object they draw; the constructor stores the caller's
     * map itself, and recalc changes the level and depth of the representations in it.
     */
    private Map<IBusinessObject, Collection<SpectralRangeRepresentation>> ranges = null;
    /**
     * Rebuilt on every recalc; keys are basebands, windows, channel average regions and the
     * correlator itself, whose value is the total row count.
     */
    private Map<BusinessObject, Integer> levels = null;
    private Map<BusinessObject, Integer> depths = null;

    private boolean foldBB = false;
    private boolean foldSW = false;

    /**
     * Rows reserved for each baseband's own band above its windows.
     */
    private int bbcDepth = 2;
    /**
     * Floor on the number of window rows given to each baseband row, so a baseband with few
     * windows still gets at least this many.
     */
    private int minSWLevels = 4;

    private BBCLevelManager() {
        levels = null;
        depths = null;
    }

    public BBCLevelManager(BaseBandHolder correlator_,
                           Map<IBusinessObject, Collection<SpectralRangeRepresentation>> ranges_,
                           boolean foldBB,
                           boolean foldSW) {
        this();
        correlator = correlator_;
        ranges = ranges_;
        this.foldBB = foldBB;
        this.foldSW = foldSW;
        recalc();
    }

    public BBCLevelManager(BaseBandHolder correlator_,
                           Map<IBusinessObject, Collection<SpectralRangeRepresentation>> ranges_,
                           boolean foldBB,
                           boolean foldSW,
                           int bbcDepth) {
        this();
        correlator = correlator_;
        ranges = ranges_;
        this.foldBB = foldBB;
        this.foldSW = foldSW;
        this.bbcDepth = bbcDepth;
        recalc();
    }

    /**
     * Each single window gets its index in the baseband as its row, so no two windows share a row.
     */
    private Map<AbstractSpectralWindow, Integer> calculateUnfoldedSWLevels(BaseBand baseBand) {
        Map<AbstractSpectralWindow, Integer> swLevels = new HashMap();
        for (int i = 0; i < baseBand.getSingleSpectralWindowCount(); i++) {
            swLevels.put(baseBand.getSingleSpectralWindow(i), i);
        }
        return swLevels;
    }

    /**
     * Calculate levels for spectral windows
     */
    private Map<AbstractSpectralWindow, Integer> calculateFoldedSWLevels(BaseBand baseBand) {
        // Collections are added in window order, and the row read back at position k belongs to
        // the k-th collection added.
        List<Collection<Range>> allRanges = new Vector();
        for (int i = 0; i < baseBand.getSpectralWindowCount(); i++) {
            SpectralWindowI sw = baseBand.getSpectralWindow(i);
            // A pair adds two collections, upper sideband first, so there can be more collections
            // than getSpectralWindowCount.
            if (sw.isPair()) {
                assignSWLevel(allRanges, sw.getUSB());
                assignSWLevel(allRanges, sw.getLSB());
            } else {
                assignSWLevel(allRanges, sw);
            }
        }

        // Run potential overlaps through the partitioner
        List<Integer> freqsByLevel = Range.partitionCollections(allRanges);

        Map<AbstractSpectralWindow, Integer> swLevels = new HashMap();
        int k = 0;
        for (int i = 0; i < baseBand.getSpectralWindowCount(); i++) {
            SpectralWindowI sw = baseBand.getSpectralWindow(i);
            if (sw.isPair()) {
                // Each sideband of a pair takes its own partition result, in the order added above.
                SpectralWindowPair pair = (SpectralWindowPair) sw;
                swLevels.put(pair.getUSB(), freqsByLevel.get(k++));
                swLevels.put(pair.getLSB(), freqsByLevel.get(k++));
            } else {
                swLevels.put((AbstractSpectralWindow) sw, freqsByLevel.get(k++));
            }
        }
        return swLevels;
    }

    /**
     * Gathers the frequency ranges of one window's representations and appends them as one
     * collection, keeping allRanges aligned by position with the windows walked in
     * calculateFoldedSWLevels. If the map has no entry, the NullPointerException is caught and an
     * empty set is still appended, so the positional read-back stays in step.
     */
    private void assignSWLevel(List<Collection<Range>> allRanges, SpectralWindowI sw) {
        Collection<SpectralRangeRepresentation> swReps = ranges.get(sw);
        Collection<Range> swRanges = new HashSet();
        try {
            for (SpectralRangeRepresentation rep : swReps) {
                swRanges.add(rep.getFrequenciesGHz());
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace(System.out);
            int i = 0;
        }
        allRanges.add(swRanges);
    }

    private Map<BaseBand, Integer> calculateUnfoldedBBLevels(BaseBandHolder correlator) {
        Map<BaseBand, Integer> bbLevels = new HashMap();
        for (int i = 0; i < correlator.getBaseBandCount(); i++) {
            bbLevels.put(correlator.getBaseBand(i), i);
        }
        return bbLevels;
    }

    /**
     * Same scheme as the folded window case but over basebands: one collection per baseband in
     * holder order, and the partitioner's result at position i becomes baseband i's row.
     */
    private Map<BaseBand, Integer> calculateFoldedBBLevels(BaseBandHolder correlator) {
        List<Collection<Range>> allRanges = new Vector();
        for (int i = 0; i < correlator.getBaseBandCount(); i++) {
            BaseBand baseBand = correlator.getBaseBand(i);
            Collection<SpectralRangeRepresentation> bbReps = ranges.get(baseBand);
            Collection<Range> bbRanges = new HashSet();
            for (SpectralRangeRepresentation rep : bbReps) {
                bbRanges.add(rep.getFrequenciesGHz());
            }
            allRanges.add(bbRanges);
        }

        // Run potential overlaps through the partitioner
        List<Integer> freqsByLevel = Range.partitionCollections(allRanges);

        Map<BaseBand, Integer> bbLevels = new HashMap();
        for (int i = 0; i < correlator.getBaseBandCount(); i++) {
            bbLevels.put(correlator.getBaseBand(i), freqsByLevel.get(i));
        }
        return bbLevels;
    }

    /**
     * Example with two unfolded basebands, bbcDepth 2, minSWLevels 4 and no window index above 4:
     * both per-row maxima stay 4, base offsets are 0, 7 and 14, and the window at index 1 of the
     * second baseband lands on 7 + 1 + 2 = 10.
     */
    public void recalc() {
        long now = System.currentTimeMillis();
        //Calculate number of levels per BB
        Map<BaseBand, Integer> bbLevels = null;
        if (isFoldBB()) {
            bbLevels = calculateFoldedBBLevels(correlator);
        } else {
            bbLevels = calculateUnfoldedBBLevels(correlator);
        }
        //Calculate number of levels per SW
        Map<BaseBand, Map<AbstractSpectralWindow, Integer>> swLevels = new HashMap();
        if (isFoldSW()) {
            for (BaseBand baseBand : correlator.getBaseBand()) {
                swLevels.put(baseBand, calculateFoldedSWLevels(baseBand));
            }
        } else {
            for (BaseBand baseBand : correlator.getBaseBand()) {
                swLevels.put(baseBand, calculateUnfoldedSWLevels(baseBand));
            }
        }
        //Find the highest BB level
        int max_bb_level = -1;
        // Starting from -1 means a holder with no basebands gives a zero-length per-row array and
        // a single base offset of 0.
        for (BaseBand baseBand : correlator.getBaseBand()) {
            int level = bbLevels.get(baseBand);
            if (level > max_bb_level) {
                max_bb_level = level;
            }
        }
        // One slot per baseband row, seeded with the floor so the offsets below never give a row
        // fewer than minSWLevels window rows.
        int[] max_sw_level_per_bb = new int[max_bb_level + 1];
        for (int i = 0; i < max_sw_level_per_bb.length; i++) {
            max_sw_level_per_bb[i] = minSWLevels;
        }
        //Collect number of levels per SW
        for (BaseBand baseBand : correlator.getBaseBand()) {
            int currentLevel = bbLevels.get(baseBand);
            Map<AbstractSpectralWindow, Integer> levels = swLevels.get(baseBand);
            if (levels.size() != baseBand.getSingleSpectralWindowCount()) {
                Formatter msg = new Formatter(new StringBuilder());
                msg.format("%nswLevels:%n");
                for (AbstractSpectralWindow sw : levels.keySet()) {
                    msg.format("\t%s @ %h %s", sw.getClass().getSimpleName(), sw.hashCode(), sw);
                }
                msg.format("%nbbc single spectral windows:%n");
                for (AbstractSpectralWindow sw : baseBand.getSingleSpectralWindow()) {
                    msg.format("\t%s @ %h %s", sw.getClass().getSimpleName(), sw.hashCode(), sw);
                }
                msg.close();
            }
            for (AbstractSpectralWindow sw : baseBand.getSingleSpectralWindow()) {
                // Unboxing fails if a single window has no entry in the row map, so the folded map
                // must hold exactly the windows that getSingleSpectralWindow returns.
                int level = levels.get(sw);
                if (level > max_sw_level_per_bb[currentLevel]) {
                    max_sw_level_per_bb[currentLevel] = level;
                }
            }
        }
        //Calculate the offsets for levels per BB       
        int[] bb_base_levels = new int[max_bb_level + 2];
        bb_base_levels[0] = 0;
        for (int i = 1; i <= max_bb_level + 1; i++) {
            // Each baseband row starts after the previous one's widest window level, its band rows
            // and one spare row; the extra final slot is the total height.
            bb_base_levels[i] = bb_base_levels[i - 1] + max_sw_level_per_bb[i - 1] + getBBCDepth() + 1;
        }

        //Layout each spectral range into a position
        levels = new HashMap();
        depths = new HashMap();
        for (BaseBand baseBand : correlator.getBaseBand()) {
            int current_bb_level = bb_base_levels[bbLevels.get(baseBand)];
            levels.put((BusinessObject) baseBand, current_bb_level);
            depths.put((BusinessObject) baseBand, getBBCDepth());
            for (SpectralRangeRepresentation rep : ranges.get(baseBand)) {
                rep.setLevel(current_bb_level);
                rep.setDepth(getBBCDepth());
            }
            Map<AbstractSpectralWindow, Integer> levelsForBB = swLevels.get(baseBand);
            for (AbstractSpectralWindow sw : baseBand.getSingleSpectralWindow()) {
                // Window rows sit below their baseband's band rows: base offset plus window level
                // plus bbcDepth.
                int level = current_bb_level + levelsForBB.get(sw) + getBBCDepth();
                ((Map) levels).put(sw, level);
                ((Map) depths).put(sw, getSWDepth());
                for (SpectralRangeRepresentation rep : ranges.get(sw)) {
                    rep.setLevel(level);
                    rep.setDepth(getSWDepth());
                }
                // Channel average regions take the row and depth of their window.
                for (ChannelAverageRegion car : sw.getChannelAverageRegion()) {
                    ((Map) levels).put(car, level);
                    ((Map) depths).put(car, getSWDepth());
                    for (SpectralRangeRepresentation rep : ranges.get(car)) {
                        rep.setLevel(level);
                        rep.setDepth(getSWDepth());
                    }
                }
            }
        }
        //Calculate number of levels overall
        levels.put((BusinessObject) correlator, Math.max(bb_base_levels[max_bb_level + 1], SpectralSpec.maxBaseBandCount() * (getBBCDepth() + getMinSWLevels())));
    }

    private boolean isFoldBB() {
        return foldBB;
    }

    private boolean isFoldSW() {
        return foldSW;
    }

    /**
     * Reruns recalc, so every stored level and every representation moves at once.
     */
    public void setBBCDepth(int depth) {
        bbcDepth = depth;
        recalc();
    }

    public int getBBCDepth() {
        return bbcDepth;
    }

    public int getSWDepth() {
        return 1;
    }

    public void setMinSWLevels(int levels) {
        minSWLevels = levels;
        recalc();
    }

    private int getMinSWLevels() {
        return minSWLevels;
    }

    /**
     * Objects not seen in the last recalc give -1.
     */
    public int levelFor(BusinessObject bo) {
        if (levels.containsKey(bo)) {
            return levels.get(bo);
        } else {
            return -1;
        }
    }

    /**
     * Objects not seen in the last recalc default to a depth of 1, the same as a window's depth.
     */
    public int depthFor(BusinessObject bo) {
        if (depths.containsKey(bo)) {
            return depths.get(bo);
        } else {
            return 1;
        }
    }

    /**
     * The correlator's entry is the larger of the stacked height and
     * SpectralSpec.maxBaseBandCount() times (bbcDepth + minSWLevels), so the display never gets
     * shorter than that reserve.
     */
    public int numLevels() {
        return levelFor((BusinessObject) correlator);
    }
}
