package alma.obsprep.ot.valdef;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.problems.DefaultProblem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Validators, each for one kind of business object, run over an object and everything below it.
 */
public class ValidatorSet {

	private static class Entry<B extends BusinessObject> {
		final Class<B> type;
		final Validator<? super B> validator;

		Entry(Class<B> type, Validator<? super B> validator) {
			this.type = type;
			this.validator = validator;
		}

		void apply(BusinessObject bo, ProblemListModel problems) {
			// isInstance also matches subclasses, and once it passes the cast cannot fail.
			if (type.isInstance(bo)) {
				validator.validate(type.cast(bo), problems);
			}
		}
	}

	/**
	 * Validators run in the order added, each on every object its class matches.
	 */
	private final List<Entry<?>> entries = new ArrayList<Entry<?>>();

	/** The validator runs on every object of the given class. */
	public <B extends BusinessObject> void add(Class<B> type, Validator<? super B> validator) {
		entries.add(new Entry<B>(type, validator));
	}

	/**
	 * Clears the problem list and validates the object and all below it: its parts, and the
	 * documents it holds (a project's proposal, a unit set's scheduling blocks). When nothing is
	 * found the list gets a single {@link alma.obsprep.problems.Problem#SEVERITY_SUCCESS} entry.
	 */
	public void validate(BusinessObject bo, ProblemListModel problems) {
		// Cleared first so that the success entry below appears only when this run found nothing.
		problems.clear();
		// An identity set: each object is validated once even when reached twice, and cycles end.
		visit(bo, problems, Collections.newSetFromMap(new IdentityHashMap<BusinessObject, Boolean>()));
		if (problems.getSize() == 0) {
			problems.add(DefaultProblem.createSuccess("No problems found", bo));
		}
	}

	private void visit(BusinessObject bo, ProblemListModel problems, Set<BusinessObject> seen) {
		if (!seen.add(bo)) {
			return;
		}
		for (Entry<?> entry : entries) {
			entry.apply(bo, problems);
		}
		List<BusinessObject> children = new ArrayList<BusinessObject>();
		try {
			if (bo instanceof ObsProject) {
				ObsProposal proposal = ((ObsProject) bo).getObsProposal();
				if (proposal != null) {
					children.add(proposal);
				}
			}
			if (bo instanceof ObsUnitSet) {
				children.addAll(Arrays.asList(((ObsUnitSet) bo).getSchedBlock()));
			}
		} catch (UnknownEntityException e) {
			// A held document that cannot be loaded is reported on its holder; the children
			// gathered so far and the object's own parts are still visited.
			problems.add(DefaultProblem.createError(e.getMessage(), "Open the project again, with all its documents", bo));
		}
		// Held documents are visited before the object's own parts.
		children.addAll(bo.getChildren());
		for (BusinessObject child : children) {
			visit(child, problems, seen);
		}
	}
}
