/*
 * Queries a source catalogue in the background when the model's filter field changes and publishes
 * the result to the calibrator table, or fills the table with known solar system objects when the
 * planet button field changes. A change of the catalogue location field only repoints the shared
 * CalibratorExpert at the named catalogue; a filter change also repoints it before querying. Each
 * query runs in a QueryTask watched by a modal progress monitor. The monitor's cancel event comes
 * back through propertyChange, which cancels the task and clears the table. On success the list is
 * stored in the document and published; on failure null is published after a message dialog.
 */
package alma.obsprep.services.experts.calibrators;

import alma.common.sourcecatalog.CatalogQueryParameters;
import alma.common.sourcecatalog.Measurement;
import alma.common.sourcecatalog.SimpleMeasurement;
import alma.obsprep.bo.obsproject.ICalibratorExpertDocument;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.guiutil.mvc.widgets.IndeterminateProgressMonitor;
import alma.obsprep.ot.editors.obsproject.QuerySourceEditor;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.services.experts.CalibratorExpert;
import alma.obsprep.util.GUIUtilities;

import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The controller part of the MVC implementation for the CalibratorExpert tool.
 * Performs source queries using the services defined in CalibratorExpert, and 
 * updates the table in the view. Also responds to user-initiated cancels of the queries while 
 * they are progressing.
 */
public class CalibratorExpertController implements ModelChangeSubscriber,
		PropertyChangeListener {

	/**
	 * Shared by both the informational and the error dialogs raised when a query fails.
	 */
	private final static DialogId id = new DialogId(
			"CalibratorExpertController.search",
			"Problem encountered while searching for calibrators");

	private final CalibratorExpert calexp = CalibratorExpert.getInstance();

	// Long-running queries in a swing worker with a progress monitor.
	private IndeterminateProgressMonitor progressMonitor;
	/**
	 * Only the most recently started task is kept, so a cancel affects that task alone; it stays
	 * null until the first filter change.
	 */
	private QueryTask task;

	/**
	 * Runs the catalogue query off the event thread in doInBackground and handles the outcome in
	 * done, which SwingWorker calls on the event thread.
	 */
	private class QueryTask extends SwingWorker<List<Measurement>, Void> {
		final CatalogQueryParameters query;
		final CalibratorExpertModel model;

		public QueryTask(CalibratorExpertModel model,
				CatalogQueryParameters query) {
			this.model = model;
			this.query = query;
		}

		@Override
		protected List<Measurement> doInBackground() throws Exception {
			return calexp.query(query);
		}

		@Override
		protected void done() {
			// A cancelled task returns here without touching the document, because propertyChange
			// has already published null for it.
			if (isCancelled() || !getState().equals(StateValue.DONE))
				return;
			try {
				List<Measurement> result = get();
				ICalibratorExpertDocument calibratorDocument = (ICalibratorExpertDocument) model
						.getDocument();
				calibratorDocument.setCalibList(result);
				model.publish(CalibratorExpertEditor.tableFID, result);
			} catch (Exception e) {
				// get wraps the query's exception in an ExecutionException, so getCause is what
				// the query threw; only an IllegalArgumentException whose message contains
				// "Connection error" gets the network hint, and anything else is reported as an
				// error.
				if (e.getCause() instanceof IllegalArgumentException
						&& e.getCause().getMessage().contains("Connection error")) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							GUIUtilities.info(id,
									"Could not contact catalogue server.\nPlease check your network connection.");
							model.publish(CalibratorExpertEditor.tableFID, null);
						}
					});
				} else {
					e.printStackTrace();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							GUIUtilities.error(id,
									"Error while searching for calibrators", e);
							model.publish(CalibratorExpertEditor.tableFID, null);
						}
					});
				}
			}
		}

	}

	/**
	 * Process model changes: query the source catalogue or list the known
	 * solar system objects.
	 */
	@Override
	public void modelChanged(Model eventmodel, FieldID fid, Object fieldValue) {

		final CalibratorExpertModel model = (CalibratorExpertModel) eventmodel;
		final ICalibratorExpertDocument doc = (ICalibratorExpertDocument) model
				.getDocument();

		if (QuerySourceEditor.catlocFID.equals(fid)) {
			calexp.setCatalogueAccess(CalibratorExpert.SourceCatalog.byName(doc
					.getCatalogueLocation()));
		}

		if (QuerySourceEditor.filterFID.equals(fid)) {
			calexp.setCatalogueAccess(CalibratorExpert.SourceCatalog.byName(doc
					.getCatalogueLocation()));
			final CatalogQueryParameters query = doc.getQuery();
			// Each filter change starts a fresh task and replaces the reference, so an earlier
			// task can no longer be cancelled from here.
			task = new QueryTask(model, query);
			progressMonitor = new IndeterminateProgressMonitor(null,
					"Searching ALMA Catalogues", "",
					Dialog.ModalityType.APPLICATION_MODAL);
			// The monitor sends its cancel event to this controller, and the task sends its own
			// property changes to the monitor.
			progressMonitor.addPropertyChangeListener(this);
			task.addPropertyChangeListener(progressMonitor);
			task.execute();
		}

		if (CalibratorExpertEditor.tableFID.equals(fid)) {
			// Nothing to do for table changes.
		}

		if (CalibratorExpertEditor.planetButtonFID.equals(fid)) {
			List<Measurement> list = getSolarSystemMeasurements();
			doc.setCalibList(list);
			model.publish(CalibratorExpertEditor.tableFID, list);
		}

	}

	/**
	 * Listens to the cancel button on our progress dialog and stops any
	 * running query.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Ignores every other property name, and does nothing if no query has been started yet.
		if (evt.getPropertyName().equals("IPM_CANCELLED") && task != null) {
			task.cancel(true);
			// Publishing null clears the table right away instead of waiting for the cancelled
			// task.
			task.model.publish(CalibratorExpertEditor.tableFID, null);
		}
	}

	private static List<Measurement> getSolarSystemMeasurements() {
		List<Measurement> measurements = new ArrayList<Measurement>();
		// Source ids follow list order starting at 1, so with three known objects the ids are 1, 2
		// and 3.
		int id = 1;
		for (String name : FieldSource.getKnownSolarSystemObjectList()) {
			measurements
					.add(new SimpleMeasurement().name(name).sourceId(id++));
		}
		return measurements;
	}

}
