package alma.obsprep.problems;

/**
 * A finding of validation: how bad it is, what is wrong, what to do about it and the object it
 * concerns.
 */
public interface Problem {

	/**
	 * Severities are plain strings compared with equals, so their values must stay stable.
	 */
	String SEVERITY_ERROR = "Error";
	String SEVERITY_WARNING = "Warning";
	/** The single entry of a validation that found nothing wrong. */
	String SEVERITY_SUCCESS = "Success";

	String getSeverity();

	String getDescription();

	String getSuggestion();

	/** The object the problem concerns (usually a business object), or null. */
	Object getResource();
}
