// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.LengthT;
import alma.entity.xmlbinding.valuetypes.SpeedT;

public class WeatherConstraintsT {
	private LengthT maxPWVC;
	private AngleT seeing;
	private AngleT phaseStability;
	private SpeedT maxWindVelocity;

	public LengthT getMaxPWVC() {
		return maxPWVC;
	}

	public void setMaxPWVC(LengthT maxPWVC) {
		this.maxPWVC = maxPWVC;
	}

	public AngleT getSeeing() {
		return seeing;
	}

	public void setSeeing(AngleT seeing) {
		this.seeing = seeing;
	}

	public AngleT getPhaseStability() {
		return phaseStability;
	}

	public void setPhaseStability(AngleT phaseStability) {
		this.phaseStability = phaseStability;
	}

	public SpeedT getMaxWindVelocity() {
		return maxWindVelocity;
	}

	public void setMaxWindVelocity(SpeedT maxWindVelocity) {
		this.maxWindVelocity = maxWindVelocity;
	}
}
