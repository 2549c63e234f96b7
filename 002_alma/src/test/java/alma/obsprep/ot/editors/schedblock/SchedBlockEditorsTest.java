/*
 * Opens a project through the main window and selects tree nodes one after another. Each step
 * checks the editor that becomes the current view and writes one value through it. The nodes are
 * the spectral spec, the field source, the focus-calibration parameters and the folder that holds
 * the parameters. All business objects are built off the EDT before the window exists. The gui
 * field is set in the first onEdt block, and select and every later block read it. Some
 * model-state assertions run outside the onEdt blocks, after the change has been made on the EDT.
 */
package alma.obsprep.ot.editors.schedblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.CrossPattern;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.actions.OusComponentProtect;
import alma.obsprep.ot.editors.schedblock.observingparameters.FocusCalParameterEditor;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.valuetypes.Frequency;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** The editors of the parts of a scheduling block and of their folders, as the main window shows them when their node is selected. */
class SchedBlockEditorsTest {

	/**
	 * Assigned inside the first onEdt lambda, because a local variable could not be assigned from
	 * inside the lambda.
	 */
	private ObservingToolGui gui;

	/**
	 * Expands the tree down to the object's node and selects that node. Both steps run on the EDT,
	 * and the current view read afterwards is the selected object's editor.
	 */
	private void select(BusinessObject bo) throws Exception {
		Widgets.onEdt(() -> {
			ProjectTree tree = gui.getPrimaryTree();
			tree.expand(bo);
			tree.select(new TreePath(tree.findNodeRepresentingBo(bo).getPath()));
		});
	}

	@Test
	void spectralSpecsFieldSourcesAndCalibratorParametersGetTheirEditors() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
		project.getObsProgram().getObsPlan().addObsUnitSet(ous);
		SchedBlock sb = SchedBlock.createSchedBlock();
		ous.addSchedBlock(sb);
		SpectralSpec spec = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		spec.getFrequencySetup().setReceiverBand("ALMA_RB_06");
		spec.getFrequencySetup().setRestFrequency(Frequency.createFrequencyGHZ(230.5));
		sb.addSpectralSpec(spec);
		FieldSource source = FieldSource.createFieldSource();
		source.setFieldPattern(CrossPattern.createCrossPattern());
		sb.addFieldSource(source);
		FocusCalParameters focus = FocusCalParameters.createFocusCalParameters();
		sb.addObservingParameters(focus);
		Widgets.onEdt(() -> {
			gui = new ObservingToolController().getGui();
			// the user lifts the write protection of the observing plan (a preference)
			OusComponentProtect.setOusComponentProtectPreference(false);
			// The preference is turned off before the project opens. It is turned back on only at
			// the very end of the test.
			gui.openProject(project);
		});

		select(spec);
		SpectralSpecEditor specEditor = (SpectralSpecEditor) gui.getCurrentView();
		Widgets.onEdt(() -> {
			Widgets.all(specEditor, JButton.class).stream().filter(b -> "Add".equals(b.getText())).findFirst().get().doClick();
			JTable baseBands = Widgets.all(specEditor, BaseBandConfigTable.class).get(0);
			// The new baseband takes its displayed centre from the spec's 230.5 GHz rest
			// frequency.
			assertEquals("230.50000 GHz", Cells.shown(baseBands, 0, 1));
		});
		assertEquals(1, spec.getBaseBandConfigCount());
		Widgets.onEdt(() -> {
			JComboBox<?> band = Widgets.all(specEditor, JComboBox.class).get(0);
			// The combo shows only the band number: "6" for ALMA_RB_06, and choosing "3" stores
			// ALMA_RB_03.
			assertEquals("6", band.getSelectedItem());
			band.setSelectedItem("3");
		});
		assertEquals("ALMA_RB_03", spec.getReceiverBandName());

		select(source);
		FieldSourceEditor sourceEditor = (FieldSourceEditor) gui.getCurrentView();
		// A field source with a cross pattern must show the cross-pattern editor.
		Widgets.onEdt(() -> assertTrue(Widgets.all(sourceEditor, CrossPatternEditor.class).get(0).isVisible()));

		select(focus);
		FocusCalParameterEditor focusEditor = (FocusCalParameterEditor) gui.getCurrentView();
		Widgets.onEdt(() -> Widgets.enter(Widgets.all(focusEditor, JTextField.class).get(0), "Focus"));
		assertEquals("Focus", focus.getName());

		// the folder of the observing parameters lists them in a summary table, whose cells are not edited
		select(((ProjectTreeNode) gui.getPrimaryTree().findNodeRepresentingBo(focus).getParent()).getBusinessObject());
		Widgets.onEdt(() -> {
			JTable table = Widgets.all(gui.getCurrentView(), JTable.class).get(0);
			assertEquals("Name", table.getColumnName(1));
			assertEquals("FocusCalParameters", table.getValueAt(0, 0));
			assertEquals("Focus", table.getValueAt(0, 1));
			// editCellAt returns false, which is how the test checks that the summary cells cannot
			// be edited.
			assertFalse(table.editCellAt(0, 1));
		});
		// Restores the protection preference that was turned off before the project opened.
		OusComponentProtect.setOusComponentProtectPreference(true);
	}
}
