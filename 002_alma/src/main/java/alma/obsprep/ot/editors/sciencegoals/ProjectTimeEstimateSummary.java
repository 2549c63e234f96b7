/*
 * Builds an HTML report with two tables from per-science-goal maps that must be filled before
 * build is called. The first table shows total and calibration times for each array column, plus a
 * computed combined 12-m column and an overall column, and ends with a summed bottom row. The
 * second table shows data volumes and average data rates for the 12-m, 7-m and TP arrays. Each
 * pass walks scienceGoalNameMap and looks each goal up in the time, calibration, volume and rate
 * maps, so every goal named there needs entries in all four maps. The set of badly configured
 * goals only changes a row's colour and its non-standard cell.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Generate an HTML table which summarizes the time estimates and data volumes for a project.
 */
public class ProjectTimeEstimateSummary {

    /**
     * Starting value for every per-column running sum of times in build.
     */
    protected static Time ZEROTIME = Time.createTimeSec(0);

    /**
     * Columns of the data table; the labels feed its second header row and the constants key the
     * per-goal volume and rate maps.
     */
    protected enum DataTableColTypes {
        TWELVEM("12-m (1+2)"),
        ACA7M("ACA 7-m"),
        ACATP("ACA TP");

        private String label;

        private String getLabel() {
            return label;
        }

        DataTableColTypes(String l) {
            label = l;
        }
    }

    /**
     * Columns of the time table in display order: build iterates EnumSet.range(TWELVEMEXT,
     * OVERALL), which follows declaration order. Reordering the constants reorders the cells,
     * which must stay in step with the hand-written header.
     */
    protected enum TimeTableColTypes {

        TWELVEMEXT("12-m (1)"),
        TWELVEMCOMPACT("12-m (2)"),
        COMBINEDTWELVEM("12-m (1+2)"),
        ACA7M("ACA 7-m"),
        ACATP("ACA TP"),
        OVERALL("Overall");

        private String label;

        private String getLabel() {
            return label;
        }

        TimeTableColTypes(String l) {
            label = l;
        }
    }

    /**
     * Formats a time in a friendly unit with two decimal places, or "-" for zero.
     */
    protected static String formatTime(Time t) {
        // Zero prints as "-" so empty columns stand out; for example, a goal with no TP time shows
        // "-" in both TP cells.
        if (t.isZero()) {
            return "-";
        }
        return TextUtils.format(t.convertToFriendlyUnit(), 2);
    }

    /**
     * Inner maps must hold TWELVEMEXT, TWELVEMCOMPACT, ACA7M and ACATP; build derives
     * COMBINEDTWELVEM and OVERALL itself and never reads them from here.
     */
    protected final Map<ScienceGoal, Map<TimeTableColTypes, Time>> estimatedTotalTimeData = new HashMap<>();
    /**
     * Insertion order fixes the row order in both tables, and only goals present here get a row.
     */
    protected final Map<ScienceGoal, String> scienceGoalNameMap = new LinkedHashMap<>();
    /**
     * Needs the same four stored column keys per goal as the total-time map, since build reads
     * both side by side.
     */
    protected final Map<ScienceGoal, Map<TimeTableColTypes, Time>> estimatedCalibrationTimeData = new HashMap<>();
    /**
     * Each goal's inner map needs all three DataTableColTypes keys, because build both prints and
     * sums every one.
     */
    protected final Map<ScienceGoal, Map<DataTableColTypes, DataRate>> estimatedDataRates = new HashMap<>();
    protected final Map<ScienceGoal, Map<DataTableColTypes, StorageVolume>> estimatedDataVolume = new HashMap<>();

    /**
     * Science goals whose observing time could not be estimated; these are shown in red
     * and get no non-standard mode entry.
     */
    protected Map<ScienceGoal, Boolean> badlyConfiguredScienceGoals = new HashMap<>();

    protected static String formatStorageVolume(StorageVolume dataVolume) {
        // NaN or infinite content prints as "-", the same as zero, instead of a meaningless
        // number.
        double stored = dataVolume.getContentInDefaultUnits();
        if (dataVolume.isZero() || Double.isNaN(stored) || Double.isInfinite(stored)) {
            return "-";
        } else {
            // Only the local variable is rebound to the converted volume before formatting.
            dataVolume = dataVolume.convertToFriendlyUnit();
            return TextUtils.format(dataVolume, 2);
        }
    }

    protected static String formatDataRate(DataRate rate) {
        double stored = rate.getContentInDefaultUnits();
        if (rate.isZero() || Double.isNaN(stored) || Double.isInfinite(stored)) {
            return "-";
        } else {
            // Rates are shown in MB/s rather than a friendly unit, so every rate cell uses one
            // unit.
            rate.convertToUnit(DataRate.UNIT_MB_S);
            return TextUtils.format(rate, 2);
        }
    }

    /**
     * Two passes over scienceGoalNameMap produce the two tables, each followed by an Overall row
     * built from sums collected during the pass.
     */
    protected String build() {
        StringBuilder text = new StringBuilder();
        text.append("<html>");
        text.append("<head><style> th.overall {color: lightblue;} td {border: 1px solid black;  border-collapse: collapse;} th {border: 1px solid black; text-align: center;  border-collapse: collapse;} table {border: 0px solid black; border-collapse: collapse;}</style></head>");
        text.append("<body>");
        text.append("<center>");
        text.append("<h1> Total and Calibration Times</h1>");
        text.append("<table>");
        // Each column label spans two cells to sit above the Tot./Cal. pair in the next row.
        text.append("<tr><th >Science Goal</th>"
                + "<th colspan=2>" + TimeTableColTypes.TWELVEMEXT.getLabel()
                + "<th colspan=2>" + TimeTableColTypes.TWELVEMCOMPACT.getLabel() + "</th>"
                + "<th colspan=2>" + TimeTableColTypes.COMBINEDTWELVEM.getLabel() + "</th>"
                + "<th colspan=2>" + TimeTableColTypes.ACA7M.getLabel() + "</th>"
                + "<th colspan=2>" + TimeTableColTypes.ACATP.getLabel() + "</th>"
                + "<th colspan=2>Overall</th></th>"
                + "<th>Non-standard Mode</th>" + "</tr>");
        text.append("<tr><td>&nbsp;</td>"
                + "<td>Tot.</td>"
                + "<td> Cal.</td>"
                + "<td>Tot.</td>"
                + "<td> Cal.</td>"
                + "<td>Tot.</td>"
                + "<td> Cal.</td>"
                + "<td>Tot.</td>"
                + "<td> Cal.</td>"
                + "<td>Tot.</td>"
                + "<td> Cal.</td>"
                + "<td>Tot.</td>"
                + "<td> Cal.</td>"
                + "<td> &nbsp;</td></tr>"

        );
        // All six columns, computed ones included, start at zero, so the Overall row prints "-"
        // everywhere when there are no goals.
        Map<TimeTableColTypes, Time> totalTime = new HashMap<>();
        Map<TimeTableColTypes, Time> totalCalTime = new HashMap<>();
        for (TimeTableColTypes t : TimeTableColTypes.values()) {
            totalTime.put(t, ZEROTIME);
            totalCalTime.put(t, ZEROTIME);
        }
        for (ScienceGoal sg : scienceGoalNameMap.keySet()) {
            String name = scienceGoalNameMap.get(sg);
            // A goal marked as badly configured still gets a full row of times, only coloured red.
            if (badlyConfiguredScienceGoals.containsKey(sg)) {
                text.append("<tr color=red>" + "<td>" + name + "</td>");
            } else {
                text.append("<tr>" + "<td>" + name + "</td>");
            }
            Time overall = null;
            Time calOverall = null;

            Map<TimeTableColTypes, Time> timesEntry = estimatedTotalTimeData.get(sg);
            Map<TimeTableColTypes, Time> calTimesEntry = estimatedCalibrationTimeData.get(sg);

            // Covers all six constants, so each goal row gets twelve time cells.
            for (TimeTableColTypes columnType : EnumSet.range(TimeTableColTypes.TWELVEMEXT, TimeTableColTypes.OVERALL)) {
                Time clmTime = null;
                Time clmCalTime = null;

                switch (columnType) {
                    case TWELVEMEXT:
                    case TWELVEMCOMPACT:
                    case ACA7M:
                    case ACATP:
                        clmTime = timesEntry.get(columnType);
                        clmCalTime = calTimesEntry.get(columnType);
                        break;
                    case COMBINEDTWELVEM:
                        // Combined 12-m is the sum of both configurations; for example, 2 h
                        // extended plus 1 h compact gives 3 h.
                        clmTime = timesEntry.get(TimeTableColTypes.TWELVEMEXT).plus(timesEntry.get(TimeTableColTypes.TWELVEMCOMPACT));
                        clmCalTime = calTimesEntry.get(TimeTableColTypes.TWELVEMEXT).plus(calTimesEntry.get(TimeTableColTypes.TWELVEMCOMPACT));
                        break;
                    case OVERALL:
                        // 12-m times add up; the ACA arrays contribute only the larger of 7-m and TP
                        Time maxACA = timesEntry.get(TimeTableColTypes.ACA7M).isGreaterThan(timesEntry.get(TimeTableColTypes.ACATP))
                                ? timesEntry.get(TimeTableColTypes.ACA7M)
                                : timesEntry.get(TimeTableColTypes.ACATP);
                        Time calMaxACA = calTimesEntry.get(TimeTableColTypes.ACA7M).isGreaterThan(calTimesEntry.get(TimeTableColTypes.ACATP))
                                ? calTimesEntry.get(TimeTableColTypes.ACA7M)
                                : calTimesEntry.get(TimeTableColTypes.ACATP);
                        // For example, 2 h extended, 1 h compact, 5 h 7-m and 3 h TP give 2 + 1 +
                        // 5 = 8 h. Calibration time is combined the same way.
                        clmTime = timesEntry.get(TimeTableColTypes.TWELVEMEXT).plus(timesEntry.get(TimeTableColTypes.TWELVEMCOMPACT)).plus(maxACA);
                        clmCalTime = calTimesEntry.get(TimeTableColTypes.TWELVEMEXT).plus(calTimesEntry.get(TimeTableColTypes.TWELVEMCOMPACT)).plus(calMaxACA);
                        break;
                    // Every current constant has a case, so this is reached only if a new constant
                    // is added without handling it here.
                    default:
                        throw new RuntimeException("Unknown column type specified");
                }
                // Computed columns are summed too, so the bottom Overall cell is the sum of each
                // goal's overall time rather than a recomputation from the column totals.
                totalTime.put(columnType, totalTime.get(columnType).plus(clmTime));
                totalCalTime.put(columnType, totalCalTime.get(columnType).plus(clmCalTime));
                text.append("<td>" + formatTime(clmTime) + "</td>" + "<td>" + formatTime(clmCalTime) + "</td>");
            }
            // Badly configured goals keep "-"; otherwise the answer is Yes only when the mode
            // equals "Other" exactly.
            String nonStandard = "-";
            if (!badlyConfiguredScienceGoals.containsKey(sg)) {
                if (sg.getMode().equals("Other")) {
                    nonStandard = "Yes";
                } else {
                    nonStandard = "No";
                }
            }

            text.append("<td>" + nonStandard + "</td></tr>");
        }

        // The Overall row has twelve time cells and no non-standard cell.
        text.append("<tr>" + "<td>Overall</td>");
        for (TimeTableColTypes type : EnumSet.range(TimeTableColTypes.TWELVEMEXT, TimeTableColTypes.OVERALL)) {
            text.append("<td>" + formatTime(totalTime.get(type)) + "</td>" + "<td>" + formatTime(totalCalTime.get(type)) + "</td>");
        }

        text.append(
                "</table>");
        text.append(
                "<h1>Data Volumes and Data Rates</h1>");
        text.append(
                "<table>");

        text.append(

                "<tr>" + "<th>Science Goal</th>"
                + "<th colspan=3> Data Volume </th>"
                + " <th colspan=3>" + " Avg. Data Rate" + "</th>");

        text.append(
                "<tr><td>&nbsp;"
                + "<td>" + DataTableColTypes.TWELVEM.getLabel() + "</td>"
                + "<td>" + DataTableColTypes.ACA7M.getLabel() + "</td>"
                + "<td>" + DataTableColTypes.ACATP.getLabel() + "</td>"
                + "<td>" + DataTableColTypes.TWELVEM.getLabel() + "</td>"
                + "<td>" + DataTableColTypes.ACA7M.getLabel() + "</td>"
                + "<td>" + DataTableColTypes.ACATP.getLabel() + "</td>" + "</tr>");

        // Sums start from fresh values returned by the factory methods, one per array column.
        Map<DataTableColTypes, DataRate> totalDataRate = new HashMap<>();
        Map<DataTableColTypes, StorageVolume> totalDataVolume = new HashMap<>();
        for (DataTableColTypes t : DataTableColTypes.values()) {
            totalDataRate.put(t, DataRate.createDataRate());
            totalDataVolume.put(t, StorageVolume.createStorageVolume());
        }
        for (ScienceGoal sg : scienceGoalNameMap.keySet()) {
            String name = scienceGoalNameMap.get(sg);
            if (badlyConfiguredScienceGoals.containsKey(sg)) {
                text.append("<tr color=red>" + "<td>" + name + "</td>");
            } else {
                text.append("<tr>" + "<td>" + name + "</td>");
            }

            Map<DataTableColTypes, StorageVolume> dataVolEntry = estimatedDataVolume.get(sg);
            Map<DataTableColTypes, DataRate> dataRateEntry = estimatedDataRates.get(sg);
            text.append("<td>"
                    + formatStorageVolume(dataVolEntry.get(DataTableColTypes.TWELVEM)) + "</td>"
                    + "<td>" + formatStorageVolume(dataVolEntry.get(DataTableColTypes.ACA7M)) + "</td>"
                    + "<td>" + formatStorageVolume(dataVolEntry.get(DataTableColTypes.ACATP)) + "</td>"
                    + "<td>" + formatDataRate(dataRateEntry.get(DataTableColTypes.TWELVEM)) + "</td>"
                    + "<td>" + formatDataRate(dataRateEntry.get(DataTableColTypes.ACA7M)) + "</td>"
                    + "<td>" + formatDataRate(dataRateEntry.get(DataTableColTypes.ACATP)) + "</td></tr>");
            // Both volumes and rates are accumulated for every data column.
            for (DataTableColTypes type : DataTableColTypes.values()) {
                totalDataRate.put(type, totalDataRate.get(type).plus(dataRateEntry.get(type)));
                totalDataVolume.put(type, totalDataVolume.get(type).plus(dataVolEntry.get(type)));

            }
        }

        // The Overall row fills only the three volume cells; the three rate cells are left blank.
        text.append(
                "<tr>"
                + "<td>Overall</td>" + "<td>" + formatStorageVolume(totalDataVolume.get(DataTableColTypes.TWELVEM)) + "</td>"
                + "<td>" + formatStorageVolume(totalDataVolume.get(DataTableColTypes.ACA7M)) + "</td>"
                + "<td>" + formatStorageVolume(totalDataVolume.get(DataTableColTypes.ACATP).convertToFriendlyUnit()) + "</td>"
                + "<td> &nbsp;</td>"
                + "<td> &nbsp; </td>"
                + "<td> &nbsp; </td></tr>");

        text.append(
                "</table>");
        text.append("</center></body></html>");

        return text.toString();
    }
}
