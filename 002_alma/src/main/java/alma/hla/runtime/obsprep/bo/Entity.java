package alma.hla.runtime.obsprep.bo;

import alma.hla.runtime.obsprep.util.UnknownEntityException;

import java.beans.PropertyDescriptor;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A business object that is a document of its own (project, proposal, scheduling block). Its
 * binding holds a header, a binding object whose class name ends in "EntityT", with the
 * properties entityId and entityTypeName. Loaded documents are found by id through
 * {@link #findEntity(String)}, which entity references use.
 */
public abstract class Entity extends BusinessObject {

	/**
	 * Weak references, so the registry does not keep documents alive; once one is collected,
	 * findEntity throws. Access is guarded by the map's own lock.
	 */
	private static final Map<String, WeakReference<Entity>> loaded = new HashMap<String, WeakReference<Entity>>();

	protected Entity(Object castorObject) {
		super(castorObject);
		// A binding without a header, or with no id in it, registers nothing.
		register();
	}

	private void register() {
		String id = getEntityID();
		if (id != null) {
			synchronized (loaded) {
				// A later document with the same id replaces the earlier entry.
				loaded.put(id, new WeakReference<Entity>(this));
			}
		}
	}

	/** The loaded document of the given id (the one loaded last, if several have it). */
	public static Entity findEntity(String entityId) throws UnknownEntityException {
		WeakReference<Entity> ref;
		synchronized (loaded) {
			ref = loaded.get(entityId);
		}
		Entity entity = ref == null ? null : ref.get();
		if (entity == null) {
			throw new UnknownEntityException("No document with id " + entityId + " is loaded");
		}
		return entity;
	}

	/** The document's id, or null when it has no header. */
	public String getEntityID() {
		Object header = header();
		return header == null ? null : (String) read(header, BusinessObject.properties(header.getClass()).get("entityId"));
	}

	/** The header property; null when the binding has none: then this is a part of a document (an ObsUnitSet, an ObsProgram). */
	private PropertyDescriptor headerProperty() {
		for (PropertyDescriptor p : properties(getCastorObject().getClass()).values()) {
			// The first property whose type name ends in EntityT is taken as the header.
			if (p.getPropertyType().getSimpleName().endsWith("EntityT")) {
				return p;
			}
		}
		return null;
	}

	private Object header() {
		return headerProperty() == null ? null : read(getCastorObject(), headerProperty());
	}

	private void setEntityID(String id) {
		if (headerProperty() == null) {
			return;
		}
		Object header = header();
		if (header == null) {
			// The header is created on first use.
			header = newInstance(headerProperty().getPropertyType());
			write(getCastorObject(), headerProperty(), header);
		}
		write(header, properties(header.getClass()).get("entityId"), id);
		PropertyDescriptor type = properties(header.getClass()).get("entityTypeName");
		if (type != null) {
			write(header, type, getShortClassName());
		}
		// Registered again under the new id; an entry under an earlier id is not removed.
		register();
	}

	/** A new document gets a header with a new entity id. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		setEntityID(EntityIDFactory.createEntityId());
	}

	/** A copy is a new document: it gets a new entity id. */
	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject source, Copier map) throws CopyException {
		super.initAttribsAndPartsFrom(source, map);
		// The header here holds the source's id, copied by the superclass.
		String oldId = getEntityID();
		String newId = EntityIDFactory.createEntityId();
		setEntityID(newId);
		if (oldId != null) {
			// Recorded so references to the source document inside the copied tree are pointed at
			// the copy.
			map.mapId(oldId, newId);
		}
	}
}
