package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.valuetypes.ObservingFrequencyEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The spectral setup of a science goal (a {@link SpectralSetupParametersModel}): its type and
 * polarization, and either the representative frequency or, for a single continuum, the observing
 * frequency editor, which follows the view of the goal (standard, VLBI or solar).
 */
@SuppressWarnings("serial")
public class SfiSpectralSetupEditor extends EditorWithGridBagLayout {

	public static final FieldID FID_TYPE = new FieldID(SfiSpectralSetupEditor.class, "type");
	public static final FieldID FID_POLARIZATION = new FieldID(SfiSpectralSetupEditor.class, "polarization");

	private ObservingFrequencyEditor frequencyEditor;
	private JPanel continuum;
	private ValueUnitPairEditor representativeFrequency;

	public SfiSpectralSetupEditor(SpectralSetupParametersModel model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void build() {
		build("Spectral Setup");
	}

	@Override
	protected void addComponents(String title) {
		SpectralSetupParametersModel model = (SpectralSetupParametersModel) getModel();
		JPanel group = createNewGroup();
		GridBagLayout l = createNewLayout(group);
		GridBagConstraints c = createNewConstraints();
		JComboBox type = addComboBox(group, l, c, FID_TYPE, "Spectral type", "Spectral windows, a single continuum or a spectral scan",
				SpectralSetupParameters.getKnownTypeList());
		type.setName("SfiSpectralSetupEditor.type");
		addComboBox(group, l, c, FID_POLARIZATION, "Polarization", "The polarization products to observe",
				SpectralSetupParameters.getKnownPolarisationList()).setName("SfiSpectralSetupEditor.polarization");
		representativeFrequency = addValueUnitPair(group, l, c, model.getRepresentativeFrequencyModel(), "Representative frequency",
				"The rest frequency at which the sensitivity is wanted");
		addComponent(group, l, c, alma.obsprep.services.experts.spectralline.gui.SpectralLineChooser.makeChooser(
				representativeFrequency, () -> model.getSpectralSetupParameters().getSourceVelocity()));
		addNonCollapsingGroup(group, title);

		continuum = createNewGroup();
		l = createNewLayout(continuum);
		c = createNewConstraints();
		frequencyEditor = new ObservingFrequencyEditor(model.getObservingFrequencyModel());
		registerSubView(frequencyEditor);
		addComponent(continuum, l, c, frequencyEditor);
		addNonCollapsingGroup(continuum, "Single Continuum");
	}

	@Override
	public void update(FieldID fid, Object value) {
		if (fid == FID_TYPE) {
			boolean isContinuum = SpectralSetupParameters.TYPE_CONTINUUM.equals(value);
			continuum.setVisible(isContinuum);
			setVisible(representativeFrequency, !isContinuum);
			revalidate();
		}
		super.update(fid, value);
	}

	@Override
	public void configureEditorForView(SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews view) {
		frequencyEditor.configureEditorForView(view);
	}
}
