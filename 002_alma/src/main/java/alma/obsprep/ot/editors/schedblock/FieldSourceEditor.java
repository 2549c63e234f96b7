/*
 * Edits a field source in three groups: its names, coordinates and pattern kind; a cross pattern
 * sub-editor; and a table of source properties with an Add button. The sub-editor is registered as
 * a sub-view on the field source model's cross-pattern model. The update override shows the
 * sub-editor only when the pattern field holds CROSS. Both the sub-editor and the table are built
 * during build, which runs before the model is published.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.bo.schedblock.FieldPattern.FieldPatternType;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.schedblock.FieldSourceModel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * Editor of a field source: names, coordinates, the kind of field pattern (with the cross pattern
 * editor when it is a cross) and the source properties.
 */
public class FieldSourceEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept so that update can show or hide the sub-editor whenever the pattern changes.
	 */
	private CrossPatternEditor crossPatternEditor;

	public FieldSourceEditor(FieldSourceModel model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void build() {
		// The name passed here comes back as the argument of addComponents, which also uses it as
		// the component name.
		build("FieldSourceEditor");
	}

	@Override
	protected void addComponents(String name) {
		setName(name);
		FieldSourceModel model = (FieldSourceModel) getModel();
		JPanel group = createNewGroup();
		GridBagLayout l = createNewLayout(group);
		GridBagConstraints c = createNewConstraints();
		addTextComponent(group, l, c, FieldSourceModel.NAME_FID, "Name", "The name of the field source");
		addTextComponent(group, l, c, FieldSourceModel.SOURCE_NAME_FID, "Source Name", "The name of the source on the sky");
		addLabeledComponent(group, l, c, "Coordinates", makeSkyCoordsEditor(model.getCoordinatesModel(), "Where the source is"));
		// The choices are every FieldPatternType constant, in declaration order.
		addComboBox(group, l, c, FieldSourceModel.PATTERN_FID, "Field Pattern", "How the field is observed", FieldPatternType.values());
		addNonCollapsingGroup(group, "Field Source");

		// The sub-editor works on the cross-pattern model that this field source model supplies.
		crossPatternEditor = new CrossPatternEditor(model.getCrossPatternModel());
		registerSubView(crossPatternEditor);
		addNonCollapsingGroup(crossPatternEditor, "Cross Pattern");

		JPanel properties = createNewGroup();
		GridBagLayout pl = createNewLayout(properties);
		GridBagConstraints pc = createNewConstraints();
		// The table starts with an empty model and is registered below to the source-properties
		// field.
		Table table = new Table(new DefaultTableModel());
		table.setName("FieldSourceEditor.sourceProperties");
		table.setPreferredScrollableViewportSize(new Dimension(600, 60));
		register(table, FieldSourceModel.SOURCE_PROPERTIES_FID);
		addComponent(properties, pl, pc, new ScrollWhenFocusedPane(table));
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(makeButton(FieldSourceModel.ADD_PROPERTY_FID, "Add", "Add a source property"));
		addComponent(properties, pl, pc, buttons);
		addNonCollapsingGroup(properties, "Source Properties");
	}

	/** The cross pattern editor is shown only for a cross. */
	@Override
	public void update(FieldID fid, Object value) {
		// The superclass handles the field first; this method then only toggles visibility for the
		// pattern field.
		super.update(fid, value);
		// Any value other than CROSS, including null, hides the cross editor; revalidate then lays
		// the panel out again.
		if (fid == FieldSourceModel.PATTERN_FID) {
			crossPatternEditor.setVisible(value == FieldPatternType.CROSS);
			revalidate();
		}
	}
}
