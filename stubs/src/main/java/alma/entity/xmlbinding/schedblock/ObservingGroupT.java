// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class ObservingGroupT {
	private String entityPartId;
	private Integer index;
	private String name;
	private OrderedTargetT[] orderedTarget;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public OrderedTargetT[] getOrderedTarget() {
		return orderedTarget;
	}

	public void setOrderedTarget(OrderedTargetT[] orderedTarget) {
		this.orderedTarget = orderedTarget;
	}
}
