/*
 * Lays out the search criteria of a calibrator query, binding each widget either to a sub-model of
 * the expert model or to one of the three field ids declared here. The catalogue combo box and the
 * source limit are bound by field id. The cone centre and the flux, frequency and time ranges are
 * bound to sub-models that the model itself supplies. The Search button sends filterFID, and the
 * Max. sources field is checked only when it loses focus.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.verifiers.IntegerVerifier;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.services.experts.CalibratorExpert;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor of the criteria of a calibrator query (of a {@link CalibratorExpertModel}): the catalogue,
 * the search cone, the ranges of flux, frequency and time since the measurement, and the number of
 * sources; its Search button runs the query.
 */
public class QuerySourceEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * These ids are public and static, so the same objects identify the fields to the model and to
	 * any other class that checks them.
	 */
	public static final FieldID catlocFID = new FieldID("QuerySourceEditor.catalogueLocation");
	public static final FieldID filterFID = new FieldID("QuerySourceEditor.search");
	public static final FieldID maxSourcesFID = new FieldID("QuerySourceEditor.maxSources");

	public QuerySourceEditor(CalibratorExpertModel model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void build() {
		super.build("Search Criteria");
	}

	@Override
	protected void addComponents(String name) {
		CalibratorExpertModel model = (CalibratorExpertModel) getModel();
		JPanel p = createNewGroup();
		GridBagLayout l = createNewLayout(p);
		GridBagConstraints c = createNewConstraints();
		// The choices are the names of the catalogues that SourceCatalog.available reports, in the
		// order it reports them.
		addComboBox(p, l, c, catlocFID, "Catalogue", "The source catalogue to search",
				CalibratorExpert.SourceCatalog.available().stream().map(CalibratorExpert.SourceCatalog::getName).toArray());
		addLabeledComponent(p, l, c, "Search centre", makeSkyCoordsEditor(model.getCentreModel(), "The centre of the search cone"));
		// Each range bound is a value-and-unit pair bound to its own sub-model, so it needs no
		// field id of its own.
		addValueUnitPair(p, l, c, model.getRadiusModel(), "Search radius", "The radius of the search cone (0: the whole sky)");
		addValueUnitPair(p, l, c, model.getMinFluxModel(), "Min. flux", "The smallest flux density measured");
		addValueUnitPair(p, l, c, model.getMaxFluxModel(), "Max. flux", "The largest flux density measured (0: no limit)");
		addValueUnitPair(p, l, c, model.getMinFrequencyModel(), "Min. frequency", "The lowest frequency of a measurement");
		addValueUnitPair(p, l, c, model.getMaxFrequencyModel(), "Max. frequency", "The highest frequency of a measurement (0: no limit)");
		addValueUnitPair(p, l, c, model.getMinTimeModel(), "Min. time since observed", "The least age of a measurement");
		addValueUnitPair(p, l, c, model.getMaxTimeModel(), "Max. time since observed", "The largest age of a measurement (0: no limit)");
		JTextField maxSources = addTextComponent(p, l, c, maxSourcesFID, "Max. sources", "The largest number of sources found (0: no limit)");
		// Accepts whole numbers from 0 to 10000 and checks them when focus leaves the field; for
		// example, 20000 falls outside that range.
		setVerifier(maxSources, FOCUSLOST_VERIFIER, new IntegerVerifier(this, maxSources, 0, 10000));
		JButton search = makeButton(filterFID, "Search", "Search the catalogue for sources that meet the criteria");
		search.setName("QuerySourceEditor.search");
		// These settings stay on the shared constraints, but only the button is added after them,
		// so it keeps its own size and sits at the right.
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.EAST;
		addComponent(p, l, c, search);
		addNonCollapsingGroup(p, name);
	}
}
