// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public class ObsProgramT extends ObsPhaseT {
}
