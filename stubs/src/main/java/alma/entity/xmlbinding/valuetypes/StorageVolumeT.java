// Stand-in for the XML binding class that the original generates from the value types schema.
package alma.entity.xmlbinding.valuetypes;

public class StorageVolumeT extends DoubleWithUnitT {
}
