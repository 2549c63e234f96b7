package alma.obsprep.bo.annotations;

/**
 * The kind of pattern in which a target's fields are laid out.
 */
public interface FieldPatternI {

	boolean isRectanglePattern();

	boolean isCirclePattern();

	boolean isCrossPattern();

	boolean isSpiralPattern();

	boolean isPointingPattern();

	boolean isAbsolutePointingPattern();

	boolean isOffsetPointingPattern();

	/**
	 * A flag kept apart from the pattern kind and set through setIsMosaic.
	 */
	boolean isMosaic();

	void setIsMosaic(boolean state);
}
