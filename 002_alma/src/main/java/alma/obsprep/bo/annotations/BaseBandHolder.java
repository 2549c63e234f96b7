package alma.obsprep.bo.annotations;

/**
 * What holds basebands, e.g. a correlator configuration.
 */
public interface BaseBandHolder {

	BaseBand[] getBaseBand();

	/**
	 * The index runs from zero to just below getBaseBandCount().
	 */
	BaseBand getBaseBand(int i);

	int getBaseBandCount();
}
