// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public abstract class ObsUnitT {
	private String name;
	private String note;
	private ObsUnitControlT obsUnitControl;
	private UnitDependenciesT unitDependencies;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public ObsUnitControlT getObsUnitControl() {
		return obsUnitControl;
	}

	public void setObsUnitControl(ObsUnitControlT obsUnitControl) {
		this.obsUnitControl = obsUnitControl;
	}

	public UnitDependenciesT getUnitDependencies() {
		return unitDependencies;
	}

	public void setUnitDependencies(UnitDependenciesT unitDependencies) {
		this.unitDependencies = unitDependencies;
	}
}
