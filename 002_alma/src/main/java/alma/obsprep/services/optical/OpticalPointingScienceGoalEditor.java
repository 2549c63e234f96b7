package alma.obsprep.services.optical;

import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.MultiPageEditor;

/**
 * The editor of an optical pointing science goal; its pages are not transferred to other goals.
 */
public class OpticalPointingScienceGoalEditor extends MultiPageEditor {

	public OpticalPointingScienceGoalEditor(Model model) {
		super(model);
	}

	/**
	 * Adds no pages of its own.
	 */
	protected void build() {
	}
}
