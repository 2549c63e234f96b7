/*
 * Each test gets a project whose proposal holds one goal set to 230 GHz and 0.5 arcsec, which the
 * test then changes. validate runs the standard validator set into a DefaultProblemListModel. It
 * turns each problem into a "severity: resource class" string, so tests compare ordered lists. A
 * project with nothing wrong yields the single entry "Success: ObsProject". The cases covered are
 * a goal beyond capabilities, an untouched new goal, a calibrator at too high a latitude, and a
 * time allocation whose fractions do not add to one.
 */
package alma.obsprep.ot.valdef;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproposal.ExecutiveFraction;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsproposal.TimeAllocationBreakdown;
import alma.obsprep.problems.Problem;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.UserAngle;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The standard validator set, run on a project as Edit|Validate and the scripts do. */
class ValidatorSetFactoryTest {

	/**
	 * JUnit Jupiter makes a new instance for each test method by default, so these fields and the
	 * constructor's setup are fresh for every test.
	 */
	private final ObsProject project = ObsProject.createObsProject();
	private final ObsProposal proposal = ObsProposal.createObsProposal();
	private final ScienceGoal goal = ScienceGoal.createScienceGoal();

	/**
	 * The 230 GHz frequency and 0.5 arcsec resolution give a goal with no problems.
	 * calibratorThatNeverRisesIsReported shows it validating as "Success: ObsProject" once a 60
	 * degree calibrator is added.
	 */
	ValidatorSetFactoryTest() {
		project.setObsProposal(proposal);
		proposal.addAbstractScienceGoal(goal);
		goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(230));
		goal.getPerformanceParameters().setDesiredAngularResolution(UserAngle.createUserAngle(0.5, UserAngle.USERUNIT_ARCSEC));
	}

	/** "severity: resource class" of each problem found. */
	private List<String> validate() {
		return validate(project);
	}

	/**
	 * The list keeps the order of the problem list model, so the expected lists below depend on
	 * the order in which the validators report.
	 */
	private static List<String> validate(ObsProject project) {
		ProblemListModel problems = new DefaultProblemListModel();
		ValidatorSetFactory.createStandardValidatorSet().validate(project, problems);
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < problems.getSize(); i++) {
			Problem p = problems.getProblemAt(i);
			// For example, an error on a goal's performance parameters gives "Error:
			// PerformanceParameters".
			found.add(p.getSeverity() + ": " + p.getResource().getClass().getSimpleName());
		}
		return found;
	}

	@Test
	void goalBeyondTheCapabilitiesIsReported() {
		SpectralSetupParameters setup = goal.getSpectralSetupParameters();
		// Three changes together, namely 40 GHz, 17 added spectral windows and a 30 arcsec
		// resolution, are expected to give one performance error and two spectral setup errors, in
		// that order.
		setup.setRepresentativeFrequency(Frequency.createFrequencyGHZ(40));
		for (int i = 0; i < 17; i++) {
			setup.addAbstractScienceSpectralWindow(ScienceSpectralWindow.createScienceSpectralWindow());
		}
		goal.getPerformanceParameters().setDesiredAngularResolution(UserAngle.createUserAngle(30, UserAngle.USERUNIT_ARCSEC));
		assertEquals(List.of("Error: PerformanceParameters", "Error: SpectralSetupParameters", "Error: SpectralSetupParameters"),
				validate());
	}

	@Test
	void aNewGoalIsValidatedWithThePartsNotYetRead() {
		ObsProject fresh = ObsProject.createObsProject();
		ObsProposal freshProposal = ObsProposal.createObsProposal();
		fresh.setObsProposal(freshProposal);
		// The goal is left exactly as createScienceGoal makes it, and its defaults alone give two
		// errors.
		freshProposal.addAbstractScienceGoal(ScienceGoal.createScienceGoal());
		assertEquals(List.of("Error: PerformanceParameters", "Error: SpectralSetupParameters"), validate(fresh));
	}

	@Test
	void calibratorThatNeverRisesIsReported() {
		CalibrationTargetParameters calibrator = CalibrationTargetParameters.createCalibrationTargetParameters();
		goal.getCalibrationSetupParameters().addCalibrationTargetParameters(calibrator);
		// At 60 degrees latitude the calibrator passes. At 70 degrees it gives an error on the
		// calibrator, so the limit lies between the two values.
		calibrator.getSourceCoordinates().setLatitude(Latitude.createLatitude(60, Latitude.UNIT_DEG));
		assertEquals(List.of("Success: ObsProject"), validate());
		calibrator.getSourceCoordinates().setLatitude(Latitude.createLatitude(70, Latitude.UNIT_DEG));
		assertEquals(List.of("Error: CalibrationTargetParameters"), validate());
	}

	@Test
	void timeAllocationMustAddUpToOne() {
		TimeAllocationBreakdown breakdown = proposal.getProposalFeedback().getTimeAllocationBreakdown();
		// Setting only the EU executive fraction to 0.5 is enough for the breakdown to be
		// reported.
		breakdown.setExecutiveFraction(ExecutiveFraction.NAME_EU, 0.5);
		assertEquals(List.of("Error: TimeAllocationBreakdown"), validate());
	}
}
