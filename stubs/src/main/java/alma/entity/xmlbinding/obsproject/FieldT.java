// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

public abstract class FieldT {
	private String name;
	private SkyCoordinatesT centre;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SkyCoordinatesT getCentre() {
		return centre;
	}

	public void setCentre(SkyCoordinatesT centre) {
		this.centre = centre;
	}
}
