/*
 * Recomputes a proposal's feedback summaries from its science goals. fill() runs four steps:
 * per-array data rates and volumes, executive time shares handed to TimeAllocationBreakdown's
 * strategy, requested time per receiver band, and requested time per array including combined ACA
 * and ALMA totals. Each step reads the goals through getObsProposal(), so the feedback must
 * already sit under an ObsProposal parent. When one goal's calculation fails, the step logs a
 * warning and moves on to the next goal rather than aborting.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ProposalFeedbackT;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.data.ArrayTimeData;
import alma.obsprep.bo.obsproposal.data.ProposalFeedbackData;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;

public class ProposalFeedback extends ProposalFeedbackData
{
	private Log.Logger logger = Log.logger(this);
	
	public ProposalFeedback(ProposalFeedbackT xmlEntity)
	{
		super(xmlEntity);
	}
	
	/**
	 * Casts the parent, so this throws ClassCastException if the parent is not an ObsProposal.
	 */
	public ObsProposal getObsProposal()
	{
		return (ObsProposal)(getParent());
	}

	/**
	 * @see alma.obsprep.bo.obsproposal.data.ProposalFeedbackData#initAsNew()
	 */
	@Override
	protected void initAsNew()
	{
		super.initAsNew();
		// New feedback starts with the same -999 h integration time that fill() writes.
		setEstimatedTotalIntegrationTime(Time.createTime(-999, Time.UNIT_H));
	}
	
	/**
	 * fill automatically the data rate, time allocation, receiver time and array time breakdowns
	 */
	public void fill() throws InvalidObsProgramParametersException
	{
		//TBD: fillEstimatedTotalIntegrationTime
		setEstimatedTotalIntegrationTime(Time.createTime(-999, Time.UNIT_H));
		
		fillDataRateBreakdown(getDataRateBreakdown());
		fillTimeAllocationBreakdown(getTimeAllocationBreakdown());
		fillReceiverTimeBreakdown(getReceiverTimeBreakdown());
		fillArrayTimeBreakdown(getArrayTimeBreakdown());
	}
	
	/**
	 * Decides whether a goal contributes to an array. The 12 m array is used unless the goal is
	 * stand-alone ACA, the 7 m array when ACA is requested, and TP only when both ACA and TP are
	 * requested. Any other Array value gives false.
	 */
	private boolean usesTheArray(ScienceGoal goal, Array array){
		boolean usesTheArray=false;
		PerformanceParameters pp = goal.getPerformanceParameters();
		switch (array){
		case ARRAY_12M:
			if(goal.isStandAloneACA()){
				usesTheArray = false;
			}else{
				usesTheArray = true;
			}
			break;
		case ARRAY_7M:
			usesTheArray = pp.getUseACA();
			break;
		case ARRAY_TP:
			usesTheArray = pp.getUseACA() && pp.getUseTP();
			break;
		}
		return usesTheArray;
	}

	/**
	 * For each of the three arrays, resets the stored peak, average and volume, then
	 * re-accumulates them over the goals that use that array. The peak is the largest goal data
	 * rate, the volume sums each goal's average rate times its requested time, and the average is
	 * total MB over total seconds.
	 */
	private void fillDataRateBreakdown(DataRateBreakdown dataRateBreakdown)
	{
		final Iterator<String> itArrays = ImmutableList.of(ArrayDataRates.ARRAYNAME_TWELVE_M,
				ArrayDataRates.ARRAYNAME_SEVEN_M, ArrayDataRates.ARRAYNAME_TP_ARRAY).iterator();
		while (itArrays.hasNext())
		{
			String name = itArrays.next();
			ArrayDataRates array = dataRateBreakdown.getArrayDataRates(name);
			
			DataRate maxRate = array.getEstimatedMaximumDataRate();
			Time totalTime = Time.createTime();
			StorageVolume totalStorageVolume = array.getEstimatedDataVolume();
			
			// These objects are the ones held by the breakdown, so resetting and aggregating them
			// writes straight into the stored values.
			maxRate.setContent(0);
			array.getEstimatedAverageDataRate().setContent(0);
			totalStorageVolume.setContent(0);
			
			Array array1 = Array.getArray(name);
			final boolean is_vlbi = getObsProposal().isVLBI();
			Iterator<ScienceGoal> itScienceGoals = getObsProposal().getAbstractScienceGoalScienceGoal().iterator();
			while (itScienceGoals.hasNext())
			{
				ScienceGoal sgoal = itScienceGoals.next();
				DataRate dataRate = DataRate.createDataRate(0, DataRate.UNIT_MB_S);
				if (usesTheArray(sgoal,array1)) {
					try
					{
						dataRate = sgoal.getDataRate(array1);
						
						if(maxRate.isLessThan(dataRate)) {
							maxRate.setContentAndUnit(dataRate);
						}
						Time totalRequestedTime;
						if (is_vlbi) {
							totalRequestedTime = sgoal.getTotalRequestedTime(array1);
						}else{
							totalRequestedTime = sgoal.getTotalRequestedTime(array1,true);
						}
						totalTime.aggregate(totalRequestedTime);
						totalStorageVolume.aggregate(sgoal.getAverageDataRate(array1).getStorageVolume(totalRequestedTime));
						
					}
					catch (InvalidObsProgramParametersException ex)
					{
						Log.logger(this).warning("Warning Data Rate calculation in Proposal Feedback : "+ex.getMessage());
					}
				}
			}
			// Example: 3600 MB over 1800 s gives 2 MB/s. With a zero total time the double
			// division yields NaN or infinity, which the check below turns into 0.
			double averageRate = totalStorageVolume.getContentInUnits(StorageVolume.UNIT_MB) / totalTime.getContentInUnits(Time.UNIT_S);
			
			// defensive
			if (Double.isNaN(averageRate) || Double.isInfinite(averageRate))
			{
				averageRate = 0;
			}
			
			// defensive
			if (Double.isNaN(totalStorageVolume.getContent()) || Double.isInfinite(totalStorageVolume.getContent()))
			{
				totalStorageVolume.setContent(0);
			}
			
			// The average is stored as a new MB/s object rather than written into the one reset
			// above.
			array.setEstimatedAverageDataRate(DataRate.createDataRate(averageRate, DataRate.UNIT_MB_S));
			
			Log.logger(this).info(array.toString());
		}
	}

	/**
	 * Delegates to the breakdown's strategy, which is a StandardTimeAllocationStrategy unless
	 * another one was set.
	 */
	private void fillTimeAllocationBreakdown(TimeAllocationBreakdown breakdown)
	{
		breakdown.allocateTimeToExecutives();
	}
	
	private void fillReceiverTimeBreakdown(ReceiverTimeBreakdown receiverTimeBreakdown)
	{
		// reset first then aggregate every scienceGoals
		receiverTimeBreakdown.clearReceiverTime();
		
		Iterator<ScienceGoal> itScienceGoals = getObsProposal().getAbstractScienceGoalScienceGoal().iterator();
		while (itScienceGoals.hasNext())
		{
			ScienceGoal sgoal = itScienceGoals.next();
			ReceiverBand receiverBand;
			try
			{
				// A goal whose band cannot be resolved is logged and left out of every band total.
				receiverBand = sgoal.getReceiverBand();
			}
			catch (IllegalArgumentException ex)
			{
				logger.warning(ex.getMessage());
				continue;
			}
			try
			{
				Time timeToAggr = Time.createTime();
				// Stand-alone ACA goals count the longer of their 7 m and TP times, so 3 h and 5 h
				// count as 5 h. All other goals count only their 12 m time.
				if(sgoal.isStandAloneACA()){
					timeToAggr = Time.max(sgoal.getTotalRequestedTime(Array.ARRAY_7M),sgoal.getTotalRequestedTime(Array.ARRAY_TP));
				}else{
					timeToAggr = sgoal.getTotalRequestedTime(Array.ARRAY_12M);
				}
				// getReceiverTime creates the band's entry if it is missing, so the time can be
				// aggregated into it directly.
				receiverTimeBreakdown.getReceiverTime(receiverBand).getTime().aggregate(timeToAggr);
			}
			catch (InvalidObsProgramParametersException ex)
			{
				logger.warning(ex.getMessage());
			}
		}
	}
	
	/**
	 * Rebuilds five per-array totals from scratch: slot 0 holds ACA, 1 holds 7 m, 2 holds TP, 3
	 * holds 12 m and 4 holds ALMA. The array is handed to setArrayTime in that order.
	 */
	private void fillArrayTimeBreakdown(ArrayTimeBreakdown breakdown)
	{
		breakdown.clearArrayTime();
		final ArrayTime[] arrayTime = new ArrayTime[5];
		arrayTime[3] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_TWELVE_M);
		arrayTime[1] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_SEVEN_M);
		arrayTime[2] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_TP_ARRAY);
		arrayTime[0] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_ACA);
		arrayTime[4] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_ALMA);
		final Array array12m = Array.getArray(ArrayTimeData.ARRAYNAME_TWELVE_M);
		final Array array7m = Array.getArray(ArrayTimeData.ARRAYNAME_SEVEN_M);
		final Array arrayTP = Array.getArray(ArrayTimeData.ARRAYNAME_TP_ARRAY);
		
		Iterator<ScienceGoal> itScienceGoals = getObsProposal().getAbstractScienceGoalScienceGoal().iterator();
		while (itScienceGoals.hasNext())
		{
			ScienceGoal sgoal = itScienceGoals.next();
			try 
			{
				
				Log.logger(this).info("****************** Science Goal: " + sgoal.getNameOrDefault());
				
				// 12 m array
				Time time12m = Time.createTime();
				// Stand-alone ACA goals keep the fresh Time.createTime() value as their 12 m time.
				if(!(sgoal.isStandAloneACA())){
					time12m = sgoal.getTotalRequestedTime(array12m);
					Log.logger(this).info("12m Time: " + time12m); 
				} 
				
				// 7 m array
				Time time7m = sgoal.getTotalRequestedTime(array7m); 
				
				// TP array
				Time timeTP = sgoal.getTotalRequestedTime(arrayTP);
				
				// ACA Array (TP array + 7 m array)
				Time timeACA = (Time)timeTP.plus(time7m);
				
				// ALMA (12 m + TP array or 12 m + 7 m array)
				Time timeALMA;
				// ALMA time is the 12 m time plus the longer of TP and 7 m, and a tie takes 7 m.
				// Example: 12 m 2 h, 7 m 3 h and TP 5 h give ACA 8 h and ALMA 7 h.
				if (timeTP.isGreaterThan(time7m))
				{
					timeALMA = (Time)timeTP.plus(time12m);
				}
				else
				{
					timeALMA = (Time)time7m.plus(time12m);
				}
				
				// Aggregation runs only after all the times are computed, so a goal whose time
				// lookups throw adds nothing to any slot.
				arrayTime[3].getEstimatedTime().aggregate(time12m);
				arrayTime[1].getEstimatedTime().aggregate(time7m);
				arrayTime[2].getEstimatedTime().aggregate(timeTP);
				arrayTime[4].getEstimatedTime().aggregate(timeALMA);
				arrayTime[0].getEstimatedTime().aggregate(timeACA);
			}
			catch (InvalidObsProgramParametersException ex)
			{
				Log.logger(this).warning(ex.getMessage());
			}
		}
		
		breakdown.setArrayTime(arrayTime);
	}
}
