// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class ACASpectralWindowT extends AbstractSpectralWindowT {
	private Boolean frqChProfReproduction;

	public Boolean getFrqChProfReproduction() {
		return frqChProfReproduction;
	}

	public void setFrqChProfReproduction(Boolean frqChProfReproduction) {
		this.frqChProfReproduction = frqChProfReproduction;
	}
}
