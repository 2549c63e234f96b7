// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class PolarizationCalParametersT extends CalibratorParametersT {
}
