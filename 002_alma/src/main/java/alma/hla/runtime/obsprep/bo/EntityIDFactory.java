package alma.hla.runtime.obsprep.bo;

import alma.obsprep.bo.EntityIdFactoryImpl;

/**
 * Makes the ids of new entities (documents) and of their parts. The program installs its
 * implementation at start; without one, {@link EntityIdFactoryImpl} serves.
 */
public abstract class EntityIDFactory {

	private static EntityIDFactory implementation;

	/**
	 * Replaces the factory for all later calls; ids already made are not changed.
	 */
	public static synchronized void setRuntimeImplementation(EntityIDFactory factory) {
		implementation = factory;
	}

	/**
	 * The default is made only on first use, so an implementation set before the first id replaces
	 * it and no default is ever created.
	 */
	private static synchronized EntityIDFactory get() {
		if (implementation == null) {
			implementation = new EntityIdFactoryImpl();
		}
		return implementation;
	}

	public static String createEntityId() {
		return get().newEntityId();
	}

	public static String createPartId() {
		return get().newPartId();
	}

	protected abstract String newEntityId();

	protected abstract String newPartId();
}
