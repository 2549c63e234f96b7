package alma.obsprep.bo.workbooks;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.boEditors.MultiPageEditor;

/**
 * One page of the multi-page editor of a business object (e.g. the spectral setup of a science
 * goal), shown in the project tree below that object. It holds no data of its own: its parent is
 * the edited object and its collector the editor that holds the page.
 */
public class WorkbookPage extends BusinessObject {

	private final BusinessObject owner;

	private final MultiPageEditor collector;

	private final int index;

	public WorkbookPage(BusinessObject owner, MultiPageEditor collector, int index) {
		// The page holds no data of its own, so it is given a fresh empty object.
		super(new Object());
		this.owner = owner;
		this.collector = collector;
		this.index = index;
	}

	@Override
	public BusinessObject getParent() {
		return owner;
	}

	public MultiPageEditor getCollector() {
		return collector;
	}

	public int getIndex() {
		return index;
	}

	/** The page holds nothing of its own: its XML is that of the object it belongs to. */
	@Override
	public String toXml() {
		return owner.toXml();
	}

	/**
	 * The title is looked up by index, so the index must match this page's position in the
	 * collector.
	 */
	public String getTitle() {
		return collector.getPageTitle(index);
	}
}
