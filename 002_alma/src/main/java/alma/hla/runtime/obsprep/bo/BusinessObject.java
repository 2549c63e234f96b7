package alma.hla.runtime.obsprep.bo;

import alma.hla.runtime.obsprep.util.UnknownEntityException;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of all business objects (BO). A BO wraps an XML binding object (its "castor object", a
 * JavaBean under {@code alma.entity.xmlbinding.*}) and keeps all its state there, so that
 * {@link #toXml()} and {@link #fromXml(String, Class)} give back an equal object. The BO class of
 * a binding class follows from its name: {@code alma.entity.xmlbinding.p.YT} is wrapped by
 * {@code alma.obsprep.bo.p.Y} ({@code alma.valuetypes.Y} for p = valuetypes).
 * <p>
 * A generated {@code XData} class reaches the binding's properties by name: parts through
 * {@link #getPart}, {@link #getParts}, {@link #addPart}, ...; references to parts of the same
 * document through {@link #getPartRef} and the like (binding objects {@code ...RefT} with
 * {@code partId}); other documents ({@link Entity}) through {@link #getEntityRef} and
 * {@link #getEntityRefs}. New objects come from {@link #create}, which calls {@link #initAsNew()};
 * {@link #deepCopy()} copies the whole tree with new ids through a {@link Copier}.
 */
public abstract class BusinessObject implements IBusinessObject {

	private static final String BINDING_PACKAGE = "alma.entity.xmlbinding.";

	private final Object castorObject;

	private BusinessObject parent;

	/** The BOs wrapping the binding objects inside this one, keyed by the binding object. */
	private final Map<Object, BusinessObject> parts = new IdentityHashMap<Object, BusinessObject>();

	protected BusinessObject(Object castorObject) {
		this.castorObject = castorObject;
	}

	public Object getCastorObject() {
		return castorObject;
	}

	public BusinessObject getParent() {
		return parent;
	}

	/** Sets the defaults of a new object; runs once, right after the constructor. */
	protected void initAsNew() {
		if (hasProperty("entityPartId")) {
			set("entityPartId", EntityIDFactory.createPartId());
		}
	}

	/* ---------------- making and wrapping ---------------- */

	/** A new object of the given class with a new binding, after {@link #initAsNew()}. */
	public static <B extends BusinessObject> B create(Class<B> type) {
		// The binding class is the parameter type of the one-argument constructor, and it needs a
		// public no-argument constructor.
		B bo = wrap(type, newInstance(constructor(type).getParameterTypes()[0]));
		bo.initAsNew();
		return bo;
	}

	/** The BO of the class that the binding object's class names, or null if there is none. */
	public static BusinessObject wrap(Object castorObject) {
		Class<? extends BusinessObject> type = boClass(castorObject.getClass());
		return type == null ? null : wrap(type, castorObject);
	}

	static <B extends BusinessObject> B wrap(Class<B> type, Object castorObject) {
		try {
			return type.cast(constructor(type).newInstance(castorObject));
		} catch (InvocationTargetException e) {
			// The constructor's own exception is unwrapped, so callers see the real cause.
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final Map<Class<?>, Constructor<?>> constructors = new ConcurrentHashMap<Class<?>, Constructor<?>>();

	private static Constructor<?> constructor(Class<?> type) {
		Constructor<?> c = constructors.get(type);
		if (c == null) {
			// Only public constructors are searched. If several take a binding object, the last
			// one found wins.
			for (Constructor<?> candidate : type.getConstructors()) {
				if (candidate.getParameterTypes().length == 1 && isBindingClass(candidate.getParameterTypes()[0])) {
					c = candidate;
				}
			}
			if (c == null) {
				throw new IllegalArgumentException(type + " has no constructor taking its binding object");
			}
			// Two threads may both compute the same entry; the later put stores an equal value.
			constructors.put(type, c);
		}
		return c;
	}

	static Object newInstance(Class<?> type) {
		try {
			return type.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final Map<Class<?>, Class<?>> boClasses = new ConcurrentHashMap<Class<?>, Class<?>>();

	/** E.g. alma.entity.xmlbinding.obsproject.CircleT gives alma.obsprep.bo.obsproject.Circle. */
	@SuppressWarnings("unchecked")
	static Class<? extends BusinessObject> boClass(Class<?> castorClass) {
		Class<?> c = boClasses.get(castorClass);
		if (c == null) {
			// Misses are cached as Void.class because ConcurrentHashMap cannot hold null values,
			// so a failed lookup is never retried.
			c = Void.class;
			String name = castorClass.getName();
			if (name.startsWith(BINDING_PACKAGE)) {
				String rest = name.substring(BINDING_PACKAGE.length());
				String pkg = rest.substring(0, rest.lastIndexOf('.'));
				// One trailing T is stripped: CircleT becomes Circle.
				String simple = castorClass.getSimpleName().replaceFirst("T$", "");
				String boName = pkg.equals("valuetypes") ? "alma.valuetypes." + simple
						: "alma.obsprep.bo." + pkg + "." + simple;
				try {
					Class<?> found = Class.forName(boName);
					// Abstract or unrelated classes count as no BO class, so wrap never tries to
					// instantiate them.
					if (BusinessObject.class.isAssignableFrom(found) && !Modifier.isAbstract(found.getModifiers())) {
						c = found;
					}
				} catch (ClassNotFoundException e) {
					// not a business object, e.g. a reference or a document header
				}
			}
			boClasses.put(castorClass, c);
		}
		return c == Void.class ? null : (Class<? extends BusinessObject>) c;
	}

	static boolean isBinding(Object value) {
		return value != null && isBindingClass(value.getClass());
	}

	private static boolean isBindingClass(Class<?> type) {
		// This also accepts classes under alma.entities., which boClass never maps to a BO class.
		return type.getName().startsWith(BINDING_PACKAGE) || type.getName().startsWith("alma.entities.");
	}

	/* ---------------- properties of the binding object ---------------- */

	private static final Map<Class<?>, Map<String, PropertyDescriptor>> properties = new ConcurrentHashMap<Class<?>, Map<String, PropertyDescriptor>>();

	/** The read-write bean properties of a binding class, by name. */
	static Map<String, PropertyDescriptor> properties(Class<?> type) {
		Map<String, PropertyDescriptor> map = properties.get(type);
		if (map == null) {
			map = new LinkedHashMap<String, PropertyDescriptor>();
			try {
				for (PropertyDescriptor p : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
					// Properties without both a getter and a setter are left out, so get, set,
					// copying and getChildren all ignore them.
					if (p.getReadMethod() != null && p.getWriteMethod() != null) {
						map.put(p.getName(), p);
					}
				}
			} catch (IntrospectionException e) {
				throw new IllegalStateException(e);
			}
			properties.put(type, map);
		}
		return map;
	}

	static Object read(Object bean, PropertyDescriptor p) {
		return invoke(p.getReadMethod(), bean);
	}

	static void write(Object bean, PropertyDescriptor p, Object value) {
		invoke(p.getWriteMethod(), bean, value);
	}

	private static Object invoke(Method m, Object bean, Object... args) {
		try {
			return m.invoke(bean, args);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private PropertyDescriptor property(String name) {
		PropertyDescriptor p = properties(castorObject.getClass()).get(name);
		if (p == null) {
			throw new IllegalArgumentException(castorObject.getClass().getSimpleName() + " has no property " + name);
		}
		return p;
	}

	protected boolean hasProperty(String name) {
		return properties(castorObject.getClass()).containsKey(name);
	}

	/** The value of a property of the binding object, e.g. get("name"). */
	@SuppressWarnings("unchecked")
	protected <X> X get(String name) {
		// The cast is unchecked; asking for the wrong type fails later, in the caller, with
		// ClassCastException.
		return (X) read(castorObject, property(name));
	}

	protected void set(String name, Object value) {
		write(castorObject, property(name), value);
	}

	/* ---------------- parts ---------------- */

	/** The BO wrapping a binding object held by this one, made on first use. */
	@SuppressWarnings("unchecked")
	protected <B extends BusinessObject> B part(Object castor) {
		if (castor == null) {
			return null;
		}
		// The same binding object always gets the same BO, so its parent and cached parts persist
		// across calls.
		BusinessObject bo = parts.get(castor);
		if (bo == null) {
			bo = wrap(castor);
			if (bo == null) {
				throw new IllegalArgumentException("No business object class for " + castor.getClass());
			}
			adopt(bo);
		}
		return (B) bo;
	}

	/** Makes this object the parent of the given one. */
	protected void adopt(BusinessObject child) {
		// Moving a child drops it from the old parent's map only. The old parent's binding
		// property is not changed here.
		if (child.parent != null && child.parent != this) {
			child.parent.parts.remove(child.castorObject);
		}
		child.parent = this;
		parts.put(child.castorObject, child);
	}

	/** Undoes {@link #adopt}. */
	protected void disown(BusinessObject child) {
		if (child.parent == this) {
			child.parent = null;
		}
		// The entry is removed even when the child already has another parent; parent is cleared
		// only if it is this object.
		parts.remove(child.castorObject);
	}

	/** The part in the given property; a new one is made when it is unset and the type is concrete. */
	protected <B extends BusinessObject> B getPart(String name, Class<B> type) {
		B bo = gettruePart(name);
		// Reading an unset property of a concrete type creates and stores a new part, so this
		// getter changes the binding. For an abstract type it returns null.
		if (bo == null && !Modifier.isAbstract(type.getModifiers())) {
			bo = create(type);
			setPart(name, bo);
		}
		return bo;
	}

	/** The part in the given property, or null when unset. */
	protected <B extends BusinessObject> B gettruePart(String name) {
		return part(get(name));
	}

	protected void setPart(String name, BusinessObject value) {
		BusinessObject old = gettruePart(name);
		if (old != null) {
			// The old part is disowned before the property is overwritten; otherwise it would keep
			// this object as its parent.
			disown(old);
		}
		set(name, value == null ? null : value.castorObject);
		if (value != null) {
			adopt(value);
		}
	}

	/** The parts in a list property, in order. */
	@SuppressWarnings("unchecked")
	protected <B extends BusinessObject> B[] getParts(String name, Class<B> type) {
		Object[] array = get(name);
		int n = array == null ? 0 : array.length;
		// The array has the requested component type; a part of another class fails with
		// ArrayStoreException.
		B[] result = (B[]) Array.newInstance(type, n);
		for (int i = 0; i < n; i++) {
			result[i] = part(array[i]);
		}
		return result;
	}

	/** Inserts a part into a list property at the index, or at its end for a negative index. */
	protected void addPart(String name, int index, BusinessObject value) {
		List<Object> list = list(name);
		// An index beyond the list size throws IndexOutOfBoundsException from List.add.
		list.add(index < 0 ? list.size() : index, value.castorObject);
		setList(name, list);
		adopt(value);
	}

	protected void removePart(String name, BusinessObject value) {
		List<Object> list = list(name);
		for (int i = 0; i < list.size(); i++) {
			// Matched by identity; only the first occurrence is removed, and a value that is
			// absent changes nothing.
			if (list.get(i) == value.castorObject) {
				list.remove(i);
				setList(name, list);
				disown(value);
				return;
			}
		}
	}

	protected void setParts(String name, BusinessObject[] values) {
		// Old parts are disowned before the new ones are adopted, so a part in both arrays keeps
		// this object as its parent.
		for (BusinessObject old : getParts(name, BusinessObject.class)) {
			disown(old);
		}
		List<Object> list = new ArrayList<Object>();
		for (BusinessObject value : values) {
			list.add(value.castorObject);
			adopt(value);
		}
		setList(name, list);
	}

	private List<Object> list(String name) {
		Object[] array = get(name);
		List<Object> list = new ArrayList<Object>();
		if (array != null) {
			Collections.addAll(list, array);
		}
		return list;
	}

	private void setList(String name, List<Object> list) {
		// The setter expects the property's own array type (e.g. CircleT[]), not Object[], so the
		// array is built with its component type.
		Class<?> component = property(name).getPropertyType().getComponentType();
		set(name, list.toArray((Object[]) Array.newInstance(component, list.size())));
	}

	/** The parts held directly by this object's binding, in property order, then its child documents. */
	public List<BusinessObject> getChildren() {
		List<BusinessObject> children = new ArrayList<BusinessObject>();
		for (PropertyDescriptor p : properties(castorObject.getClass()).values()) {
			Object value = read(castorObject, p);
			// A single value is wrapped in a one-element array so that single and list properties
			// share the loop; null is skipped by isBinding.
			for (Object v : value instanceof Object[] ? (Object[]) value : new Object[] { value }) {
				if (isBinding(v) && boClass(v.getClass()) != null) {
					children.add(part(v));
				}
			}
		}
		// Child documents reached only through references are not in the binding; they are found
		// through the parts map, filled by adopt, which has no defined order.
		for (BusinessObject child : parts.values()) {
			if (child instanceof Entity && child.parent == this && !children.contains(child)) {
				children.add(child);
			}
		}
		return children;
	}

	/* ---------------- ids and composition ---------------- */

	/** The id by which other parts of the same document refer to this one, or null. */
	public String getEntityPartId() {
		return hasProperty("entityPartId") ? (String) get("entityPartId") : null;
	}

	/** This object, or the part below it, that has the given part id; null if none has. */
	public BusinessObject findPart(String partId) {
		if (partId == null) {
			return null;
		}
		if (partId.equals(getEntityPartId())) {
			return this;
		}
		// Depth first, including child documents; the first match wins.
		for (BusinessObject child : getChildren()) {
			BusinessObject found = child.findPart(partId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Calls the parent's add method for this object's class, e.g. addSchedBlock(SchedBlock). */
	public void addToParent(BusinessObject newParent) {
		invoke(parentMethod(newParent, "add"), newParent, this);
	}

	/** Calls the parent's remove method for this object's class, e.g. removeSchedBlock(SchedBlock). */
	public void removeFromParent() {
		if (parent != null) {
			invoke(parentMethod(parent, "remove"), parent, this);
		}
	}

	private Method parentMethod(BusinessObject p, String verb) {
		// The class hierarchy is walked from the most specific class down, with a trailing "Data"
		// dropped, so a generated XData base also yields addX.
		for (Class<?> c = getClass(); c != BusinessObject.class; c = c.getSuperclass()) {
			String name = verb + c.getSimpleName().replaceFirst("Data$", "");
			for (Method m : p.getClass().getMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == 1
						&& m.getParameterTypes()[0].isInstance(this)) {
					return m;
				}
			}
		}
		throw new IllegalArgumentException(p.getShortClassName() + " cannot hold a " + getShortClassName());
	}

	/* ---------------- references ---------------- */

	/** The document (entity) that holds this object: the nearest Entity with an id among it and its parents. */
	public Entity getEntity() {
		for (BusinessObject bo = this; bo != null; bo = bo.parent) {
			// An Entity without an id, i.e. a document part with no header, is passed over in
			// favour of an enclosing document.
			if (bo instanceof Entity && ((Entity) bo).getEntityID() != null) {
				return (Entity) bo;
			}
		}
		return null;
	}

	private static String refValue(Object ref, String name) {
		PropertyDescriptor p = properties(ref.getClass()).get(name);
		return p == null ? null : (String) read(ref, p);
	}

	/** A new reference binding of the given class to the target: entityId, entityTypeName, partId. */
	private static Object reference(Class<?> type, BusinessObject target) {
		Object ref = newInstance(type);
		Map<String, PropertyDescriptor> props = properties(type);
		Entity entity = target.getEntity();
		// A reference to a whole document carries no partId.
		String partId = target == entity ? null : target.getEntityPartId();
		Object[] values = { entity == null ? null : entity.getEntityID(), entity == null ? null : entity.getShortClassName(), partId };
		String[] names = { "entityId", "entityTypeName", "partId" };
		for (int i = 0; i < names.length; i++) {
			// Properties the reference class lacks, and null values, are left unset.
			if (props.containsKey(names[i]) && values[i] != null) {
				write(ref, props.get(names[i]), values[i]);
			}
		}
		return ref;
	}

	/** The target of a reference: a document by entityId, or a part by partId in its document. */
	private BusinessObject resolve(Object ref) throws UnknownEntityException {
		String entityId = refValue(ref, "entityId");
		String partId = refValue(ref, "partId");
		BusinessObject root = getEntity();
		// Another document's id is looked up among the loaded documents; one that is not loaded
		// throws UnknownEntityException.
		if (entityId != null && (root == null || !entityId.equals(((Entity) root).getEntityID()))) {
			root = Entity.findEntity(entityId);
		} else if (root == null) {
			// Without an enclosing document, the top of the parent chain serves as the root for
			// the partId search.
			for (root = this; root.parent != null; root = root.parent) {
			}
		}
		// An unknown partId yields null, not an exception.
		return partId == null ? root : root.findPart(partId);
	}

	private boolean refersTo(Object ref, BusinessObject target) {
		String partId = refValue(ref, "partId");
		return partId != null ? partId.equals(target.getEntityPartId())
				: target instanceof Entity && ((Entity) target).getEntityID().equals(refValue(ref, "entityId"));
	}

	/** The part of the same document that the reference in the property names; null if unset. */
	@SuppressWarnings("unchecked")
	protected <B extends BusinessObject> B getPartRef(String name) {
		Object ref = get(name);
		try {
			// A missing document becomes an unchecked IllegalStateException here.
			return ref == null ? null : (B) resolve(ref);
		} catch (UnknownEntityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets the reference in the property to the document; null clears it. */
	protected void setEntityRef(String name, Entity entity) {
		setPartRef(name, entity);
	}

	/** Sets the reference in the property to the target (a part, or a document); null clears it. */
	protected void setPartRef(String name, BusinessObject target) {
		set(name, target == null ? null : reference(property(name).getPropertyType(), target));
	}

	/** The parts that the references in a list property name, in order. */
	@SuppressWarnings("unchecked")
	protected <B extends BusinessObject> B[] getPartRefs(String name, Class<B> type) {
		List<Object> refs = list(name);
		B[] result = (B[]) Array.newInstance(type, refs.size());
		for (int i = 0; i < result.length; i++) {
			try {
				result[i] = (B) resolve(refs.get(i));
			} catch (UnknownEntityException e) {
				throw new IllegalStateException(e);
			}
		}
		return result;
	}

	/** Adds a reference to the target to a list property, at the index or, if negative, at the end. */
	protected void addPartRef(String name, int index, BusinessObject target) {
		List<Object> refs = list(name);
		refs.add(index < 0 ? refs.size() : index, reference(property(name).getPropertyType().getComponentType(), target));
		setList(name, refs);
	}

	/** Removes the references to the target from a list property. */
	protected void removePartRef(String name, BusinessObject target) {
		List<Object> refs = list(name);
		// Iterating backwards so a removal does not skip the next element.
		for (int i = refs.size() - 1; i >= 0; i--) {
			if (refersTo(refs.get(i), target)) {
				refs.remove(i);
			}
		}
		setList(name, refs);
	}

	/** The document that the reference in the property names; null if unset. */
	@SuppressWarnings("unchecked")
	protected <E extends Entity> E getEntityRef(String name) throws UnknownEntityException {
		Object ref = get(name);
		return ref == null ? null : (E) Entity.findEntity(refValue(ref, "entityId"));
	}

	/**
	 * The documents that a list property refers to, e.g. the scheduling blocks of a unit set. They
	 * are children of this object, like parts.
	 */
	@SuppressWarnings("unchecked")
	protected <E extends Entity> E[] getEntityRefs(String name, Class<E> type) throws UnknownEntityException {
		List<Object> refs = list(name);
		E[] result = (E[]) Array.newInstance(type, refs.size());
		for (int i = 0; i < result.length; i++) {
			result[i] = (E) Entity.findEntity(refValue(refs.get(i), "entityId"));
			// Each referenced document is adopted, so it appears in getChildren and is taken from
			// any earlier parent.
			adopt(result[i]);
		}
		return result;
	}

	/** Adds a child document to a list property of references. */
	protected void addEntityRef(String name, int index, Entity child) {
		addPartRef(name, index, child);
		adopt(child);
	}

	protected void removeEntityRef(String name, Entity child) {
		removePartRef(name, child);
		disown(child);
	}

	/* ---------------- copy ---------------- */

	public BusinessObject deepCopy() {
		try {
			// A fresh Copier per call, so its id map covers only this tree.
			return new Copier().copy(this);
		} catch (CopyException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fills this new object from the source: its binding's attributes and, through the copier,
	 * copies of its parts. A new part id is given when the binding has one.
	 */
	protected void initAttribsAndPartsFrom(IBusinessObject source, Copier map) throws CopyException {
		BusinessObject src = (BusinessObject) source;
		for (PropertyDescriptor p : properties(castorObject.getClass()).values()) {
			Object value = read(src.castorObject, p);
			if (value != null) {
				write(castorObject, p, copyValue(src, value, map));
			}
		}
		// At this point entityPartId holds the source's id, copied above; it is then replaced and
		// the change recorded for remapping.
		String oldId = getEntityPartId();
		if (oldId != null) {
			String newId = EntityIDFactory.createPartId();
			set("entityPartId", newId);
			map.mapId(oldId, newId);
		}
		for (BusinessObject child : new ArrayList<BusinessObject>(src.parts.values())) {
			// Only child documents whose parent is the source are copied, not documents it has
			// merely wrapped.
			if (child instanceof Entity && child.parent == src) {
				adopt(map.copy(child));
			}
		}
	}

	private Object copyValue(BusinessObject src, Object value, Copier map) throws CopyException {
		if (value instanceof Object[]) {
			Object[] array = (Object[]) value;
			Object[] copy = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length);
			for (int i = 0; i < array.length; i++) {
				copy[i] = array[i] == null ? null : copyValue(src, array[i], map);
			}
			return copy;
		}
		// Strings, numbers and other non-binding values are shared, not copied.
		if (!isBinding(value)) {
			return value;
		}
		if (boClass(value.getClass()) != null) {
			// Parts go through the copier, so a part reached twice is copied once; the copy's
			// binding takes the original's place.
			BusinessObject copy = map.copy((BusinessObject) src.part(value));
			adopt(copy);
			return copy.castorObject;
		}
		// Other bindings (references, headers) are copied property by property; their ids are
		// corrected later by the Copier.
		Object copy = newInstance(value.getClass());
		for (PropertyDescriptor p : properties(value.getClass()).values()) {
			Object v = read(value, p);
			if (v != null) {
				write(copy, p, copyValue(src, v, map));
			}
		}
		return copy;
	}

	/* ---------------- XML ---------------- */

	/** The binding object as XML; ids are the attributes entityId, partId and entityPartId. */
	public String toXml() {
		return XmlBinding.marshal(castorObject);
	}

	/** Reads XML written by {@link #toXml()} back into a new object of the given class. */
	public static <B extends BusinessObject> B fromXml(String xml, Class<B> type) {
		return wrap(type, XmlBinding.unmarshal(xml, constructor(type).getParameterTypes()[0]));
	}

	/* ---------------- display ---------------- */

	public String getShortClassName() {
		return getClass().getSimpleName();
	}

	/** The name property when it is set, otherwise the short class name. */
	public String getNameOrDefault() {
		String name = hasProperty("name") ? (String) get("name") : null;
		// An empty name counts as unset.
		return name == null || name.isEmpty() ? getShortClassName() : name;
	}

	/**
	 * One line per object, indented by level: the class and name; with expand, the parts below
	 * too (value types only when verbose).
	 */
	public String toTreeString(int indentLevel, boolean expand, boolean verbose) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < indentLevel; i++) {
			sb.append("  ");
		}
		sb.append(getShortClassName());
		String name = hasProperty("name") ? (String) get("name") : null;
		if (name != null && !name.isEmpty()) {
			sb.append(" (").append(name).append(")");
		}
		if (expand) {
			for (BusinessObject child : getChildren()) {
				// Value types are listed only when verbose.
				if (verbose || !(child instanceof ValueUnitPair)) {
					sb.append("\n").append(child.toTreeString(indentLevel + 1, true, verbose));
				}
			}
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return toTreeString(0, false, false);
	}
}
