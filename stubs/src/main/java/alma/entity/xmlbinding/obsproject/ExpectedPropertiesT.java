// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;

public class ExpectedPropertiesT {
	private double desiredPolarizationPercentage;
	private double desiredLinePolarizationPercentage;
	private FluxT expectedPeakFluxDensity;
	private FluxT expectedPeakLineFluxDensity;
	private UserFrequencyT expectedLineWidth;

	public double getDesiredPolarizationPercentage() {
		return desiredPolarizationPercentage;
	}

	public void setDesiredPolarizationPercentage(double desiredPolarizationPercentage) {
		this.desiredPolarizationPercentage = desiredPolarizationPercentage;
	}

	public double getDesiredLinePolarizationPercentage() {
		return desiredLinePolarizationPercentage;
	}

	public void setDesiredLinePolarizationPercentage(double desiredLinePolarizationPercentage) {
		this.desiredLinePolarizationPercentage = desiredLinePolarizationPercentage;
	}

	public FluxT getExpectedPeakFluxDensity() {
		return expectedPeakFluxDensity;
	}

	public void setExpectedPeakFluxDensity(FluxT expectedPeakFluxDensity) {
		this.expectedPeakFluxDensity = expectedPeakFluxDensity;
	}

	public FluxT getExpectedPeakLineFluxDensity() {
		return expectedPeakLineFluxDensity;
	}

	public void setExpectedPeakLineFluxDensity(FluxT expectedPeakLineFluxDensity) {
		this.expectedPeakLineFluxDensity = expectedPeakLineFluxDensity;
	}

	public UserFrequencyT getExpectedLineWidth() {
		return expectedLineWidth;
	}

	public void setExpectedLineWidth(UserFrequencyT expectedLineWidth) {
		this.expectedLineWidth = expectedLineWidth;
	}
}
