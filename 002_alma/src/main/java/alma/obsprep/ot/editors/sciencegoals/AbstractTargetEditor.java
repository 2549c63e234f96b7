package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.models.sciencegoals.TargetParametersModel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base of the editors of a target (a {@link TargetParametersModel}): a group with the source's
 * name, coordinates, proper motion and (when wanted) velocity, to which a subclass adds its own
 * components with addExtraComponents. The subclass sets the model, builds and publishes.
 */
@SuppressWarnings("serial")
public abstract class AbstractTargetEditor extends EditorWithGridBagLayout {

	private final boolean withVelocity;

	/**
	 * The model is neither kept nor set here. The subclass sets it, builds and publishes after
	 * this constructor, so withVelocity is already fixed when addComponents reads it.
	 */
	protected AbstractTargetEditor(Model model, boolean withVelocity) {
		super();
		this.withVelocity = withVelocity;
	}

	@Override
	protected void build() {
		build("Source");
	}

	@Override
	protected void addComponents(String title) {
		TargetParametersModel model = (TargetParametersModel) getModel();
		JPanel group = createNewGroup();
		GridBagLayout l = createNewLayout(group);
		GridBagConstraints c = createNewConstraints();
		// These component names keep the prefix TargetParametersEditor whichever subclass builds
		// the editor.
		addTextComponent(group, l, c, TargetParametersModel.SOURCE_NAME_FID, "Source Name", "The name of the source")
				.setName("TargetParametersEditor.sourceName");
		JButton resolve = makeButton(TargetParametersModel.RESOLVE_FID, "Resolve", "Take the position that the name resolver gives for the source name");
		resolve.setName("TargetParametersEditor.resolve");
		JPanel resolvePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		resolvePanel.add(resolve);
		addLabeledComponent(group, l, c, "", resolvePanel);
		addLabeledComponent(group, l, c, "Coordinates", makeSkyCoordsEditor(model.getSkyCoordsModel(), "The position of the source"));
		addValueUnitPair(group, l, c, model.getPmRAModel(), "PM RA", "The proper motion in right ascension");
		addValueUnitPair(group, l, c, model.getPmDecModel(), "PM Dec", "The proper motion in declination");
		if (withVelocity)
			addLabeledComponent(group, l, c, "Velocity", makeVelocityEditor(model.getVelocityModel(), "The velocity of the source"));
		addExtraComponents(group, l, c);
		addNonCollapsingGroup(group, title);
	}

	/** Resolve takes the source name as typed, also when it was not entered yet. */
	@Override
	public Object widgetUpdated(FieldID fid, Object value) {
		// Field IDs are compared by identity. The value is passed on unchanged for every field.
		if (fid == TargetParametersModel.RESOLVE_FID)
			commit();
		return value;
	}

	/** Adds the components of the subclass to the source's group; by default none. */
	protected void addExtraComponents(JPanel parent, GridBagLayout gridbagLayout, GridBagConstraints gridbagConstraints) {
	}

	/** Radio buttons for the field, each with its tool tip (by index). */
	protected OTButtonGroup makeOTButtonGroup(FieldID fid, String[] labels, String[] toolTips) {
		OTButtonGroup group = new OTButtonGroup(labels);
		initEvents(group, fid);
		// The loop stops at the shorter array, so a label without a tool tip keeps none.
		for (int i = 0; i < labels.length && i < toolTips.length; i++)
			group.find(labels[i]).setToolTipText(toolTips[i]);
		return group;
	}

	/** Lays the collection out side by side in the next row. */
	protected void addComponentArray(JPanel parent, GridBagLayout gridbagLayout, GridBagConstraints gridbagConstraints,
			ComponentCollection collection) {
		// A clone is used so the caller's gridx, gridwidth, weightx and insets stay as they were;
		// only its gridy is advanced.
		GridBagConstraints k = (GridBagConstraints) gridbagConstraints.clone();
		for (int i = 0; i < collection.size(); i++) {
			k.gridx = i;
			boolean last = i == collection.size() - 1;
			// The last component ends the row and takes all spare width, while the others keep
			// their widths. For three components gridx is 0, 1, 2 and gridwidth is 1, 1,
			// REMAINDER.
			k.gridwidth = last ? GridBagConstraints.REMAINDER : 1;
			k.weightx = last ? 1 : 0;
			// The left inset is that component's own gap; the right inset is always 4.
			k.insets = new Insets(gridbagConstraints.insets.top, collection.getGap(i), gridbagConstraints.insets.bottom, 4);
			gridbagLayout.setConstraints(collection.get(i), k);
			parent.add(collection.get(i));
		}
		// Each call takes exactly one row, even for an empty collection.
		gridbagConstraints.gridy++;
	}
}
