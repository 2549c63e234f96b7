package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;

/**
 * Editor of the two coordinates of a {@link SkyCoordsModel}, whose system is not chosen here
 * (such as the centre of a pattern).
 */
public class CoordsEditor extends SkyCoordsEditor {

	/**
	 * Passing false leaves out the system combo.
	 */
	public CoordsEditor(SkyCoordsModel model) {
		super(model, false);
	}
}
