package alma.obsprep.services.losolutions.wrappers;

import java.util.Arrays;
import java.util.List;

/**
 * A baseband of a double-sideband receiver, which receives both sidebands at once: one sky
 * frequency in either sideband, or (Both) a sky frequency in each sideband. With Either the second
 * spec is kept equal to the first.
 */
public class DSBbasebandSpecWrapper extends AbstractBasebandSpecWrapper {

	private final BasebandSpecWrapper primarySpec = new BasebandSpecWrapper();
	private final BasebandSpecWrapper subSpec = new BasebandSpecWrapper();
	/**
	 * Either gives one spec and Both gives two, which the helper places in opposite sidebands at
	 * one shared IF, with the LO1 midway between.
	 */
	private SidebandSelectWrapper sidebandSelect = SidebandSelectWrapper.Either;

	public BasebandSpecWrapper getPrimarySpec() {
		return primarySpec;
	}

	public BasebandSpecWrapper getSubSpec() {
		return subSpec;
	}

	public SidebandSelectWrapper getSidebandSelect() {
		return sidebandSelect;
	}

	public void setSidebandSelect(SidebandSelectWrapper sidebandSelect) {
		this.sidebandSelect = sidebandSelect;
	}

	@Override
	public List<BasebandSpecWrapper> getSpecs() {
		return sidebandSelect == SidebandSelectWrapper.Both ? Arrays.asList(primarySpec, subSpec)
				: Arrays.asList(primarySpec);
	}
}
