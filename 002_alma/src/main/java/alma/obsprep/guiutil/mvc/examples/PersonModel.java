/*
 * Adapts a Person to the Model framework. publish pushes each of the six Person values out under
 * its PersonEditor FieldID. update takes a value coming from an editor, writes it into the Person
 * held as the document, and returns the value stored.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidEventKeyException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.verifiers.IntegerVerifier;

public class PersonModel extends Model {

	public PersonModel(Person p) {
		super(p);
	}

	
	private Person getPerson() {
		return (Person) getDocument();
	}
	
	
	public void publish() {
        // Age and the European flag are boxed so they can be published as objects.
        Integer bogus2 = new Integer(getPerson().getAge());
        Boolean bogus3 = new Boolean(getPerson().getEuropean());
		
		
		publish(PersonEditor.FID_FIRSTNAME, getPerson().getFirstName());
		publish(PersonEditor.FID_LASTNAME, getPerson().getName());
		publish(PersonEditor.FID_GENDER, getPerson().getGender());
		publish(PersonEditor.FID_AGE, bogus2);
		publish(PersonEditor.FID_EUROPEAN, bogus3);
		publish(PersonEditor.FID_CONTRACT, getPerson().getContract());
	}


	public Object update(Editor src, FieldID fid, Object value) {
		if (fid.equals(PersonEditor.FID_FIRSTNAME)) {
			String name = (String) value;
			getPerson().setFirstName(name);
			return name;
		}
		else if (fid.equals(PersonEditor.FID_LASTNAME)) {
			// Last names are trimmed and upper-cased before storing, so "  smith " becomes
			// "SMITH".
			String newName = ((String) value).trim().toUpperCase();
			getPerson().setName(newName);
			return newName;
		}
		else if (fid.equals(PersonEditor.FID_GENDER)) {
			String gender = (String) value;
			getPerson().setGender(gender);
			return gender;
		}

		else if (fid.equals(PersonEditor.FID_AGE)) {
			int age = 0;
			try {
				// If parsing fails, the stack trace is printed and age 0 is stored and returned.
				age = IntegerVerifier.parseInt(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			getPerson().setAge(age);
            return new Integer(age);
		}

		else if (fid.equals(PersonEditor.FID_EUROPEAN)) {
            Boolean euro = (Boolean) value;
			getPerson().setEuropean(euro);
			return euro;
		}

		else if (fid.equals(PersonEditor.FID_CONTRACT)) {
            String conract = (String) value;
			getPerson().setContract(conract);
			return conract;
		}
				
		// Any FieldID not matched above is rejected with InvalidEventKeyException.
		throw new InvalidEventKeyException(fid.toString());
	}


}
