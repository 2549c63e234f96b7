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

import java.util.IdentityHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.InvalidReceiverBandException;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

class ProposalFeedbackTest {

	private static final Map<ScienceGoal, Double> hours = new IdentityHashMap<ScienceGoal, Double>();

	/** Stands in for the time estimate's calculator: the goal's hours on the 12 m array, at 1 MB/s on average. */
	@BeforeAll
	static void installTimeCalculator() {
		ScienceGoal.setTimeCalculatorFactory(goal -> new ScienceGoal.TimeCalculator() {
			public Time getTotalRequestedTime(Array array) {
				return Time.createTime(array == Array.ARRAY_12M ? hours.get(goal) : 0, Time.UNIT_H);
			}

			public Time getRequestedTimeForAllConfigurations(Array array, boolean addAllOverheads) {
				return getTotalRequestedTime(array);
			}

			public DataRate getPeakDataRate(Array array) {
				return DataRate.createDataRate(hours.get(goal), DataRate.UNIT_MB_S);
			}

			public DataRate getAverageDataRate(Array array) {
				return DataRate.createDataRate(1, DataRate.UNIT_MB_S);
			}
		});
	}

	@AfterAll
	static void removeTimeCalculator() {
		ScienceGoal.setTimeCalculatorFactory(null);
	}

	private static ScienceGoal addGoal(ObsProposal proposal, double ghz, double goalHours) {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(ghz));
		hours.put(goal, goalHours);
		proposal.addAbstractScienceGoal(goal);
		return goal;
	}

	private static double fraction(TimeAllocationBreakdown breakdown, String executive) {
		return breakdown.getExecutiveFraction(executive).getTimeFraction();
	}

	@Test
	void fillSplitsTheTimeBetweenExecutivesAndReceiverBands() throws Exception {
		ObsProposal proposal = ObsProposal.createObsProposal();
		proposal.getPrincipalInvestigator().setAssociatedExecutive(NAME_EU);
		proposal.addCoInvestigator(Investigator.createInvestigator("coi1", NAME_NA));
		proposal.addCoInvestigator(Investigator.createInvestigator("coi2", NAME_NA_EA));
		ScienceGoal band3 = addGoal(proposal, 100, 20);
		addGoal(proposal, 230, 35);
		ProposalFeedback feedback = proposal.getProposalFeedback();
		feedback.fill();

		// 55 h reach the large-programme limit: equal shares for EU, NA and NA_EA, which goes half to NA, half to EA
		TimeAllocationBreakdown breakdown = feedback.getTimeAllocationBreakdown();
		assertEquals(1 / 3.0, fraction(breakdown, NAME_EU), 1e-9);
		assertEquals(0.5, fraction(breakdown, NAME_NA), 1e-9);
		assertEquals(1 / 6.0, fraction(breakdown, NAME_EA), 1e-9);
		assertEquals(0, fraction(breakdown, NAME_CL));
		assertTrue(breakdown.testTotal() && breakdown.testExecutives());

		ReceiverTimeBreakdown receiverTimes = feedback.getReceiverTimeBreakdown();
		assertEquals(2, receiverTimes.getReceiverTimeCount());
		assertEquals(20, receiverTimes.getReceiverTime(ReceiverBand.getReceiverBand(3)).getTime().getContentInUnits(Time.UNIT_H), 1e-9);
		assertEquals(35, receiverTimes.getReceiverTime("ALMA_RB_06").getTime().getContentInUnits(Time.UNIT_H), 1e-9);
		assertThrows(InvalidReceiverBandException.class,
				() -> receiverTimes.setReceiverTime(ReceiverBand.ILLEGAL_RECEIVER, Time.createTime()));

		ArrayTime alma = feedback.getArrayTimeBreakdown().getArrayTime()[4];
		assertEquals(ArrayTime.ARRAYNAME_ALMA, alma.getArrayName());
		assertEquals(55, alma.getEstimatedTime().getContentInUnits(Time.UNIT_H), 1e-9);
		ArrayDataRates rates = feedback.getDataRateBreakdown().getArrayDataRates(ArrayDataRates.ARRAYNAME_TWELVE_M);
		assertEquals(35, rates.getEstimatedMaximumDataRate().getContentInUnits(DataRate.UNIT_MB_S), 1e-9);
		assertEquals(1, rates.getEstimatedAverageDataRate().getContentInUnits(DataRate.UNIT_MB_S), 1e-9);

		ObsProposal read = BusinessObject.fromXml(proposal.toXml(), ObsProposal.class);
		assertEquals(breakdown.toString(), read.getProposalFeedback().getTimeAllocationBreakdown().toString());

		// 35 h stay below it: all to the principal investigator's executive
		proposal.removeAbstractScienceGoal(band3);
		feedback.fill();
		assertEquals(1, fraction(breakdown, NAME_EU));
		assertEquals(0, fraction(breakdown, NAME_NA));
	}

	@Test
	void testTotalAndTestExecutivesCatchABadSplit() {
		TimeAllocationBreakdown breakdown = TimeAllocationBreakdown.createTimeAllocationBreakdown();
		assertEquals(1, fraction(breakdown, NAME_CL));
		assertTrue(breakdown.testTotal() && breakdown.testExecutives());

		assertThrows(IllegalArgumentException.class, () -> breakdown.setExecutiveFraction("XX", 1));

		breakdown.setExecutiveFraction(NAME_NA, 0.5);
		assertFalse(breakdown.testTotal());
		breakdown.setExecutiveFraction(NAME_NA_EA, 0.5);
		assertFalse(breakdown.testExecutives());
		breakdown.setExecutiveFraction(NAME_NA_EA, 0);

		// setting the dropped executive rebuilds the list: CL has all the time again
		breakdown.removeExecutiveFraction(breakdown.getExecutiveFraction(NAME_EA));
		assertFalse(breakdown.testExecutives());
		breakdown.setExecutiveFraction(NAME_EA, 0);
		assertTrue(breakdown.testTotal() && breakdown.testExecutives());
		assertEquals(1, fraction(breakdown, NAME_CL));
	}
}
