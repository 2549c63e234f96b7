// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

public class AtmosphericCalParametersT extends CalibratorParametersT {
	private Boolean useHotLoad;
	private SkyCoordinatesT skyPosition;

	public Boolean getUseHotLoad() {
		return useHotLoad;
	}

	public void setUseHotLoad(Boolean useHotLoad) {
		this.useHotLoad = useHotLoad;
	}

	public SkyCoordinatesT getSkyPosition() {
		return skyPosition;
	}

	public void setSkyPosition(SkyCoordinatesT skyPosition) {
		this.skyPosition = skyPosition;
	}
}
