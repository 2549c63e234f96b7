/*
 * Chooses how a proposal's time is shared among executives according to its size. A proposal whose
 * total requested time is below a policy limit uses AllToPiStrategy, and every other proposal uses
 * EqualDistributionStrategy. Both sub-strategies work over the same breakdown as this one.
 */
package alma.obsprep.bo.obsproposal;

import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.valuetypes.Time;

public class StandardTimeAllocationStrategy extends AbstractTimeAllocationStrategy
{
	private Time shortLimit = null;
	private AbstractTimeAllocationStrategy shortStrategy;
	private AbstractTimeAllocationStrategy longStrategy;

	public StandardTimeAllocationStrategy(TimeAllocationBreakdown breakdown)
	{
		super(breakdown);
		shortStrategy = new AllToPiStrategy(breakdown);
		longStrategy = new EqualDistributionStrategy(breakdown);
	}
	
	/**
	 * Sets the short/large project limit.
	 * 
	 * @param timeHrs The new limit in hours.
	 */
	public void setShortProjectLimitHours(double timeHrs)
	{
		// allocate() overwrites shortLimit from AlmaPolicies on every call, so a value set here
		// holds only until the next allocation.
		shortLimit = Time.createTime(timeHrs, Time.UNIT_H);
	}
	
	/**
	 * Returns the total requested time of the proposal.
	 */
	public Time getTotalTime()
	{
		ObsProposal proposal = getProposal();
		if(proposal == null){
			Log.logger(this).warning("Unexpected ProposalFeedback : can not identify its ObsProposal");
			// Without a proposal the total is a fresh Time.createTime() value.
			return Time.createTime();
		}
		else
			return proposal.getTotalRequestedTime();
	}
	
	/**
	 * @see alma.obsprep.bo.obsproposal.AbstractTimeAllocationStrategy#allocate()
	 */
	@Override
	protected void allocate()
	{
		Time totalTime = getTotalTime();
		AlmaPolicies policies = AlmaPolicies.getInstance(); 
		assert policies != null;
		
		ObsProposal pp = getProposal();
		// A missing proposal returns before either strategy runs, so nothing is allocated.
		if(pp==null){
			Log.logger(this).warning("Time allocation : can not identify its ObsProposal");
			return;
		}
		// The limit depends on whether the proposal uses ACA and comes from the matching
		// AlmaPolicies setting.
		if (pp.isACAUsed())
			this.shortLimit = Time.createTime(policies.getMinLargeProgramTimeWithACAHours(), Time.UNIT_H);
		else
			this.shortLimit = Time.createTime(policies.getMinLargeProgramTimeNoACAHours(), Time.UNIT_H);

		// The comparison is strictly less, so a total exactly at the limit goes to longStrategy.
		if(totalTime.isLessThan(shortLimit))
			shortStrategy.allocate();
		else	
			longStrategy.allocate();
	}
	
}
