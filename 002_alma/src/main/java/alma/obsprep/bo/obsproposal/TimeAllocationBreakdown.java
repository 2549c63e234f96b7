package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproposal.data.TimeAllocationBreakdownData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class TimeAllocationBreakdown extends TimeAllocationBreakdownData
{
	private AbstractTimeAllocationStrategy timeAllocStrategy;
	
	public TimeAllocationBreakdown(TimeAllocationBreakdownT xmlEntity)
	{
		super(xmlEntity);
	}

	/**
	 * @see alma.obsprep.bo.obsproposal.data.TimeAllocationBreakdownData#initAsNew()
	 */
	@Override
	protected void initAsNew()
	{
		super.initAsNew();
		
		presetAllExecutives();
	}
	
	/**
	 * preset all executives up to 0, rather than null, then give the full fraction to CL
	 */
	private void presetAllExecutives()
	{
		// One entry per known name, appended in list order. CL then gets 1, so the fractions sum
		// to 1.
		final String[] knownNameList = ExecutiveFraction.getKnownNameList();
		for (String name : knownNameList)
		{
			ExecutiveFraction execFraction = ExecutiveFraction.createExecutiveFraction(name);
			super.addExecutiveFraction(getExecutiveFractionCount(), execFraction);
		}
		
		setExecutiveFraction(ExecutiveFraction.NAME_CL, 1);
	}
	
	public ProposalFeedback getProposalFeedback()
	{
		return (ProposalFeedback)(getParent());
	}
	
	/**
	 * After this, testTotal() is false until fractions are assigned again.
	 */
	public void clearTimeFraction(){
		ExecutiveFraction[] ex=getExecutiveFraction();
		for(int i=0;i<ex.length;i++){
			ex[i].setTimeFraction(0);
		}
	}
	/**
	 * Get the executive for the given name (e.g., Executive.NAME_NA).
	 * 
	 * @param name String The name of the executive. 
	 * @return ExecutiveFraction The executive fraction for the given name.
	 */
	public ExecutiveFraction getExecutiveFraction(String name)
	{
		int index = indexOf(name);

		if(index >= 0)
		{
			return getExecutiveFraction(index);
		}

		Log.logger(this).warning("Unknown Executive Name : " + name);
		// An unknown name gives null; callers must check.
		return null;
	}
	
	/**
	 * Sets the value for the executive fraction.
	 * 
	 * @param name String The name of the executive. 
	 * @param fraction double The time fraction for the given executive.
	 */
	public void setExecutiveFraction(String name, double fraction)
	{
		ExecutiveFraction execFraction = getExecutiveFraction(name);
		if(execFraction == null)
		{ // no fractions for case they may have been removed, refresh
			
			// If the executive list is complete, the name itself is invalid. Otherwise the list
			// was damaged: it is rebuilt with defaults, which drops all earlier fractions and
			// gives CL 1 again.
			if(testExecutives())
			{
				throw new IllegalArgumentException("Invalid Executive Name : " + name);
			}
			
			super.clearExecutiveFraction();
			presetAllExecutives();
			execFraction = getExecutiveFraction(name);
		}
		
		execFraction.setTimeFraction(fraction);
	}
	
	/**
	 * Adds the value for the executive fraction.
	 * 
	 * @param name String The name of the executive. 
	 * @param fraction double The time fraction for the given executive.
	 */
	public void addExecutiveFractionValue(String name, double fraction)
	{
		if(ExecutiveFraction.NAME_NA_EA.equals(name))
		{
			// NA_EA is split evenly, e.g. 0.5 adds 0.25 to NA and 0.25 to EA. The NA_EA entry
			// itself stays at 0, as testExecutives requires.
			addExecutiveFractionValue(ExecutiveFraction.NAME_NA, fraction/2);
			addExecutiveFractionValue(ExecutiveFraction.NAME_EA, fraction/2);
		}
		else
		{
			ExecutiveFraction execFraction = getExecutiveFraction(name);
			if(execFraction == null)
			{ // no fractions for case they may have been removed, refresh
				if(testExecutives())
				{
					throw new IllegalArgumentException("Invalid Executive Name : " + name);
				}
				
				super.clearExecutiveFraction();
				presetAllExecutives();
				execFraction = getExecutiveFraction(name);
			}

			execFraction.addTimeFraction(fraction);
		}
	}
	
	public boolean testTotal()
	{
		double sum = 0;
		
		ExecutiveFraction[] executiveFractions = getExecutiveFraction();
		for (ExecutiveFraction fraction : executiveFractions)
		{
			sum += fraction.getTimeFraction();
		}
		
		// The tolerance absorbs rounding, e.g. three fractions of 0.333333 sum to 0.999999 and
		// pass.
		return (Math.abs(sum-1.0) < 0.00001);
	}
	
	/**
	 * In the event of some handy executive fraction being dropped.
	 */
	public boolean testExecutives()
	{
		Collection c = new ArrayList();
		c.addAll(Arrays.asList(ExecutiveFraction.getKnownNameList()));
		
		// Valid only with exactly the known count, every known name present, and NA_EA at exactly
		// 0.
		if(getExecutiveFractionCount() != c.size())
		{
			return false;
		}
		
		Iterator i = c.iterator();
		while(i.hasNext())
		{
			String name = (String)(i.next());
			if(indexOf(name) == -1)
			{
				return false;
			}
		}
		
		if(0D != getExecutiveFraction(ExecutiveFraction.NAME_NA_EA).getTimeFraction())
		{
			return false;
		}
		
		return true;
	}
	
	private int indexOf(String name)
	{
		ExecutiveFraction[] executiveFractions = getExecutiveFraction();
		for (int i = 0 ; i < executiveFractions.length ; i ++)
		{
			if (executiveFractions[i].getName().equals(name))
			{
				return i;
			}
		}
		
		return -1;
	}

	/**
	 * Gets the time allocation strategy of this object.
	 * @return AbstractTimeAllocationStrategy The time allocation strategy.
	 */
	public AbstractTimeAllocationStrategy getTimeAllocationStrategy()
	{
		// Lazily defaults to StandardTimeAllocationStrategy. Setting null brings the default back
		// on next use.
		if(timeAllocStrategy==null)
			timeAllocStrategy= new StandardTimeAllocationStrategy(this);
		return timeAllocStrategy;
	}
	/**
	 * Set a new time allocation strategy.  
	 * @param strategy AbstractTimeAllocationStrategy The new allocation strategy.
	 */
	public void setTimeAllocationStrategy(AbstractTimeAllocationStrategy strategy)
	{
		timeAllocStrategy = strategy;
	}
	
	public void allocateTimeToExecutives()
	{
		getTimeAllocationStrategy().allocateObservingTimeToExecutives();
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		ExecutiveFraction[] exfs=getExecutiveFraction();
		for(ExecutiveFraction ex:exfs){
			// Two decimals per executive, each followed by a comma, trailing one included.
			sb.append(String.format("%s:%.2f,",ex.getName(),ex.getTimeFraction()));
		}
		return sb.toString();
	}
}
