/*
 * Abstract base for calibration intermediate targets that need a pointing target. The constructor
 * creates the main calibration target, then queries for pointing sources within 20 degrees of its
 * coordinates, keeping up to 40. Both targets go into targets and orderedTargets, with the
 * pointing target first. Unless independentPointing is set, the pointing target is given the main
 * target's field source in place of its query source.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

import java.util.Collections;

/***
 * Creates an intermediate target for a cal intent that also gets a pointing target.
 */
abstract public class CalWithPointingIntermediateTarget extends AbstractIntermediateTarget {

	private final ObsType intent;
	private final boolean independentPointing;
	
	
	public CalWithPointingIntermediateTarget(
		TargetWithIntent t,
		SpectralSetupParameters ssp, 
		RequestedArray array,
		ObsType intent,
		boolean independentPointing,
		SBGenerationContext sbContext
	) {
		// Fields are assigned before any target is built, because getPointingTarget reads intent
		// and sbContext.
		this.intent = intent;
		this.independentPointing = independentPointing;
		this.sbContext = sbContext;
		Target target = TargetCreator.createTarget(t, ssp, this.getGroupIndex(), sbContext);
		this.completeTargetConstruction(target,  ssp, array);
	}

		
	private void completeTargetConstruction(Target target, SpectralSetupParameters spectralSetupParameters, 
		RequestedArray array
	) {
		// Create pointing target.
		Target pointingTarget = this.getPointingTarget(spectralSetupParameters, array, target, this.sbContext);
		// Add both targets.
		Collections.addAll(this.targets, pointingTarget, target);
		// Unless the pointing is independent, it shares the field source of the main calibration target.
		if (!independentPointing) {
			// This replaces the query field source, including the "Pointing for" name set on it in
			// getPointingTarget.
			pointingTarget.setFieldSource(target.getFieldSource());	
		}
		// Order the targets
		OrderedTarget otPointing = OrderedTarget.createOrderedTarget();
		otPointing.setTarget(pointingTarget);
		OrderedTarget ot = OrderedTarget.createOrderedTarget();
		ot.setTarget(target);
		// The pointing target is ordered before the calibration target it serves.
		Collections.addAll(this.orderedTargets, otPointing, ot);
	}
	
	
	private Target getPointingTarget(
		SpectralSetupParameters spectralSetupParameters,
		RequestedArray isEssArray, 
		Target target, 
		SBGenerationContext sbGenerationContext
	) {
		// Create query to get a pointing target.
		SkyCoordinates boxCenter = target.getFieldSource().getSourceCoordinates().deepCopy();
		QuerySource qs = QuerySource.createQuerySource(ObsType.POINTING.getCalIntent());
		qs.setQueryCenter(boxCenter);
		// Despite the variable name, this 20-degree angle is used as the search radius, and the
		// query returns at most 40 sources.
		Angle boxSize = Angle.createAngle(20, Angle.UNIT_DEG);
		qs.setSearchRadius(boxSize);
		qs.setMaxSources(40);
		Target tarPointing = TargetCreator.createTarget(qs, spectralSetupParameters, this.getGroupIndex(), sbGenerationContext);
		// The name carries this target's intent, for example "Pointing for " followed by the
		// intent's string form.
		tarPointing.getFieldSource().setName("Pointing for " + this.intent);
		return tarPointing;
	}
		
}
