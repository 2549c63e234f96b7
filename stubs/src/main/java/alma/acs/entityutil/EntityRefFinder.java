// Stand-in for the observatory's common software: finds the references to documents (EntityRefT) anywhere inside
// a binding object.
package alma.acs.entityutil;

import alma.entities.commonentity.EntityRefT;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class EntityRefFinder {

	private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	/** The references in document order, depth first. */
	public EntityRefT[] findEntityReferences(Object binding) throws EntityException {
		List<EntityRefT> refs = new ArrayList<EntityRefT>();
		seen.clear();
		collect(binding, refs);
		return refs.toArray(new EntityRefT[refs.size()]);
	}

	private void collect(Object o, List<EntityRefT> refs) throws EntityException {
		if (o == null || !seen.add(o))
			return;
		if (o instanceof EntityRefT) {
			refs.add((EntityRefT) o);
		} else if (o.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(o); i++)
				collect(Array.get(o, i), refs);
		} else if (o.getClass().getName().startsWith("alma.entit")) {
			try {
				for (PropertyDescriptor p : Introspector.getBeanInfo(o.getClass(), Object.class).getPropertyDescriptors())
					if (p.getReadMethod() != null)
						collect(p.getReadMethod().invoke(o), refs);
			} catch (IntrospectionException | ReflectiveOperationException e) {
				throw new EntityException(e);
			}
		}
	}
}
