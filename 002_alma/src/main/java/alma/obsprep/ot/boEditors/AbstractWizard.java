package alma.obsprep.ot.boEditors;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.util.function.Function;

/**
 * Base of the wizards that generate the observing units of a science goal. The generator of
 * scheduling blocks installs the factory of the goals' wizards.
 */
public abstract class AbstractWizard implements Wizard {

	/**
	 * One factory for the whole program. Setting it again replaces the earlier one, and setting
	 * null makes createWizard throw.
	 */
	private static Function<AbstractScienceGoal, ? extends Wizard> factory;

	public static void setWizardFactory(Function<AbstractScienceGoal, ? extends Wizard> wizardFactory) {
		factory = wizardFactory;
	}

	/** The wizard of the goal; UnsupportedOperationException when no generator is installed. */
	public static Wizard createWizard(AbstractScienceGoal goal) {
		if (factory == null) {
			// The message reads the goal's name, so a null goal gives a NullPointerException here
			// instead.
			throw new UnsupportedOperationException("No generator of scheduling blocks is installed for " + goal.getNameOrDefault());
		}
		return factory.apply(goal);
	}

	/**
	 * The unit set that holds what is generated for the goals of a proposal (phase 1): the
	 * proposal's plan.
	 */
	public static ObsUnitSet getPlanForPhase1SBs(ObsProposal proposal) {
		return proposal.getObsPlan();
	}
}
