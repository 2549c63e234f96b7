package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.guiutil.ColumnResizer;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.misc.SummaryTableModel;
import alma.obsprep.ot.models.schedblock.SubSBCollectionModel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A folder of the parts of a scheduling block (a {@link SubSBCollectionModel}): the summary table of
 * its parts, the columns sized by their sample values, or why there is none.
 */
@SuppressWarnings("serial")
public class SubSBCollectionEditor extends Editor {

	public SubSBCollectionEditor(SubSBCollectionModel model) {
		super(model);
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		setName("SubSBCollectionEditor");
		// The description explains why there is no table when there is none.
		JLabel description = new JLabel();
		register(description, SubSBCollectionModel.DESCRIPTION_FID);
		add(description, BorderLayout.NORTH);
		Table table = new Table(new DefaultTableModel());
		table.setName("SubSBCollectionEditor.table");
		register(table, SubSBCollectionModel.TABLE_FID);
		add(new ScrollWhenFocusedPane(table), BorderLayout.CENTER);
	}

	@Override
	public void update(FieldID fid, Object value) {
		// The superclass installs the new table model first, so the columns are sized on the new
		// columns.
		super.update(fid, value);
		// Only a summary table carries sample values. Any other value leaves the column widths
		// alone.
		if (value instanceof SummaryTableModel) {
			ColumnResizer.initColumnSizes((JTable) retrieve(SubSBCollectionModel.TABLE_FID), ((SummaryTableModel) value).getLongValues());
		}
	}
}
