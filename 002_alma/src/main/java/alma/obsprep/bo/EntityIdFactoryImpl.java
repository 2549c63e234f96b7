package alma.obsprep.bo;

import alma.hla.runtime.obsprep.bo.EntityIDFactory;

/**
 * Ids for documents made in this session, "uid://X&lt;session&gt;/X&lt;n&gt;/X0", and for their parts,
 * "X&lt;session&gt;-&lt;n&gt;". The session part comes from the start time, so ids of different
 * sessions differ.
 */
public class EntityIdFactoryImpl extends EntityIDFactory {

	private final String session = Long.toHexString(System.currentTimeMillis());

	private long entities;

	private long parts;

	@Override
	protected synchronized String newEntityId() {
		return "uid://X" + session + "/X" + Long.toHexString(++entities) + "/X0";
	}

	@Override
	protected synchronized String newPartId() {
		return "X" + session + "-" + Long.toHexString(++parts);
	}
}
