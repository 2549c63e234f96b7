/*
 * A closed set of operations: the private constructor allows only the constants declared here, and
 * equals is not overridden, so equality is identity. Each operation carries a name, returned by
 * toString as the key sent to the permission service, and a description to show to users.
 */
package alma.obsprep.roledirectory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An operation whose permission depends on the user's role.
 */
public final class OTOperation {

	/**
	 * The names must match what the permission service expects, because OnlineRoleDirectory puts
	 * toString into the operation query parameter.
	 */
	public static final OTOperation SERVICE_PING = new OTOperation("servicePing", "Reach the permission service");
	public static final OTOperation IS_AUTHENTICATED = new OTOperation("isAuthenticated", "Log in");
	public static final OTOperation SUBMIT_PROJECT = new OTOperation("submitProject", "Submit a project");
	public static final OTOperation RETRIEVE_PROJECT = new OTOperation("retrieveProject", "Retrieve a project from the archive");
	public static final OTOperation STORE_PROJECT_BACK = new OTOperation("storeProjectBack", "Store a project back to the archive");
	public static final OTOperation QUERY_PROJECTS = new OTOperation("queryProjects", "Search the archive for projects");
	public static final OTOperation TERMINATE_SCHEDBLOCK = new OTOperation("terminateSchedBlock", "Terminate a broken SchedBlock");
	public static final OTOperation STAFF_ACTIONS = new OTOperation("staffActions", "Use the staff features");

	/** Every operation, in the order the operations dialog lists them. */
	public static final List<OTOperation> ALL_OPERATIONS = Collections.unmodifiableList(Arrays.asList(
			SERVICE_PING, IS_AUTHENTICATED, SUBMIT_PROJECT, RETRIEVE_PROJECT, STORE_PROJECT_BACK,
			QUERY_PROJECTS, TERMINATE_SCHEDBLOCK, STAFF_ACTIONS));

	private final String name;
	private final String description;

	/**
	 * Private, so no operation exists beyond these constants. A new constant must also be added to
	 * ALL_OPERATIONS to appear in that list.
	 */
	private OTOperation(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/** The name under which the permission service knows the operation. */
	@Override
	public String toString() {
		return name;
	}
}
