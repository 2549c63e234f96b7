package alma.obsprep.services.experts;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

/**
 * The pointings that mosaic a rectangle, as the generator lays them out: a grid at the
 * rectangle's spacing for the array's antennas, from edge to edge of each side. A spacing in beams
 * is taken at the representative frequency of the rectangle's science goal, else at the
 * rectangle's reference frequency.
 */
public class RectangleAreaExpert {

	private final Rectangle rectangle;

	private RectangleAreaExpert(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public static RectangleAreaExpert getInstance(Rectangle rectangle) {
		return new RectangleAreaExpert(rectangle);
	}

	/** Total power scans the rectangle in one go. */
	public int getNumberOfPointings(Array array) {
		if (array == Array.ARRAY_TP) {
			return 1;
		}
		// Copied, so setting frequency and antenna leaves the rectangle's own spacing unchanged.
		UserAngle spacing = rectangle.getSpacing().deepCopy();
		spacing.setObservingFrequency(frequency());
		spacing.setAntenna(array.antenna);
		double step = spacing.getContentInUnits(Angle.UNIT_ARCSEC);
		// A grid: points along the long side times points along the short side.
		return points(rectangle.getLong(), step) * points(rectangle.getShort(), step);
	}

	private static int points(Angle side, double step) {
		// Steps rounded up, plus one so both edges get a pointing. E.g. 60" at 25": ceil(2.4) + 1
		// = 4; 50" at 25" gives 3, the 1e-9 keeping the exact multiple; a zero side gives 1.
		return (int) Math.ceil(side.getContentInUnits(Angle.UNIT_ARCSEC) / step - 1e-9) + 1;
	}

	private Frequency frequency() {
		// Only a rectangle under target parameters reaches a science goal; any other parent uses
		// the reference frequency.
		ScienceGoal goal = rectangle.getParent() instanceof TargetParameters ? ((TargetParameters) rectangle.getParent()).getScienceGoal() : null;
		return goal == null ? rectangle.getReferenceFrequency() : goal.getRepresentativeFrequencyInSky();
	}
}
