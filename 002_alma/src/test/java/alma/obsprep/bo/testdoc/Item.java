/*
 * A test document business object built on ItemT, which stores its name under the name key.
 */
package alma.obsprep.bo.testdoc;

import alma.entity.xmlbinding.testdoc.ItemT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

public class Item extends BusinessObject {
	public Item(ItemT t) { super(t); }
	public void setName(String name) { set("name", name); }
}
