/*
 * Binds the XML-bound target parameters of an observatory goal to the GoalTargetParameters
 * interface, adding no behaviour of its own.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObservatoryGoalTargetParametersT;
import alma.obsprep.bo.obsproject.data.ObservatoryGoalTargetParametersData;

public class ObservatoryGoalTargetParameters extends ObservatoryGoalTargetParametersData implements GoalTargetParameters {

	public ObservatoryGoalTargetParameters(ObservatoryGoalTargetParametersT castorObject) {
		super(castorObject);
	}
}
