package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;

/**
 * <p>
 * The generator class does create new unique IDs of chosen type, which must be
 * derived from UID. You can get an instance of the actual generator with a
 * call to {@link #getInstance()}
 * </p>
 * <p>
 * The generator chooses the actual mechanism for generating UIDs according to
 * flavour property. If a UID of the specified flavour can not be created a
 * {@link UIDGenerationException} will be thrown.
 * </p>
 * 
 */
public abstract class UIDGenerator {

	protected static final String UID_GENERATOR_SYSTEM_PROPERTY = "com.sap.glx.util.UIDGenerator";
	private static UIDGenerator INSTANCE = null;

	public static UIDGenerator getInstance() throws UIDGenerationException {
		// Double-checked lazy creation; the first caller's system property decides the default
		// generator for the rest of the JVM's life.
		if (INSTANCE == null) {
			synchronized (UIDGenerator.class) {
				if (INSTANCE == null)
					INSTANCE = new SmartUIDGeneratorImpl();
			}
		}
		return INSTANCE;
	}

	public abstract <T extends Flavor> UID<T> generateUID(Class<T> flavor);

	public abstract <T extends Flavor> UID<T> createUID(String uid,
			Class<T> flavor);

	public abstract <T extends Flavor> UID<T> createUID(byte[] uid,
			Class<T> flavor);

	/**
	 * Creates a UID derived from a hash of the given string.
	 */
	public abstract <T extends Flavor> UID<T> hashUID(String str, Class<T> flavor);

	public abstract <T extends Flavor> UID<T> getNilUID(Class<T> flavor);

	/**
	 * The cast is unchecked and only widens the flavor from T to its supertype U; the UID object
	 * itself is returned unchanged.
	 */
	@SuppressWarnings("unchecked")
	public static <U extends Flavor, T extends U> UID<U> cast(
			Class<U> flavor, UID<T> uid) {
		return (UID<U>) uid;
	}

}
