/*
 * Holds one person's editable values, each read and written through a plain getter and setter
 * pair. Both constructors route every initial value through the same setters, and toString joins
 * all six values into one line for printing.
 */
package alma.obsprep.guiutil.mvc.examples;

/**
 * This is a "data model" or "business" class 
 * that holds the values to be edited. 
 */
public class Person {
    /**
     * Bounds for age; the setters don't consult them, but PersonEditor shows them in its age
     * tooltip.
     */
    public static final int AGE_MIN = 0;
    public static final int AGE_MAX = 150;
    
    private int age = 0;
    private String contract = null;
    private boolean european = true;
    private String firstName = null;
    private String gender = null;
    private String name = null;

    public Person() {
        // Starts with empty strings, age 0 and european true, so no String field is null after
        // construction.
        this("", "", 0, "", "", true);
    }
    
	public Person(
            String firstName, 
            String name, 
            int age, 
            String gender, 
            String contract, 
            boolean  european
    ) {
        setFirstName(firstName);
        setName(name);
        setAge(age);
        setGender(gender);
        setContract(contract);
        setEuropean(european);
	}
	

	public int getAge() {
		return age;
	}

	
	public String getContract() {
		return contract;
	}

	
	public boolean getEuropean() {
		return european;
	}

	
	public String getFirstName() {
		return firstName;
	}

	
	public String getGender() {
		return gender;
	}

	
	public String getName() {
		return name;
	}

	
	public void setAge(int age) {
		this.age = age;
	}

	
	public void setContract(String contract) {
		this.contract = contract;
	}

	
	public void setEuropean(boolean european) {
		this.european = european;
	}

	
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	
	public void setGender(String gender) {
		this.gender = gender;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	
    @Override
	public String toString () {
        StringBuffer sb = new StringBuffer();
        // For Person("Marco", "Bianchi", 45, "Male", "Staff", true) this yields "Bianchi, Marco
        // (45): Male, true, Staff"; a null field appears as the text null.
        sb
            .append(name)
            .append(", ")
            .append(firstName)
            .append(" (")
            .append(age)
            .append("): ")
            .append(gender)
            .append(", ")
            .append(european)
            .append(", ")
            .append(contract);
        return sb.toString();
    }


}
