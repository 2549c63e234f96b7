package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.SchedBlockRefT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The parts that an object's references were set to, by part id. A reference resolves through the
 * document; these answer for it while the object or its parts are not in a scheduling block yet.
 */
final class LinkedParts {

	/**
	 * Null parts and parts without an id are skipped. A later part with the same id replaces the
	 * earlier one.
	 */
	private final Map<String, BusinessObject> parts = new HashMap<String, BusinessObject>();

	void put(BusinessObject part) {
		if (part != null && part.getEntityPartId() != null) {
			parts.put(part.getEntityPartId(), part);
		}
	}

	/** The part resolved through the document or, when none is, the linked part the reference names. */
	@SuppressWarnings("unchecked")
	<B extends BusinessObject> B get(B resolved, SchedBlockRefT ref) {
		// The cast is unchecked, so a part of another type under that id fails where the caller
		// assigns it.
		return resolved != null || ref == null ? resolved : (B) parts.get(ref.getPartId());
	}

	void putAll(LinkedParts other) {
		parts.putAll(other.parts);
	}
}
