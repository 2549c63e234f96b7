// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.UserAngleT;

public class PreconditionsT {
	private boolean baselineCalValid;
	private boolean polarizationCalValid;
	private UserAngleT minAllowedHA;
	private UserAngleT maxAllowedHA;
	private WeatherConstraintsT weatherConstraints;

	public boolean getBaselineCalValid() {
		return baselineCalValid;
	}

	public void setBaselineCalValid(boolean baselineCalValid) {
		this.baselineCalValid = baselineCalValid;
	}

	public boolean getPolarizationCalValid() {
		return polarizationCalValid;
	}

	public void setPolarizationCalValid(boolean polarizationCalValid) {
		this.polarizationCalValid = polarizationCalValid;
	}

	public UserAngleT getMinAllowedHA() {
		return minAllowedHA;
	}

	public void setMinAllowedHA(UserAngleT minAllowedHA) {
		this.minAllowedHA = minAllowedHA;
	}

	public UserAngleT getMaxAllowedHA() {
		return maxAllowedHA;
	}

	public void setMaxAllowedHA(UserAngleT maxAllowedHA) {
		this.maxAllowedHA = maxAllowedHA;
	}

	public WeatherConstraintsT getWeatherConstraints() {
		return weatherConstraints;
	}

	public void setWeatherConstraints(WeatherConstraintsT weatherConstraints) {
		this.weatherConstraints = weatherConstraints;
	}
}
