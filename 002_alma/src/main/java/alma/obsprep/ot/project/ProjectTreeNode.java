package alma.obsprep.ot.project;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.OusCollection;
import alma.obsprep.bo.PhaseISciencePlanCollection;
import alma.obsprep.bo.ResourceCollection;
import alma.obsprep.bo.SubSBCollection;
import alma.obsprep.bo.TargetCollection;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.bo.workbooks.WorkbookPage;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the {@link ProjectTree}; its user object is the business object it shows (a folder
 * such as {@link TargetCollection} or a {@link WorkbookPage} for the tree's own groupings).
 */
public class ProjectTreeNode extends DefaultMutableTreeNode {

	public ProjectTreeNode(BusinessObject bo) {
		super(bo);
	}

	public BusinessObject getBusinessObject() {
		return (BusinessObject) getUserObject();
	}

	/** The folders of the tree show as folders even when empty. */
	@Override
	public boolean isLeaf() {
		Object bo = getUserObject();
		// Workbook pages are not in this list, so an empty page shows as a leaf.
		return super.isLeaf() && !(bo instanceof PhaseISciencePlanCollection || bo instanceof OusCollection
				|| bo instanceof TargetCollection || bo instanceof ResourceCollection || bo instanceof SubSBCollection);
	}

	/** The label of the node, read from its object each time it is painted. */
	@Override
	public String toString() {
		// JTree paints this value as the node's label, so a renamed object shows its new name at
		// the next repaint.
		BusinessObject bo = getBusinessObject();
		if (bo instanceof ObsProject) {
			String name = ((ObsProject) bo).getProjectName();
			return name == null || name.isEmpty() ? "(unnamed project)" : name;
		}
		if (bo instanceof ObsProposal)
			return "Proposal";
		if (bo instanceof ObsProgram)
			return "Program";
		if (bo instanceof PhaseISciencePlanCollection)
			return "Science Goals";
		if (bo instanceof OusCollection)
			return "Observing Plan";
		if (bo instanceof TargetCollection)
			return "Targets";
		if (bo instanceof ResourceCollection)
			return "Resources";
		if (bo instanceof SubSBCollection) {
			// E.g. SpectralSpec gives "Spectral Spec" and then "Spectral Specs".
			// ObservingParameters gives "Observing Parameters", which already ends in "s" and
			// stays as it is.
			String kind = ((SubSBCollection) bo).getKind().getSimpleName().replaceAll("([a-z])([A-Z])", "$1 $2");
			return kind.endsWith("s") ? kind : kind + "s";
		}
		if (bo instanceof WorkbookPage)
			return ((WorkbookPage) bo).getTitle();
		if (bo instanceof Target)
			return ((Target) bo).briefDescription();
		if (bo instanceof SchedBlock)
			return bo.getNameOrDefault() + " [" + ((SchedBlock) bo).getStatus() + "]";
		// A node without an object shows an empty label.
		return bo == null ? "" : bo.getNameOrDefault();
	}
}
