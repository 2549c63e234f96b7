package alma.hla.runtime.obsprep.bo;

/**
 * What every business object offers; {@link BusinessObject} implements it.
 */
public interface IBusinessObject {

	/** The XML binding object that holds this object's state. */
	Object getCastorObject();

	/**
	 * Null when the object has no parent; BOUtilities.findTreeRoot stops its walk there.
	 */
	BusinessObject getParent();

	/** A copy of this object and all its parts, with new entity and part ids. */
	IBusinessObject deepCopy();

	String toXml();

	String getShortClassName();

	String getNameOrDefault();
}
