// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class FocusCalParametersT extends CalibratorParametersT {
	private String axisToAdjust;

	public String getAxisToAdjust() {
		return axisToAdjust;
	}

	public void setAxisToAdjust(String axisToAdjust) {
		this.axisToAdjust = axisToAdjust;
	}
}
