// Stand-in for the sensitivity calculator library's polarization choice (number of polarizations summed).
package alma.common.sensitivitycalculatorcore.enumerations;

public enum Polarization {
    SINGLE("Single", 1), DUAL("Dual", 2);

    private final String label;
    private final int count;

    Polarization(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /** Accepts the label ("Dual") or the constant name, ignoring case. */
    public static Polarization getPolarization(String s) {
        for (Polarization p : values()) {
            if (p.label.equalsIgnoreCase(s) || p.name().equalsIgnoreCase(s)) {
                return p;
            }
        }
        throw new IllegalArgumentException("Unknown polarization: " + s);
    }

    @Override
    public String toString() {
        return label;
    }
}
