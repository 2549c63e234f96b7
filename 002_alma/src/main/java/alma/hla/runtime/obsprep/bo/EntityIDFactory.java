package alma.hla.runtime.obsprep.bo;

/**
 * Makes the ids of new entities (documents) and of their parts. The program installs its
 * implementation at start; without one, plain numbered ids are used.
 */
public abstract class EntityIDFactory {

	private static EntityIDFactory implementation;

	public static synchronized void setRuntimeImplementation(EntityIDFactory factory) {
		implementation = factory;
	}

	private static synchronized EntityIDFactory get() {
		if (implementation == null) {
			implementation = new EntityIDFactory() {
				private long count;

				@Override
				protected synchronized String newEntityId() {
					return "uid://X0/X" + Long.toHexString(++count) + "/X0";
				}

				@Override
				protected synchronized String newPartId() {
					return "X" + Long.toHexString(++count);
				}
			};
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
