// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class VisitConstraintT extends AbstractTimingConstraintsT {
	private TimeT requiredDelay;

	public TimeT getRequiredDelay() {
		return requiredDelay;
	}

	public void setRequiredDelay(TimeT requiredDelay) {
		this.requiredDelay = requiredDelay;
	}
}
