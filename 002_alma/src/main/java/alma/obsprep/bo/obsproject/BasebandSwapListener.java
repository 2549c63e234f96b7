package alma.obsprep.bo.obsproject;

/** Notified when two basebands have been swapped.
 */
public interface BasebandSwapListener {
	
/**
 * b1 and b2 identify the two basebands that were exchanged.
 */
public void BasebandsSwapped (int b1, int b2);

}
