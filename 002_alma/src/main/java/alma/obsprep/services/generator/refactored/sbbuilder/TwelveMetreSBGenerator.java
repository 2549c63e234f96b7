/*
 * Builds the final 12 m SchedBlocks from the interferometry base output. Each base SchedBlock gets
 * this generator's SchedBlock type. It is then copied once for every pairing of a resolution range
 * from the subclass with an hour-angle range from SchedBlockExpert. If the subclass signals a VLBI
 * proposal, the typed base collections are returned with no added constraints. The science goal
 * has to be stored in the shared context before the base generator runs.
 */
package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;
import alma.valuetypes.UserAngle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base class for generating SchedBlocks using the 12m array.
 *
 */
public abstract class TwelveMetreSBGenerator extends InterferometrySchedBlockGenerator {

	/**
	 * Subclasses return the acceptable angular-resolution ranges, in arcseconds, or throw
	 * VLBIProposalDetectedException for VLBI goals.
	 */
	protected abstract List<Range> calcBLResolutionRange(ScienceGoal p_sg) throws InvalidObsProgramParametersException, ObsProposal.VLBIProposalDetectedException;

	/**
	 * Parameter errors become the unchecked WizardSBGenerationException, while the VLBI signal
	 * passes through so getSchedBlocks can fall back.
	 */
	protected Collection<Range> getResolutionRange(ScienceGoal p_sg) throws ObsProposal.VLBIProposalDetectedException {
		try {
			return calcBLResolutionRange(p_sg);
		} catch (InvalidObsProgramParametersException e) {
			throw new WizardSBGenerationException(e);
		}
		
	}
	
	/**
	 * Ranges come back in degrees; getSchedBlocks turns them into hour-angle limits.
	 */
	protected Collection<Range> getHourAngleRange(ScienceGoal p_sg){
		SchedBlockExpert sbExpert = SchedBlockExpert.getInstance(p_sg);
		return sbExpert.calcHourAngleRange();
	}
	
    public TwelveMetreSBGenerator() {
        super(RequestedArray.TWELVE_M);
    }	
	
	/**
	 * Returns one collection for each combination of resolution range, hour-angle range and base
	 * collection, holding copies of the base SchedBlocks with the constraints of that pair.
	 */
	@Override
	public Collection<Collection<SchedBlock>> getSchedBlocks(ScienceGoal p_sg) {
		// Must come before super.getSchedBlocks so the base generator reads this goal from the
		// context.
		sbContext.setScienceGoal(p_sg);
		Collection<Collection<SchedBlock>> sbCollections = new ArrayList<Collection<SchedBlock>>();
		Collection<Range> hourAngleRanges = getHourAngleRange(p_sg);
		Collection<Collection<SchedBlock>> baseSBCollections = super.getSchedBlocks(p_sg);
		
		//Now update baseSBCollections setting the SchedBlock type
		if (schedBlockType == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: " + "arraySubType");
		} 
		// The type is set on the base SchedBlocks themselves, so it survives both the copies below
		// and the VLBI fallback.
		for (Collection<SchedBlock> col:baseSBCollections){
			for (SchedBlock sb:col){
				sb.setSchedBlockType(schedBlockType);
			}
		}
		
		//This below is to update the SBs with the hour angle and resolution constraints
		try {
			Collection<Range> resolutionRange = getResolutionRange(p_sg);
			// Output holds one collection per resolution range × hour-angle range × base
			// collection: 1 resolution, 2 hour-angle ranges and 3 base collections give 6
			// collections.
			for (Range resolution:resolutionRange){
			    // Range ends are read as arcseconds for resolution and as degrees for hour angle.
			    Angle minAcceptableAngRes = Angle.createAngle(resolution.min(),Angle.UNIT_ARCSEC);
			    Angle maxAcceptableAngRes = Angle.createAngle(resolution.max(),Angle.UNIT_ARCSEC);
				for (Range hourAngle:hourAngleRanges){
				    UserAngle minAllowedHA = UserAngle.createUserAngle(hourAngle.min(), Angle.UNIT_DEG);
				    UserAngle maxAllowedHA = UserAngle.createUserAngle(hourAngle.max(), Angle.UNIT_DEG);
					for (Collection<SchedBlock> col:baseSBCollections){
						Collection<SchedBlock> tmpColl = new ArrayList<SchedBlock>();
						for (SchedBlock sb:col){
							// A deep copy per combination keeps each pairing's constraints
							// separate and leaves the base SchedBlocks unchanged.
							sb = sb.deepCopy();
							sb.getSchedulingConstraints().setMinAcceptableAngResolution(minAcceptableAngRes);
							sb.getSchedulingConstraints().setMaxAcceptableAngResolution(maxAcceptableAngRes);
							sb.getPreconditions().setMinAllowedHA(minAllowedHA);
							sb.getPreconditions().setMaxAllowedHA(maxAllowedHA);
							tmpColl.add(sb);
						}
						sbCollections.add(tmpColl);
					}
				}
			}
		} catch (ObsProposal.VLBIProposalDetectedException e) {
			Log.logger(TwelveMetreSBGenerator.class).fine("Unable to set SB HA contraints due to the " +
					"project being a VLBI project");
			// The VLBI fallback returns the base collections, typed but without resolution or
			// hour-angle constraints.
			return baseSBCollections;
		}
		return sbCollections;
	}
	
	
	
}
