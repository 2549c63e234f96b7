// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

public class ArrayTimeBreakdownT {
	private ArrayTimeT[] arrayTime;

	public ArrayTimeT[] getArrayTime() {
		return arrayTime;
	}

	public void setArrayTime(ArrayTimeT[] arrayTime) {
		this.arrayTime = arrayTime;
	}
}
