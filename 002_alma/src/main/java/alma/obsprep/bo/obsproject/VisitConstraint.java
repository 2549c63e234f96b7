/*
 * Wraps a VisitConstraintT binding object; all of its accessors are inherited from
 * VisitConstraintData.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.VisitConstraintT;
import alma.obsprep.bo.obsproject.data.VisitConstraintData;

public class VisitConstraint extends VisitConstraintData {

	public VisitConstraint(VisitConstraintT castorObject) {
		super(castorObject);
	}
}
