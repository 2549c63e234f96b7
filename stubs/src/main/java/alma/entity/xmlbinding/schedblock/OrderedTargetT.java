// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class OrderedTargetT {
	private Integer index;
	private SchedBlockRefT targetRef;

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public SchedBlockRefT getTargetRef() {
		return targetRef;
	}

	public void setTargetRef(SchedBlockRefT targetRef) {
		this.targetRef = targetRef;
	}
}
