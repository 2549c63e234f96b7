package alma.obsprep.services.userlookup;

/**
 * A user known to the user lookup service.
 */
public class User {

	private final String uid;
	private final String firstName;
	private final String lastName;
	private final String email;
	private final String executive;

	public User(String uid, String firstName, String lastName, String email, String executive) {
		this.uid = uid;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.executive = executive;
	}

	public String getUid() {
		return uid;
	}

	public String getFullName() {
		// A null part reads "null". From UserLookup a missing attribute is an empty string, which
		// leaves a stray blank.
		return firstName + " " + lastName;
	}

	public String getEmail() {
		return email;
	}

	/** The partner executive the user belongs to (e.g. EU). */
	public String getExecutive() {
		return executive;
	}
}
