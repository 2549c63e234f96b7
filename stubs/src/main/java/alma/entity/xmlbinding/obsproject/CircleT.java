// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;

public class CircleT {
	private String name;
	private SkyCoordinatesT centre;
	private AngleT radius;
	private UserAngleT spacing;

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

	public AngleT getRadius() {
		return radius;
	}

	public void setRadius(AngleT radius) {
		this.radius = radius;
	}

	public UserAngleT getSpacing() {
		return spacing;
	}

	public void setSpacing(UserAngleT spacing) {
		this.spacing = spacing;
	}
}
