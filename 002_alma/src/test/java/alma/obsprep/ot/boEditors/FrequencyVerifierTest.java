/*
 * Checks that a frequency editor with a focus-lost FrequencyVerifier writes a typed value into its
 * frequency only when that value falls in a receiver band. Text is entered into the editor's
 * field, and the underlying Frequency object is read back after each entry.
 */
package alma.obsprep.ot.boEditors;

import static alma.obsprep.guiutil.mvc.Widgets.enter;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Frequency;

import org.junit.jupiter.api.Test;

class FrequencyVerifierTest {

	@Test
	void onlyFrequenciesOfAReceiverBandAreTaken() throws Exception {
		InitServices.initModelSupportClasses();
		onEdt(() -> {
			Frequency f = Frequency.createFrequency(100, Frequency.UNIT_GHZ);
			ValueUnitPairEditor editor = new ValueUnitPairEditor(new ValueUnitPairModel(f));
			editor.setVerifier(Editor.FOCUSLOST_VERIFIER, new FrequencyVerifier(editor, false));
			// 1000 GHz is refused, so the content stays at 100.
			enter(editor.getInput(), "1000");
			assertEquals(100, f.getContent(), 0);
			enter(editor.getInput(), "230.5");
			assertEquals(230.5, f.getContent(), 0);
			// The unit change shows up in the stored content: 230.5 GHz now reads 230500 in MHz.
			editor.getUnits().setSelectedItem(Frequency.UNIT_MHZ);
			enter(editor.getInput(), "0");
			// The 0 typed in MHz is refused, leaving 230500.
			assertEquals(230500, f.getContent(), 1e-6);
		});
	}
}
