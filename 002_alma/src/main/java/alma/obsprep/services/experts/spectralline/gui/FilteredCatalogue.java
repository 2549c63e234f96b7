package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.matchers.CompositeMatcherEditor;
import ca.odell.glazedlists.matchers.MatcherEditor;
import ca.odell.glazedlists.swing.DefaultEventSelectionModel;
import ca.odell.glazedlists.swing.GlazedListsSwing;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A view of the line catalogue: sorted, then reduced by every filter added (all must match). Rows of
 * the table model and of the selection model are indices into the filtered lines.
 */
public class FilteredCatalogue {

  private final SortedList<SpectralLine> sorted;
  private final CompositeMatcherEditor<SpectralLine> filters = new CompositeMatcherEditor<SpectralLine>();
  private final FilterList<SpectralLine> filtered;
  private DefaultEventSelectionModel<SpectralLine> selectionModel;

  public FilteredCatalogue(EventList<SpectralLine> catalogue) {
    // A null comparator keeps the catalogue order until a comparator is set on the sorted list.
    sorted = new SortedList<SpectralLine>(catalogue, null);
    // In AND mode a line is shown only if every filter matches it.
    filters.setMode(CompositeMatcherEditor.AND);
    // Filtering is applied after sorting, so row indices refer to the sorted, filtered lines.
    filtered = new FilterList<SpectralLine>(sorted, filters);
  }

  public SortedList<SpectralLine> getSorted() {
    return sorted;
  }

  public void addFilter(MatcherEditor<SpectralLine> filter) {
    filters.getMatcherEditors().add(filter);
  }

  public TableModel getTableModel(Velocity velocity) {
    return GlazedListsSwing.eventTableModel(filtered, new AvailableLinesTableFormat(velocity));
  }

  public ListSelectionModel getSelectionModel() {
    // Created on first use; later calls return the same model.
    if (selectionModel == null)
      selectionModel = new DefaultEventSelectionModel<SpectralLine>(filtered);
    return selectionModel;
  }

  /** The line shown at the row. */
  public SpectralLine get(int row) {
    return filtered.get(row);
  }

  /** Stops following the catalogue and the filters. */
  public void dispose() {
    // Removing the filters first detaches this view from the shared panel's matcher editors.
    filters.getMatcherEditors().clear();
    // Lists are disposed downstream first: the filtered list, then the sorted one it reads.
    filtered.dispose();
    sorted.dispose();
  }
}
