package alma.obsprep.ot.models.misc;

/**
 * An object shown as a row of a summary table (its columns come from a {@link SummaryTableColumns}).
 */
public interface SummaryTableRow {
}
