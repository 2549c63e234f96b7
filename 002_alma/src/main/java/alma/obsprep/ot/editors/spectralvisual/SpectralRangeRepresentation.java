/*
 * Holds one drawable frequency band in GHz, its display row and height, its sideband and role, and
 * error, highlight and label decorations. Two kinds of links join instances: a two-way mirror
 * pair, and a parent with a list of children used to show overlap. The setters keep both ends of
 * each link consistent, and setting a parent also flags the child as an error when its band lies
 * outside the parent's. Level and depth start at 0 until a layout pass sets them.
 */
package alma.obsprep.ot.editors.spectralvisual;

import alma.obsprep.bo.enumerations.SideBandUse;
import alma.obsprep.bo.schedblock.Range;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.List;

/**
 * A SpectralRangeRepresentation represents a group of SpectralRanges or SpectralRange 
 * like business objects.
 * <br>
 */
public class SpectralRangeRepresentation {
    //Visible Area

    private Range frequenciesGHz;
    /**
     * Display row and row count, written by a layout pass such as BBCLevelManager.recalc.
     */
    private int level;
    private int depth;

    protected enum RangeType {

        Primary, Secondary, Suppressed
    }
    protected enum DSBType {
        Rejection,
        Separation,
        Both
    } 
    //Business Values
    private SideBandUse sideband;
    private RangeType type;

    //Connection Positions
    private SpectralRangeRepresentation mirror;

    //Overlap Representation
    private SpectralRangeRepresentation parent;
    private List<SpectralRangeRepresentation> children;

    //Decorations
    private boolean error;
    private boolean highlight;
    private String label;

    /**
     * Converts both bounds to GHz and delegates, so only the GHz range is stored.
     */
    public SpectralRangeRepresentation(Frequency loFreq, Frequency hiFreq, SideBandUse sideband, RangeType type) {
        this(loFreq.getContentInGHz(), hiFreq.getContentInGHz(), sideband, type);
    }

    public SpectralRangeRepresentation(double loGHz, double hiGHz, SideBandUse sideband, RangeType type) {
        frequenciesGHz = new Range(loGHz, hiGHz);
        this.sideband = sideband;
        this.type = type;
        level = 0;
        depth = 0;
        mirror = null;
        error = false;
        highlight = false;
        label = null;
        parent = null;
        children = new ArrayList();
    }

    public Range getFrequenciesGHz() {
        return frequenciesGHz;
    }

    public Frequency getMinFrequency() {
        return Frequency.createFrequencyGHZ(frequenciesGHz.min());
    }

    public Frequency getMaxFrequency() {
        return Frequency.createFrequencyGHZ(frequenciesGHz.max());
    }

    public double getMinFrequencyGHz() {
        return frequenciesGHz.min();
    }

    public double getMaxFrequencyGHz() {
        return frequenciesGHz.max();
    }

    public void setMinFrequency(Frequency f) {
        setMinFrequency(f.getContentInGHz());
    }

    public void setMaxFrequency(Frequency f) {
        setMaxFrequency(f.getContentInGHz());
    }

    public void setRange(Frequency min, Frequency max) {
        setRange(min.getContentInGHz(), max.getContentInGHz());
    }

    /**
     * The range is replaced, not changed in place, and keeps the current maximum; the error flag
     * set by setParent is not recomputed.
     */
    public void setMinFrequency(double fGHz) {
        frequenciesGHz = new Range(fGHz, getMaxFrequencyGHz());
    }

    public void setMaxFrequency(double fGHz) {
        frequenciesGHz = new Range(getMinFrequencyGHz(), fGHz);
    }

    public void setRange(double minGHz, double maxGHz) {
        frequenciesGHz = new Range(minGHz, maxGHz);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public SideBandUse getSideband() {
        return sideband;
    }

    public void setSideband(SideBandUse sideband) {
        this.sideband = sideband;
    }

    public RangeType getType() {
        return type;
    }

    public void setType(RangeType type) {
        this.type = type;
    }

    public SpectralRangeRepresentation getMirror() {
        return mirror;
    }

    /**
     * Keeps the link two-way by clearing the old mirror's back reference before the new mirror
     * points back here. For example, after A.setMirror(B) then A.setMirror(C), B has no mirror and
     * C's mirror is A; passing null just unlinks.
     */
    public void setMirror(SpectralRangeRepresentation mirror) {
        if (this.mirror != null) {
            this.mirror.mirror = null;
        }
        this.mirror = mirror;
        if (mirror != null) {
            mirror.mirror = this;
        }
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Moves this instance from the old parent's children to the new parent's, then sets the error
     * flag when the parent's range does not contain this range; a null parent clears the flag.
     */
    public void setParent(SpectralRangeRepresentation parent) {
        if (this.parent != null) {
            this.parent.removeChild(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.addChild(this);
        }
        setError(parent != null && !parent.frequenciesGHz.contains(frequenciesGHz));
    }

    public SpectralRangeRepresentation getParent() {
        return parent;
    }

    /**
     * Returns the live list, so changes made through it skip the duplicate check in addChild.
     */
    public List<SpectralRangeRepresentation> getChildren() {
        return children;
    }

    /**
     * A child already listed is not added a second time.
     */
    private void addChild(SpectralRangeRepresentation child) {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    private void removeChild(SpectralRangeRepresentation child) {
        children.remove(child);
    }

    private boolean completelyContains(SpectralRangeRepresentation other) {
        return frequenciesGHz.inRange(other.frequenciesGHz.min()) && frequenciesGHz.inRange(other.frequenciesGHz.max());
    }
}
