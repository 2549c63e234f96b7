/*
 * Drives the continuum spectral setup editor of a science goal on the event thread and checks that
 * its band combo and typed frequency write through to the setup document. The setup goes into a
 * model, the model into an SfiSpectralSetupEditor, and the nested ObservingFrequencyEditor and its
 * controls are found by searching the component tree. Choosing a band replaces the representative
 * frequency, and a typed value is kept only when it lies in a band. Switching to full
 * polarization, or to the VLBI proposal type and view, shrinks the band list. In the VLBI case the
 * frequency is moved and typing is disabled.
 */
package alma.obsprep.ot.editors.valuetypes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews;
import alma.valuetypes.Frequency;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** The single continuum frequency of a spectral setup: bands by polarization and view, typed frequencies checked. */
class ObservingFrequencyEditorTest {

	@Test
	void bandsFollowThePolarizationAndTheViewAndFrequenciesOutsideBandsAreRefused() throws Exception {
		// The goal lives in a proposal whose type is switched to VLBI further down, so that change
		// reaches the same setup.
		ObsProposal proposal = ObsProposal.createObsProposal();
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		proposal.addAbstractScienceGoal(goal);
		SpectralSetupParameters setup = goal.getSpectralSetupParameters();
		setup.setType(SpectralSetupParameters.TYPE_CONTINUUM);
		// 233 GHz puts the editor on band 6 when the document is set, as the selected item shows.
		setup.setRepresentativeFrequency(Frequency.createFrequencyGHZ(233.0));
		Widgets.onEdt(() -> {
			SpectralSetupParametersModel model = new SpectralSetupParametersModel(null);
			SfiSpectralSetupEditor editor = new SfiSpectralSetupEditor(model);
			// The document is set only after the editor is built, so the editor's controls fill
			// from it through the model.
			model.setDocument(setup);
			ObservingFrequencyEditor frequency = Widgets.all(editor, ObservingFrequencyEditor.class).get(0);
			JComboBox<?> bands = Widgets.all(frequency, JComboBox.class).stream()
					.filter(c -> "observingFrequencyEditor.standardFrequencyBandJComboBox".equals(c.getName())).findFirst().get();
			assertEquals(6, bands.getItemCount());
			assertEquals(6, bands.getSelectedItem());

			// Selecting band 3 replaces the representative frequency with 97.5 GHz at once.
			bands.setSelectedItem(3);
			assertEquals(97.5, setup.getRepresentativeFrequency().getContentInGHz(), 1e-9);
			ValueUnitPairEditor typed = Widgets.all(frequency, ValueUnitPairEditor.class).get(0);
			// 1200 lies in no band, so the setup keeps 97.5; the in-band value 101.5 below is
			// stored.
			Widgets.enter(typed.getInput(), "1200");
			assertEquals(97.5, setup.getRepresentativeFrequency().getContentInGHz(), 1e-9);
			Widgets.enter(typed.getInput(), "101.5");
			assertEquals(101.5, setup.getRepresentativeFrequency().getContentInGHz(), 1e-9);

			Widgets.all(editor, JComboBox.class).stream().filter(c -> "SfiSpectralSetupEditor.polarization".equals(c.getName()))
					.findFirst().get().setSelectedItem(SpectralSetupParameters.POLARISATION_FULL);
			// Full polarization leaves three bands in the list.
			assertEquals(3, bands.getItemCount());

			proposal.setProposalType(ObsProposal.PROPOSALTYPE_VLBI);
			// Both the proposal type and the view are changed before checking: two bands remain,
			// the frequency moves to 93.1 GHz and the typed input is disabled.
			editor.configureEditorForView(ScienceGoalEditorSubviews.VLBI);
			assertEquals(2, bands.getItemCount());
			assertEquals(93.1, setup.getRepresentativeFrequency().getContentInGHz(), 1e-9);
			assertFalse(typed.getInput().isEnabled());
		});
	}
}
