/*
 * Checks the amplitude-calibrator parameter editor. Its name field writes into the parameters, and
 * its Adjust Subscan button rounds the subscan duration to whole correlator integrations. The
 * parameters are linked to a target that uses a BL spectral spec, and the adjustment follows that
 * spec's correlator. The test checks both the stored duration and the text shown in the editor's
 * third value-unit editor.
 */
package alma.obsprep.ot.editors.schedblock.observingparameters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.schedblock.observingparameters.AmplitudeCalParameterModel;
import alma.valuetypes.Time;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class CalibratorParameterEditorTest {

	@Test
	void adjustingTheSubscanMakesItWholeIntegrationsOfTheTargetsCorrelator() throws Exception {
		SchedBlock sb = SchedBlock.createSchedBlock();
		SpectralSpec spec = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		AmplitudeCalParameters parameters = AmplitudeCalParameters.createAmplitudeCalParameters();
		sb.addSpectralSpec(spec);
		sb.addObservingParameters(parameters);
		Target target = Target.createTarget();
		sb.addTarget(target);
		// The link from target to spectral spec is what gives the adjustment a correlator to take
		// its integration time from.
		target.setSpectralSpec(spec);
		target.addObservingParameters(parameters);
		parameters.setSubScanDuration(Time.createTimeSec(25.0));
		Widgets.onEdt(() -> {
			AmplitudeCalParameterModel model = new AmplitudeCalParameterModel(null);
			CalibratorParameterEditor editor = new CalibratorParameterEditor(model);
			model.setDocument(parameters);
			Widgets.enter(Widgets.all(editor, JTextField.class).get(0), "Amp cal");
			assertEquals("Amp cal", parameters.getName());

			Widgets.all(editor, JButton.class).stream().filter(b -> b.getText().equals("Adjust Subscan")).findFirst().get().doClick();
			// the correlator integrates for 10.08 s: 25 s become three integrations
			assertEquals(30.24, parameters.getSubScanDuration().getContentInUnits(Time.UNIT_S), 1e-9);
			// The third value-unit editor is the subscan field; it must show the adjusted value,
			// not the 25 s that was stored first.
			ValueUnitPairEditor subscan = Widgets.all(editor, ValueUnitPairEditor.class).get(2);
			assertEquals(30.24, Double.parseDouble(subscan.getInput().getText()), 1e-9);
		});
	}
}
