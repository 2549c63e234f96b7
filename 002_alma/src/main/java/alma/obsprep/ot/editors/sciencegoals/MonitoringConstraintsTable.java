/*
 * Shows monitoring constraints in a single-column table in which each row holds one
 * MonitoringConstraint. The constructor sets single-row selection, then installs a
 * MonitoringConstraintEditor as the cell editor and a renderer that writes each constraint as one
 * HTML sentence. The list editor sizes its scroll pane from getPreferredEditorWidth, which reads
 * the preferred width of that cell editor.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.ot.gui.factory.Table;
import alma.valuetypes.Time;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Implements the MonitoringConstraintsTable for rendering the MonitoringConstraintTableModel in a JTable widget.
 */
public class MonitoringConstraintsTable extends Table {
	
	private static final long serialVersionUID = 3900865882362616898L;
	public static final int TABLE_WIDTH = 500;

	/**
	 * Constructor.
	 * @param model - the table model.
	 */
	public MonitoringConstraintsTable(MonitoringConstraintTableModel model) {
		super(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setColumnSelectionAllowed(false);
		getTableHeader().setReorderingAllowed(false);
		setToolTipText("TODO add tooltip");
		setupTableCellEditors();
		setupTableCellRenderers();
	}


	/**
	 * Sets up an editor.
	 */
	private  void setupTableCellEditors() {
		MonitoringConstraintTableModel model = (MonitoringConstraintTableModel)getModel();
		// The column is found by its header title, which is the only column name the table model
		// reports.
		TableColumn col = getColumn(MonitoringConstraintTableModel.MONITORING_CONSTRAINT_TITLE);
		MonitoringConstraintEditor mce = new MonitoringConstraintEditor(model.getModel());
		// Editing starts only on a double click, so a single click just selects the row, as the
		// cell tooltip says.
		mce.setClickCountToStart(2);
		col.setCellEditor(mce);
	}


	private void setupTableCellRenderers() {
		DefaultTableCellRenderer tpRenderer = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 3474423374972813684L;

			String sdfStr = "yyyy-MM-dd HH:mm";
			// The formatter belongs to this renderer and formats the fixed start to the minute.
			SimpleDateFormat sdf = new SimpleDateFormat(sdfStr);


			public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

				String text;
				String tableRendererTooltip = "Click on row to select, double click to change any of the values";
				
				setToolTipText(tableRendererTooltip);

				// The base call applies the selection colours and focus state; the HTML text set
				// below then replaces the default text.
				super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
				MonitoringConstraint mc =  (MonitoringConstraint)obj;
				text = "<html>";

				Time monitoringlength = mc.getMonitoringLength();
				Time cycletime = mc.getCycleTime();
				Time allowedmargin = mc.getAllowedMargin();
				
				// A start date is shown only when the fixed-start flag is present, true and the
				// start time is not empty; otherwise the row reads "Arbitrary start".
				if(mc.hasIsFixedStart() && true==mc.getIsFixedStart() && !"".equals(mc.getStartTime())){
					text += "Start date of ";
					text += sdf.format(mc.getStartTimeAsDate());
				}
				else{
					text += "Arbitrary start ";
				}

				//maybe we could instead determine if the value is set one, that will be more civilized than just calling getContent and checking if greater than zero, but that is for later
				if(monitoringlength.getContent()>0.0) {
					text += " with a monitoring length of ";
					text += monitoringlength.getContent();
					text += " ";
					text += monitoringlength.getUnit();
				}

				// Each clause appears only when its value is positive, so an arbitrary start with
				// a length of 2.0 and no cycle time or margin reads "Arbitrary start  with a
				// monitoring length of 2.0", then the unit.
				if(cycletime.getContent()>0.0) {
					text += " and a cycle time of ";
					text += cycletime.getContent();
					text += " ";
					text += cycletime.getUnit();
				}

				if(allowedmargin.getContent()>0.0) {
					text += " with a margin of &plusmn; ";
					text += allowedmargin.getContent();
					text += " ";
					text += allowedmargin.getUnit();
				}

				text += "</html>";
				setText(text);
				return this;
			}
		};

		TableColumn column = getColumn(MonitoringConstraintTableModel.MONITORING_CONSTRAINT_TITLE);
		column.setCellRenderer(tpRenderer);
	}

	
    // The preferred width of the column's cell editor.
	public int getPreferredEditorWidth() {
		// Casts the column's editor to MonitoringConstraintEditor, so it relies on
		// setupTableCellEditors having installed one.
		return  ((MonitoringConstraintEditor)getColumn(MonitoringConstraintTableModel.MONITORING_CONSTRAINT_TITLE).getCellEditor()).getPreferredSize().width; 
	}
}
