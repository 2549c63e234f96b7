// Stand-in for the XML binding class that the original generates from the value types schema.
package alma.entity.xmlbinding.valuetypes;

public class VelocityT {
	private SpeedT centerVelocity;
	private String referenceSystem;
	private String dopplerCalcType;

	public SpeedT getCenterVelocity() {
		return centerVelocity;
	}

	public void setCenterVelocity(SpeedT centerVelocity) {
		this.centerVelocity = centerVelocity;
	}

	public String getReferenceSystem() {
		return referenceSystem;
	}

	public void setReferenceSystem(String referenceSystem) {
		this.referenceSystem = referenceSystem;
	}

	public String getDopplerCalcType() {
		return dopplerCalcType;
	}

	public void setDopplerCalcType(String dopplerCalcType) {
		this.dopplerCalcType = dopplerCalcType;
	}
}
