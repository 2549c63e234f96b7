/*
 * Builds two titled groups for one field model. One holds the pointings: a mosaic flag, a
 * pointing-pattern sub-editor and add/delete buttons. The other holds a rectangle's centre offset,
 * sides, angle and spacing. update shows one group and hides the other whenever the field type
 * arrives, so it relies on build having created both before the constructor publishes.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.schedblock.PointingPatternEditor;
import alma.obsprep.ot.editors.valuetypes.CoordsEditor;
import alma.obsprep.ot.models.sciencegoals.FieldModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Editor of the fields of a target (a {@link FieldModel}): its pointings (added and deleted with
 * buttons) and whether they are mosaiced, or its rectangle; only the kind of the target's field
 * type shows.
 */
@SuppressWarnings("serial")
public class FieldEditor extends EditorWithGridBagLayout {

	/**
	 * Kept as fields so update can switch their visibility.
	 */
	private JPanel pointings;
	private JPanel rectangle;

	public FieldEditor(FieldModel model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void build() {
		build("Field");
	}

	@Override
	protected void addComponents(String title) {
		FieldModel model = (FieldModel) getModel();
		pointings = createNewGroup();
		GridBagLayout l = createNewLayout(pointings);
		GridBagConstraints c = createNewConstraints();
		addBooleanComponent(pointings, l, c, FieldModel.FID_MOSAIC, "Custom Mosaic", "Mosaic the pointings together");
		PointingPatternEditor pattern = new PointingPatternEditor(model.getPointingPatternModel());
		registerSubView(pattern);
		addComponent(pointings, l, c, pattern);
		JPanel buttons = new JPanel();
		buttons.add(makeButton(FieldModel.FID_ADD_POINTING, "Add Pointing", "Add a pointing at the source"));
		buttons.add(makeButton(FieldModel.FID_DELETE_POINTING, "Delete Pointing", "Delete the last pointing"));
		addComponent(pointings, l, c, buttons);
		addNonCollapsingGroup(pointings, "Pointings");

		// A fresh layout and constraints, so the rectangle's rows start from the top of their own
		// group.
		rectangle = createNewGroup();
		l = createNewLayout(rectangle);
		c = createNewConstraints();
		CoordsEditor centre = new CoordsEditor(model.getCentreModel());
		registerSubView(centre);
		addLabeledComponent(rectangle, l, c, "Offset of the centre", centre);
		addValueUnitPair(rectangle, l, c, model.getLongModel(), "Long side", "The length of the long side");
		addValueUnitPair(rectangle, l, c, model.getShortModel(), "Short side", "The length of the short side");
		addValueUnitPair(rectangle, l, c, model.getPositionAngleModel(), "Position angle", "The position angle of the long side");
		addValueUnitPair(rectangle, l, c, model.getSpacingModel(), "Spacing", "The spacing of the pointings");
		addNonCollapsingGroup(rectangle, "Rectangle");
	}

	@Override
	public void update(FieldID fid, Object value) {
		if (fid == FieldModel.FID_FIELD_TYPE) {
			// equals is called on the constant, so a null or any other type gives false and shows
			// the pointings.
			boolean isRectangle = TargetParameters.TYPE_F_SINGLERECTANGLE.equals(value);
			rectangle.setVisible(isRectangle);
			pointings.setVisible(!isRectangle);
			// Revalidating makes the layout account for the group that appeared or vanished.
			revalidate();
		}
		// Always passed on, so the base editor still handles every id, the field type included.
		super.update(fid, value);
	}
}
