// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class BLSpectralWindowT extends AbstractSpectralWindowT {
	private String correlationBits;
	private Boolean correlationNyquistOversampling;
	private Boolean quantizationCorrection;

	public String getCorrelationBits() {
		return correlationBits;
	}

	public void setCorrelationBits(String correlationBits) {
		this.correlationBits = correlationBits;
	}

	public Boolean getCorrelationNyquistOversampling() {
		return correlationNyquistOversampling;
	}

	public void setCorrelationNyquistOversampling(Boolean correlationNyquistOversampling) {
		this.correlationNyquistOversampling = correlationNyquistOversampling;
	}

	public Boolean getQuantizationCorrection() {
		return quantizationCorrection;
	}

	public void setQuantizationCorrection(Boolean quantizationCorrection) {
		this.quantizationCorrection = quantizationCorrection;
	}
}
