// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;

public class SourcePropertyT {
	private FrequencyT sourceFrequency;
	private FluxT sourceFluxI;
	private FluxT sourceFluxQ;
	private FluxT sourceFluxU;
	private FluxT sourceFluxV;
	private AngleT sourceDiameter;

	public FrequencyT getSourceFrequency() {
		return sourceFrequency;
	}

	public void setSourceFrequency(FrequencyT sourceFrequency) {
		this.sourceFrequency = sourceFrequency;
	}

	public FluxT getSourceFluxI() {
		return sourceFluxI;
	}

	public void setSourceFluxI(FluxT sourceFluxI) {
		this.sourceFluxI = sourceFluxI;
	}

	public FluxT getSourceFluxQ() {
		return sourceFluxQ;
	}

	public void setSourceFluxQ(FluxT sourceFluxQ) {
		this.sourceFluxQ = sourceFluxQ;
	}

	public FluxT getSourceFluxU() {
		return sourceFluxU;
	}

	public void setSourceFluxU(FluxT sourceFluxU) {
		this.sourceFluxU = sourceFluxU;
	}

	public FluxT getSourceFluxV() {
		return sourceFluxV;
	}

	public void setSourceFluxV(FluxT sourceFluxV) {
		this.sourceFluxV = sourceFluxV;
	}

	public AngleT getSourceDiameter() {
		return sourceDiameter;
	}

	public void setSourceDiameter(AngleT sourceDiameter) {
		this.sourceDiameter = sourceDiameter;
	}
}
