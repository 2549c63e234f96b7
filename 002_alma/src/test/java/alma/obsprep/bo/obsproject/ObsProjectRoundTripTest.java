/*
 * Builds a project with a phase-one science goal in its proposal and a second goal tied to an
 * ObsUnitSet holding one scheduling block. It then writes the three documents, reads them back,
 * and checks both the text and the links between documents.
 */
package alma.obsprep.bo.obsproject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.UserFrequency;

import org.junit.jupiter.api.Test;

/**
 * A whole project: the project, its proposal and its scheduling blocks are documents of their
 * own; each is written as XML and read back, and the project read back is equal to the first.
 */
class ObsProjectRoundTripTest {

	/**
	 * Builds a goal with one target, NGC 253 at 11.888 and −25.288 degrees with a single pointing,
	 * and one 1875 MHz window on CO 2-1 at 230.538 GHz.
	 */
	private static ScienceGoal goal(String name) {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.setName(name);
		TargetParameters target = TargetParameters.createTargetParameters();
		target.setSourceName("NGC 253");
		// The source coordinates already have longitude and latitude parts, so only their values
		// are set.
		target.getSourceCoordinates().getLongitude().setContentAndUnit(11.888, Longitude.UNIT_DEG);
		target.getSourceCoordinates().getLatitude().setContentAndUnit(-25.288, Latitude.UNIT_DEG);
		target.addField(SinglePoint.createSinglePoint());
		goal.setTargetParameters(new TargetParameters[] { target });
		SpectralSetupParameters setup = goal.getSpectralSetupParameters();
		setup.setRepresentativeFrequency(Frequency.createFrequencyGHZ(230.538));
		ScienceSpectralWindow window = ScienceSpectralWindow.createScienceSpectralWindow();
		window.setTransitionName("CO 2-1");
		window.setCenterFrequency(Frequency.createFrequencyGHZ(230.538));
		window.setBandWidth(UserFrequency.createUserFrequencyMHZ(1875));
		setup.addAbstractScienceSpectralWindow(window);
		return goal;
	}

	@Test
	void projectDocumentsReadBackIntoAnEqualProject() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		project.setProjectName("Starburst");
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		// Both directions of the project–proposal link are set, and both are checked after reading
		// back.
		proposal.setObsProject(project);
		proposal.addAbstractScienceGoal(goal("CO in NGC 253"));

		ObsProgram program = project.getObsProgram();
		ScienceGoal goal = goal("CO in NGC 253");
		// A separate goal with the same content goes into the program, so the proposal and the
		// program hold distinct objects.
		program.addAbstractScienceGoal(goal);
		ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
		program.getObsPlan().addObsUnitSet(ous);
		goal.setObsUnitSet(ous);
		SchedBlock sb = SchedBlock.createSchedBlock();
		sb.setName("NGC 253 CO");
		ous.addSchedBlock(sb);
		// As with the proposal, the scheduling block and its ObsUnitSet are linked both ways.
		sb.setObsUnitSet(ous);

		String projectXml = project.toXml();
		String proposalXml = proposal.toXml();
		String sbXml = sb.toXml();
		// The documents are read in the order block, proposal, project; the asserts below check
		// that the links between them land on the read-back objects, not on the originals.
		SchedBlock sb2 = BusinessObject.fromXml(sbXml, SchedBlock.class);
		ObsProposal proposal2 = BusinessObject.fromXml(proposalXml, ObsProposal.class);
		ObsProject project2 = BusinessObject.fromXml(projectXml, ObsProject.class);

		assertEquals(projectXml, project2.toXml());
		assertEquals(proposalXml, proposal2.toXml());
		assertEquals(sbXml, sb2.toXml());
		assertNotSame(project, project2);
		// The entity ID survives the round trip even though the object is new.
		assertEquals(project.getEntityID(), project2.getEntityID());
		assertSame(proposal2, project2.getObsProposal());
		assertSame(project2, proposal2.getObsProject());
		ObsUnitSet ous2 = project2.getObsProgram().getObsPlan().getObsUnitSet(0);
		assertSame(sb2, ous2.findSchedBlocks().get(0));
		assertSame(ous2, sb2.getObsUnitSet());
		ScienceGoal goal2 = project2.getObsProgram().getAbstractScienceGoalScienceGoal().get(0);
		assertSame(ous2, goal2.getObsUnitSet());
		assertSame(proposal2, goal2.getObsProposal());
		assertEquals("CO 2-1", ((ScienceSpectralWindow) goal2.getSpectralSetupParameters().getAbstractScienceSpectralWindow(0)).getTransitionName());
		ScienceGoal phase1 = proposal2.getAbstractScienceGoalScienceGoal().get(0);
		assertEquals("NGC 253", phase1.getTargetParameters(0).getSourceName());
		// The goal's representative frequency comes back as 230.538 GHz in the sky.
		assertEquals(230.538, phase1.getRepresentativeFrequencyInSky().getContentInGHz(), 1e-9);
	}
}
