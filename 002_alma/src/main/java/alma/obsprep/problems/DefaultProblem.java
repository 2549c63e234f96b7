/*
 * An immutable problem holding a severity, description, suggestion and resource. The static
 * factories fix the severity to one of the Problem constants, so callers do not pass it.
 */
package alma.obsprep.problems;

/**
 * A plain {@link Problem}.
 */
public class DefaultProblem implements Problem {

	private final String severity;
	private final String description;
	private final String suggestion;
	private final Object resource;

	public DefaultProblem(String severity, String description, String suggestion, Object resource) {
		this.severity = severity;
		this.description = description;
		this.suggestion = suggestion;
		this.resource = resource;
	}

	public static Problem createError(String description, String suggestion, Object resource) {
		return new DefaultProblem(SEVERITY_ERROR, description, suggestion, resource);
	}

	public static Problem createWarning(String description, String suggestion, Object resource) {
		return new DefaultProblem(SEVERITY_WARNING, description, suggestion, resource);
	}

	public static Problem createSuccess(String description, Object resource) {
		// Success entries carry an empty suggestion, not null.
		return new DefaultProblem(SEVERITY_SUCCESS, description, "", resource);
	}

	public String getSeverity() {
		return severity;
	}

	public String getDescription() {
		return description;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public Object getResource() {
		return resource;
	}

	@Override
	public String toString() {
		// Suggestion and resource are left out, so an error reads as "Error: " followed by its
		// description.
		return severity + ": " + description;
	}
}
