/*
 * Wraps an observatory goal's XML-bound object. Two factories build goals whose name and purpose
 * are the same constant. The representative frequency is read from the goal's spectral setup. The
 * editor wizard is built on first request and then reused, and instantiated reports the generated
 * ObsUnitSet.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObservatoryGoalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.data.ObservatoryGoalData;
import alma.obsprep.ot.boEditors.AbstractWizard;
import alma.obsprep.ot.boEditors.Wizard;
import alma.valuetypes.Frequency;

import java.util.Collection;
import java.util.Collections;

/**
 * A goal of the observatory itself, such as a calibrator survey.
 */
public class ObservatoryGoal extends ObservatoryGoalData implements CalibratedAbstractScienceGoal {

	public ObservatoryGoal(ObservatoryGoalT castorObject) {
		super(castorObject);
	}

	/**
	 * The name is set to the purpose as well, so a new goal is labelled by what it is for.
	 */
	private static ObservatoryGoal create(String purpose) {
		ObservatoryGoal goal = createObservatoryGoal();
		goal.setPurpose(purpose);
		goal.setName(purpose);
		return goal;
	}

	public static ObservatoryGoal createCalibratorSurveyGoal() {
		return create(PURPOSE_CALIBRATORSURVEY);
	}

	public static ObservatoryGoal createRadiometricPointingGoal() {
		return create(PURPOSE_RADIOMETRICPOINTING);
	}

	public Frequency getRepresentativeFrequency() {
		return getSpectralSetupParameters().getRepresentativeFrequency();
	}

	@Override
	public Wizard getWizard() {
		// Built on the first call and kept in the inherited field, so later calls return the same
		// wizard.
		if (wizard == null) {
			wizard = AbstractWizard.createWizard(this);
		}
		return wizard;
	}

	@Override
	public Collection<BusinessObject> instantiated() {
		// An empty list when nothing has been generated yet, otherwise a one-element list holding
		// the ObsUnitSet.
		return getObsUnitSet() == null ? Collections.<BusinessObject> emptyList()
				: Collections.<BusinessObject> singletonList(getObsUnitSet());
	}
}
