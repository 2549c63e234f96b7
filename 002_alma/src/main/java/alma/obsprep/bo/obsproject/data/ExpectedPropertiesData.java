package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.valuetypes.Flux;
import alma.valuetypes.UserFrequency;

/**
 * The data part of {@link ExpectedProperties}: the expected fluxes, line width and polarization of a target.
 */
public abstract class ExpectedPropertiesData extends BusinessObject {

	public ExpectedPropertiesData(ExpectedPropertiesT castorObject) {
		super(castorObject);
	}

	@Override
	public ExpectedPropertiesT getCastorObject() {
		return (ExpectedPropertiesT) super.getCastorObject();
	}

	public static ExpectedProperties createExpectedProperties() {
		return create(ExpectedProperties.class);
	}

	@Override
	public ExpectedProperties deepCopy() {
		return (ExpectedProperties) super.deepCopy();
	}

	/**
	 * Percentages are plain doubles passed straight through; no range such as 0 to 100 is enforced
	 * here.
	 */
	public double getDesiredPolarizationPercentage() {
		return getCastorObject().getDesiredPolarizationPercentage();
	}

	public void setDesiredPolarizationPercentage(double desiredPolarizationPercentage) {
		getCastorObject().setDesiredPolarizationPercentage(desiredPolarizationPercentage);
	}

	public double getDesiredLinePolarizationPercentage() {
		return getCastorObject().getDesiredLinePolarizationPercentage();
	}

	public void setDesiredLinePolarizationPercentage(double desiredLinePolarizationPercentage) {
		getCastorObject().setDesiredLinePolarizationPercentage(desiredLinePolarizationPercentage);
	}

	/**
	 * Continuum and line peaks are separate parts, "expectedPeakFluxDensity" and
	 * "expectedPeakLineFluxDensity".
	 */
	public Flux getExpectedPeakFluxDensity() {
		return getPart("expectedPeakFluxDensity", Flux.class);
	}

	public void setExpectedPeakFluxDensity(Flux expectedPeakFluxDensity) {
		setPart("expectedPeakFluxDensity", expectedPeakFluxDensity);
	}

	public Flux getExpectedPeakLineFluxDensity() {
		return getPart("expectedPeakLineFluxDensity", Flux.class);
	}

	public void setExpectedPeakLineFluxDensity(Flux expectedPeakLineFluxDensity) {
		setPart("expectedPeakLineFluxDensity", expectedPeakLineFluxDensity);
	}

	/**
	 * The line width is a UserFrequency, a width in frequency rather than velocity.
	 */
	public UserFrequency getExpectedLineWidth() {
		return getPart("expectedLineWidth", UserFrequency.class);
	}

	public void setExpectedLineWidth(UserFrequency expectedLineWidth) {
		setPart("expectedLineWidth", expectedLineWidth);
	}
}
