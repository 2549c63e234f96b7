package alma.hla.runtime.obsprep.bo;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Copies business objects with all their parts. It remembers each copy and each id that a copy
 * was given, so that references inside the copied tree (binding objects named ...Ref/...RefT with
 * a partId or entityId) are pointed at the copies once the whole tree is done.
 */
public class Copier {

	private final Map<BusinessObject, BusinessObject> copies = new IdentityHashMap<BusinessObject, BusinessObject>();

	private final Map<String, String> ids = new HashMap<String, String>();

	private int depth;

	@SuppressWarnings("unchecked")
	public <B extends BusinessObject> B copy(B source) throws CopyException {
		// An earlier copy is returned, which also stops cycles, because each copy is recorded
		// before it is filled.
		B copy = (B) copies.get(source);
		if (copy != null) {
			return copy;
		}
		// depth counts nested copy calls, so references are remapped once, after the outermost
		// copy, when every new id is known.
		depth++;
		try {
			copy = (B) BusinessObject.wrap(source.getClass(), BusinessObject.newInstance(source.getCastorObject().getClass()));
			// Recorded before filling, so a nested copy of the same source during
			// initAttribsAndPartsFrom gets this object.
			copies.put(source, copy);
			copy.initAttribsAndPartsFrom(source, this);
		} catch (RuntimeException e) {
			throw new CopyException("Cannot copy " + source.getShortClassName(), e);
		} finally {
			depth--;
		}
		if (depth == 0) {
			remapReferences(copy.getCastorObject(), new IdentityHashMap<Object, Object>());
		}
		return copy;
	}

	/** Records that a copy got newId in place of oldId. */
	public void mapId(String oldId, String newId) {
		ids.put(oldId, newId);
	}

	private void remapReferences(Object bean, Map<Object, Object> seen) {
		// The seen map stops revisits of shared or cyclic bindings.
		if (seen.put(bean, bean) != null) {
			return;
		}
		// Only ids in classes named ...Ref or ...RefT are rewritten. Ids not issued by this copy
		// stay as they are.
		boolean reference = bean.getClass().getSimpleName().matches(".*RefT?");
		for (PropertyDescriptor p : BusinessObject.properties(bean.getClass()).values()) {
			Object value = BusinessObject.read(bean, p);
			if (reference && value instanceof String && ids.containsKey(value)
					&& (p.getName().equals("partId") || p.getName().equals("entityId"))) {
				BusinessObject.write(bean, p, ids.get(value));
			}
			for (Object v : value instanceof Object[] ? (Object[]) value : new Object[] { value }) {
				if (BusinessObject.isBinding(v)) {
					remapReferences(v, seen);
				}
			}
		}
	}
}
