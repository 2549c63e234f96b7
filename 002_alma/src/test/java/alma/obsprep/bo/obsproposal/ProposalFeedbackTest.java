/*
 * Checks how fill() splits a proposal's requested time between executives, receiver bands and
 * arrays, and the self-checks a time allocation breakdown makes on its fractions. Goal times come
 * from a calculator factory that ScienceGoal holds statically. It is installed once before all
 * tests and cleared after them. Every goal is built by one helper that fixes most values and
 * varies only frequency and sensitivity. Each assertion reads the breakdowns only after fill().
 */
package alma.obsprep.bo.obsproposal;

import static alma.obsprep.bo.obsproposal.ExecutiveFraction.NAME_CL;
import static alma.obsprep.bo.obsproposal.ExecutiveFraction.NAME_EA;
import static alma.obsprep.bo.obsproposal.ExecutiveFraction.NAME_EU;
import static alma.obsprep.bo.obsproposal.ExecutiveFraction.NAME_NA;
import static alma.obsprep.bo.obsproposal.ExecutiveFraction.NAME_NA_EA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.experts.InvalidReceiverBandException;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;

class ProposalFeedbackTest {

	@BeforeAll
	static void installTheProgramsTimeCalculator() {
		// The model support classes are set up before the factory is installed and before any goal
		// is created.
		InitServices.initModelSupportClasses();
		ScienceGoal.setTimeCalculatorFactory(ObservingTimeCalculator::new);
	}

	@AfterAll
	static void removeTimeCalculator() {
		// Clearing the factory keeps the static state out of later test classes.
		ScienceGoal.setTimeCalculatorFactory(null);
	}

	/** A goal of one window at the frequency, 0.5" at -30 deg: without ACA, so its 7 m and TP sensitivities are 0. */
	private static ScienceGoal addGoal(ObsProposal proposal, double ghz, double sensitivityMJy) {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		proposal.addAbstractScienceGoal(goal);
		// The goal holds one target from creation, and its source latitude is set to -30 deg.
		goal.getTargetParameters(0).getSourceCoordinates().getLatitude().setContentAndUnit(-30, Angle.UNIT_DEG);
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		ssp.setRepresentativeFrequency(Frequency.createFrequencyGHZ(ghz));
		ScienceSpectralWindow w = ssp.addScienceSpectralWindow(-1, -1);
		w.setCenterFrequency(Frequency.createFrequencyGHZ(ghz));
		w.setBandWidth(UserFrequency.createUserFrequencyGHZ(1.875));
		w.setSpectralResolution(Frequency.createFrequency(1, Frequency.UNIT_MHZ));
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(0.5, Angle.UNIT_ARCSEC);
		goal.getPerformanceParameters().getDesiredSensitivity().setContentAndUnit(sensitivityMJy, Sensitivity.UNIT_MJY);
		return goal;
	}

	private static double hours(ScienceGoal goal) throws Exception {
		// Only the 12 m time is read, because the goals request nothing on the other arrays.
		return goal.getTotalRequestedTime(Array.ARRAY_12M).getContentInUnits(Time.UNIT_H);
	}

	private static double fraction(TimeAllocationBreakdown breakdown, String executive) {
		// The share of the total time that the named executive holds in the breakdown.
		return breakdown.getExecutiveFraction(executive).getTimeFraction();
	}

	@Test
	void fillSplitsTheTimeBetweenExecutivesAndReceiverBands() throws Exception {
		ObsProposal proposal = ObsProposal.createObsProposal();
		// The principal investigator is EU and the co-investigators are NA and NA_EA, which gives
		// the three executives that share the time.
		proposal.getPrincipalInvestigator().setAssociatedExecutive(NAME_EU);
		proposal.addCoInvestigator(Investigator.createInvestigator("coi1", NAME_NA));
		proposal.addCoInvestigator(Investigator.createInvestigator("coi2", NAME_NA_EA));
		ScienceGoal band3 = addGoal(proposal, 100, 0.008);
		ScienceGoal band6 = addGoal(proposal, 230, 0.007);
		// Both times are read before fill() so the receiver and array breakdowns can be compared
		// with them.
		double hours3 = hours(band3), hours6 = hours(band6);
		ProposalFeedback feedback = proposal.getProposalFeedback();
		feedback.fill();

		// together (21 h and 36 h) they reach the large-programme limit of 50 h: equal shares for EU, NA and NA_EA, which goes half to NA, half to EA
		TimeAllocationBreakdown breakdown = feedback.getTimeAllocationBreakdown();
		// EU holds its third alone; NA gets its own 1/3 plus half of NA_EA's 1/3, which is 1/2; EA
		// gets the other half of NA_EA's share, 1/6.
		assertEquals(1 / 3.0, fraction(breakdown, NAME_EU), 1e-9);
		assertEquals(0.5, fraction(breakdown, NAME_NA), 1e-9);
		assertEquals(1 / 6.0, fraction(breakdown, NAME_EA), 1e-9);
		assertEquals(0, fraction(breakdown, NAME_CL));
		// Both self-checks pass on a split that fill() produced.
		assertTrue(breakdown.testTotal() && breakdown.testExecutives());

		ReceiverTimeBreakdown receiverTimes = feedback.getReceiverTimeBreakdown();
		// There is one receiver time for each band in use: band 3 for 100 GHz and band 6 for 230
		// GHz.
		assertEquals(2, receiverTimes.getReceiverTimeCount());
		assertEquals(hours3, receiverTimes.getReceiverTime(ReceiverBand.getReceiverBand(3)).getTime().getContentInUnits(Time.UNIT_H), 1e-9);
		// A receiver time can be looked up by band object or by band name.
		assertEquals(hours6, receiverTimes.getReceiverTime("ALMA_RB_06").getTime().getContentInUnits(Time.UNIT_H), 1e-9);
		// Setting a time for the illegal receiver is refused with InvalidReceiverBandException.
		assertThrows(InvalidReceiverBandException.class,
				() -> receiverTimes.setReceiverTime(ReceiverBand.ILLEGAL_RECEIVER, Time.createTime()));

		// the array breakdown: 12 m and ALMA hold both goals, 7 m and TP nothing
		ArrayTime[] arrays = feedback.getArrayTimeBreakdown().getArrayTime();
		assertEquals(ArrayTime.ARRAYNAME_ALMA, arrays[4].getArrayName());
		assertEquals(hours3 + hours6, arrays[4].getEstimatedTime().getContentInUnits(Time.UNIT_H), 1e-9);
		// Entries 3 and 4 each hold the sum of both goals' hours, and entry 1 holds nothing.
		assertEquals(hours3 + hours6, arrays[3].getEstimatedTime().getContentInUnits(Time.UNIT_H), 1e-9);
		assertEquals(0, arrays[1].getEstimatedTime().getContentInUnits(Time.UNIT_H));
		ArrayDataRates rates = feedback.getDataRateBreakdown().getArrayDataRates(ArrayDataRates.ARRAYNAME_TWELVE_M);
		// The 12 m data rate is positive once goals with channels are filled in.
		assertTrue(rates.getEstimatedMaximumDataRate().getContentInUnits(DataRate.UNIT_MB_S) > 0);

		// The feedback is written to XML with the proposal and read back, and the breakdown's text
		// must match the original.
		ObsProposal read = BusinessObject.fromXml(proposal.toXml(), ObsProposal.class);
		assertEquals(breakdown.toString(), read.getProposalFeedback().getTimeAllocationBreakdown().toString());

		// the band 6 goal alone stays below it: all to the principal investigator's executive
		proposal.removeAbstractScienceGoal(band3);
		// Refilling recomputes the split from the one goal that is left.
		feedback.fill();
		// The breakdown was fetched before the refill and still shows the new split, so fill()
		// updates the same object in place.
		assertEquals(1, fraction(breakdown, NAME_EU));
		assertEquals(0, fraction(breakdown, NAME_NA));
	}

	@Test
	void testTotalAndTestExecutivesCatchABadSplit() {
		TimeAllocationBreakdown breakdown = TimeAllocationBreakdown.createTimeAllocationBreakdown();
		// A new breakdown gives all of the time, 1, to CL.
		assertEquals(1, fraction(breakdown, NAME_CL));
		assertTrue(breakdown.testTotal() && breakdown.testExecutives());

		// An unknown executive name is refused.
		assertThrows(IllegalArgumentException.class, () -> breakdown.setExecutiveFraction("XX", 1));

		breakdown.setExecutiveFraction(NAME_NA, 0.5);
		// NA's 0.5 on top of CL's 1 makes a total of 1.5, so testTotal fails.
		assertFalse(breakdown.testTotal());
		breakdown.setExecutiveFraction(NAME_NA_EA, 0.5);
		// With NA_EA also at 0.5, testExecutives reports false.
		assertFalse(breakdown.testExecutives());
		// NA_EA goes back to 0, while NA still holds 0.5.
		breakdown.setExecutiveFraction(NAME_NA_EA, 0);

		// setting the dropped executive rebuilds the list: CL has all the time again
		breakdown.removeExecutiveFraction(breakdown.getExecutiveFraction(NAME_EA));
		// Without an EA entry the executive list is incomplete, so testExecutives fails.
		assertFalse(breakdown.testExecutives());
		breakdown.setExecutiveFraction(NAME_EA, 0);
		// The rebuild also clears NA's 0.5: the total is 1 again and CL holds all of it.
		assertTrue(breakdown.testTotal() && breakdown.testExecutives());
		assertEquals(1, fraction(breakdown, NAME_CL));
	}
}
