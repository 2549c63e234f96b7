/*
 * Shows the lines of a spectral-line catalogue in a sortable table beside a filter panel and lets
 * the user pick exactly one. The constructor wraps the given event list in a FilteredCatalogue,
 * builds the form, lets the filter panel drive that catalogue and installs header sorting, so
 * table rows follow both filter and sort order. Select, or a double click on a row, disposes the
 * dialog and, when a publisher is set, publishes a one-element list and completes it. Cancel and
 * closing the window only complete it. The Select button is enabled only while the shared
 * selection model holds a row.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.swing.TableComparatorChooser;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Non-modal single-choice dialog; the publisher field it reports to is inherited from
 * LineSelectorDialog, since it is not declared here.
 */
public class SingleLineSelectorDialog extends LineSelectorDialog {

  /**
   * Filtered, sortable view over the passed list; the table model, the selection model and the
   * sort all come from it, and table row indices are looked up in it.
   */
  private final FilteredCatalogue catalogue;

  /**
   * Passed on to the filter panel, the table model and the table format used for sorting.
   */
  private final Velocity velocity;

  /**
   * Creates new form SingleLineSelectorDialog
   */
  public SingleLineSelectorDialog(Frame parent, EventList<SpectralLine> catalogue, Velocity velocity) {
    super(parent);
    // Both final fields must be set before initComponents, which reads them to build the table
    // model; calling it first would fail on the null catalogue.
    this.catalogue = new FilteredCatalogue(catalogue);
    this.velocity = velocity;
    initComponents();
    // The filter panel exists only after initComponents, so its setup has to come after that call.
    filterControlPanel.setVelocity(velocity);
    filterControlPanel.clearSidebandFilters();
    // Renderers are chosen by column index: columns 2 and 3 show frequencies, 4 a temperature and
    // 6 Debye squared, while every other column keeps the default renderer.
    table.getColumnModel().getColumn(2).setCellRenderer(TableCellRendererFactory.getTableCellRenderer(TableCellRendererFactory.Units.FREQUENCY));
    table.getColumnModel().getColumn(3).setCellRenderer(TableCellRendererFactory.getTableCellRenderer(TableCellRendererFactory.Units.FREQUENCY));
    table.getColumnModel().getColumn(4).setCellRenderer(TableCellRendererFactory.getTableCellRenderer(TableCellRendererFactory.Units.TEMPERATURE));
    table.getColumnModel().getColumn(6).setCellRenderer(TableCellRendererFactory.getTableCellRenderer(TableCellRendererFactory.Units.DEBYE_SQUARED));
    // From here on the panel's controls change which lines the catalogue, and so the table,
    // contains.
    filterControlPanel.controlCatalogue(this.catalogue);
    SortedList<SpectralLine> sortedCatalogue = this.catalogue.getSorted();
    // Clicking headers sorts the catalogue's sorted list, allowing several sort columns, and the
    // table format compares values using the same velocity.
    TableComparatorChooser<SpectralLine> chooser = TableComparatorChooser.install(
            table, sortedCatalogue, TableComparatorChooser.MULTIPLE_COLUMN_MOUSE_WITH_UNDO,
            new AvailableLinesTableFormat(velocity));
    // Initial order is by column 2, with ties broken by column 0.
    chooser.fromString("column 2, column 0");
    // Column widths are fitted later on the event thread, after the rows are in place.
    TableColumnResizer.resize(table);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {
    filterControlPanel = FilteredCatalogueControlPanel.getInstance();
    scrollPane = new ScrollWhenFocusedPane();
    table = new JTable();
    table.getTableHeader().setReorderingAllowed(false);
    availableLabel = new JLabel();
    selectButton = new JButton();
    cancelButton = new JButton();

    // Closing the window disposes it; the listener below also completes the publisher, without
    // publishing anything.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Choose Spectral Line");
    setModal(false);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        formWindowClosing(evt);
      }
    });

    table.setModel(catalogue.getTableModel(velocity));
    // Sharing the catalogue's selection model keeps the selected row visible to it, and single
    // selection means at most one line can be chosen.
    table.setSelectionModel(catalogue.getSelectionModel());
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        tableMouseClicked(evt);
      }
    });
    // Added after setSelectionModel so the listener sits on the catalogue's model rather than the
    // table's discarded default one.
    table.getSelectionModel().addListSelectionListener(new SelectButtonEnabler());
    scrollPane.setViewportView(table);

    availableLabel.setFont(availableLabel.getFont().deriveFont(availableLabel.getFont().getStyle() | java.awt.Font.BOLD));
    availableLabel.setText("Transitions matching your filter settings");

    selectButton.setText("Select");
    // Disabled at start because no row is selected yet.
    selectButton.setEnabled(false);
    selectButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        selectButtonActionPerformed(evt);
      }
    });

    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    JPanel jPanel = new JPanel();
    GroupLayout layout = new GroupLayout(jPanel);
    jPanel.setLayout(layout);

    // The whole form sits in a scroll pane, so it stays reachable when the window is smaller than
    // the layout needs.
    JScrollPane jScrollPane = new JScrollPane(jPanel);
    getContentPane().add(jScrollPane);

    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(filterControlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(availableLabel)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
            .addGroup(layout.createSequentialGroup()
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addContainerGap()))
            .addGroup(layout.createSequentialGroup()
            .addComponent(selectButton)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(cancelButton)
            .addContainerGap())))
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(availableLabel)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(selectButton)
            .addComponent(cancelButton))
            .addContainerGap())
            .addComponent(filterControlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
    );

    pack();

    // Fixed component names allow lookup by name; NOI18N marks these strings as not for
    // translation.
    availableLabel.setName("SingleLineSelectorDialog.availableLabel"); // NOI18N
    cancelButton.setName("SingleLineSelectorDialog.cancelButton"); // NOI18N
    filterControlPanel.setName("SingleLineSelectorDialog.filterControlPanel"); // NOI18N
    scrollPane.setName("SingleLineSelectorDialog.scrollPane"); // NOI18N
    selectButton.setName("SingleLineSelectorDialog.selectButton"); // NOI18N
    table.setName("SingleLineSelectorDialog.table"); // NOI18N
  }

  private void tableMouseClicked(MouseEvent evt) {
    // Only a double click on a selected row counts; with no selection getSelectedRow returns -1,
    // which would be an invalid catalogue index.
    if (evt.getClickCount() > 1 && table.getSelectedRow() >= 0) {
      selectButtonActionPerformed(null);
    }
  }

  /**
   * The event argument is unused, so the double-click path can pass null; the dialog is disposed
   * before the result is published.
   */
  private void selectButtonActionPerformed(ActionEvent evt) {
    dispose();
    if (publisher != null) {
      List<SpectralLine> selected = new ArrayList<SpectralLine>();
      // The table's selected row index is used directly as the catalogue index; single selection
      // yields exactly one line.
      selected.add(catalogue.get(table.getSelectedRow()));
      publisher.publish(selected);
      publisher.complete();
    }
  }

  /**
   * Ends the exchange with nothing published.
   */
  private void cancelButtonActionPerformed(ActionEvent evt) {
    dispose();
    if (publisher != null) {
      publisher.complete();
    }
  }

  /**
   * dispose() does not fire windowClosing, so Select and Cancel do not reach this method and each
   * path completes the publisher once.
   */
  private void formWindowClosing(WindowEvent evt) {
    if (publisher != null) {
      publisher.complete();
    }
  }

  /**
   * Enables Select exactly when the selection is non-empty, so it never acts with row -1.
   */
  private class SelectButtonEnabler implements ListSelectionListener {

    @Override
    public void valueChanged(ListSelectionEvent e) {
      if (((ListSelectionModel) e.getSource()).isSelectionEmpty()) {
        selectButton.setEnabled(false);
      } else {
        selectButton.setEnabled(true);
      }
    }
  }

  /**
   * The auto-filter check box is enabled only when lo1 is non-null; lo2 and autoLockout are handed
   * to the panel together.
   */
  public void setLOFrequencies(Frequency lo1, Frequency lo2, boolean autoLockout) {
    filterControlPanel.setLo1(lo1);
    filterControlPanel.setLo2(lo2, autoLockout);
    filterControlPanel.enableAutoFilterCheckBox(lo1 != null);
  }

  // Variables declaration
  private JLabel availableLabel;
  private FilteredCatalogueControlPanel filterControlPanel;
  private JScrollPane scrollPane;
  private JTable table;
  private JButton selectButton;
  private JButton cancelButton;
  // End of variables declaration
}
