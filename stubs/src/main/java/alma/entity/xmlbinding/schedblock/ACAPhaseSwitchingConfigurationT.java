// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class ACAPhaseSwitchingConfigurationT {
	private Boolean doD180modulation;
	private Boolean doD180demodulation;

	public Boolean getDoD180modulation() {
		return doD180modulation;
	}

	public void setDoD180modulation(Boolean doD180modulation) {
		this.doD180modulation = doD180modulation;
	}

	public Boolean getDoD180demodulation() {
		return doD180demodulation;
	}

	public void setDoD180demodulation(Boolean doD180demodulation) {
		this.doD180demodulation = doD180demodulation;
	}
}
