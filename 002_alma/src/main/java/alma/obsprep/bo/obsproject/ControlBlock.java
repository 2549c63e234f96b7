/*
 * Wraps control block data; new blocks get zero TAC and user priorities after the parent
 * initialisation.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.ControlBlockData;

public class ControlBlock extends ControlBlockData {
	public ControlBlock (alma.entity.xmlbinding.obsproject.ControlBlockT data) {
		super(data);
	}
	@Override
	protected void initAsNew() {
		super.initAsNew();
		setTacPriority(0);
		setUserPriority(0);
	}
}
