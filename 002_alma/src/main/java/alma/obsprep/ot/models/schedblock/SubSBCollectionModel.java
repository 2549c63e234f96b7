package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.SubSBCollection;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.misc.ObservingParametersSummaryTableColumns;
import alma.obsprep.ot.models.misc.SummaryTableColumns;
import alma.obsprep.ot.models.misc.SummaryTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * Model of a folder of the parts of a scheduling block (a {@link SubSBCollection} in the project
 * tree). The folder of observing parameters publishes them as a summary table, a row for each
 * through its {@link ObservingParametersSummaryTableColumns}; a folder of another kind has no
 * summary yet, and publishes an empty table and says so.
 */
public class SubSBCollectionModel extends Model {

	public static final FieldID TABLE_FID = new FieldID(SubSBCollectionModel.class, "table");
	public static final FieldID DESCRIPTION_FID = new FieldID(SubSBCollectionModel.class, "description");

	public SubSBCollectionModel(SubSBCollection folder) {
		super(folder);
	}

	@Override
	public void publish() {
		SubSBCollection folder = (SubSBCollection) getDocument();
		if (folder == null) {
			return;
		}
		// The kind is compared by class identity, so only a folder of observing parameters gets a
		// summary.
		if (folder.getKind() != ObservingParameters.class) {
			// An empty table is published rather than none, so it replaces any earlier one.
			publish(TABLE_FID, new DefaultTableModel());
			publish(DESCRIPTION_FID, "There is no summary of this kind of object yet.");
			return;
		}
		List<SummaryTableColumns> rows = new ArrayList<SummaryTableColumns>();
		// One row for each observing parameters of the folder's scheduling block, in the block's
		// order.
		for (ObservingParameters p : folder.getSchedBlock().getObservingParameters()) {
			rows.add(new ObservingParametersSummaryTableColumns(p));
		}
		publish(TABLE_FID, new SummaryTableModel(new ObservingParametersSummaryTableColumns(null), rows));
		// An empty description clears the message shown for other kinds of folder.
		publish(DESCRIPTION_FID, "");
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		// Read only, so nothing is stored.
		return value;
	}
}
