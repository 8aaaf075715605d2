/*
 * Routes each UIDGenerator operation to one of three delegates by flavor class. Flavors assignable
 * to GUIDFlavor go to a GUIDGeneratorImpl, and those assignable to DUIDFlavor go to a
 * DUIDGeneratorImpl. Null or any other flavor goes to a default generator loaded by class name
 * from a system property. The GUIDFlavor test runs first, so a flavor of both kinds gets a GUID.
 */
package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.DUIDFlavor;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.GUIDFlavor;

public class SmartUIDGeneratorImpl extends UIDGenerator {

	private final GUIDGeneratorImpl guidGen;
	private final DUIDGeneratorImpl duidGen;
	private final UIDGenerator defaultUidGen;

	// the default generator is taken from a system property and falls back to
	// DUIDGeneratorImpl
	protected SmartUIDGeneratorImpl() throws UIDGenerationException {
		guidGen = new GUIDGeneratorImpl();
		duidGen = new DUIDGeneratorImpl();
		String uidGenerator = System.getProperty(
				UID_GENERATOR_SYSTEM_PROPERTY, DUIDGeneratorImpl.class.getName());

		// A missing class, no accessible no-argument constructor, or a class that is not a
		// UIDGenerator is rethrown as UIDGenerationException naming the class; failures of the two
		// fixed delegates above surface first.
		try {
			Class<?> clazz = Class.forName(uidGenerator);
			defaultUidGen = (UIDGenerator) clazz.newInstance();
		} catch (Exception e) {
			throw new UIDGenerationException("Cannot instantiate UID generator '"
					+ uidGenerator + "'", e);
		}
	}

	@Override
	public <T extends Flavor> UID<T> createUID(String uid, final Class<T> flavor) {
		// Null is tested first because Class.isAssignableFrom throws NullPointerException on null;
		// the default generator then decides what a null flavor means.
		if (flavor == null)
			return this.defaultUidGen.createUID(uid, flavor);
		if (GUIDFlavor.class.isAssignableFrom(flavor))
			return this.guidGen.createUID(uid, flavor);
		if (DUIDFlavor.class.isAssignableFrom(flavor))
			return this.duidGen.createUID(uid, flavor);

		return this.defaultUidGen.createUID(uid, flavor);
	}

	@Override
	public <T extends Flavor> UID<T> createUID(byte[] uid, final Class<T> flavor) {
		if (flavor == null)
			return this.defaultUidGen.createUID(uid, flavor);
		if (GUIDFlavor.class.isAssignableFrom(flavor))
			return this.guidGen.createUID(uid, flavor);
		if (DUIDFlavor.class.isAssignableFrom(flavor))
			return this.duidGen.createUID(uid, flavor);

		return this.defaultUidGen.createUID(uid, flavor);

	}

	@Override
	public <T extends Flavor> UID<T> generateUID(final Class<T> flavor) {
		if (flavor == null)
			return this.defaultUidGen.generateUID(flavor);
		if (GUIDFlavor.class.isAssignableFrom(flavor))
			return this.guidGen.generateUID(flavor);
		if (DUIDFlavor.class.isAssignableFrom(flavor))
			return this.duidGen.generateUID(flavor);

		return this.defaultUidGen.generateUID(flavor);

	}

	@Override
	public <T extends Flavor> UID<T> getNilUID(final Class<T> flavor) {
		if (flavor == null)
			return this.defaultUidGen.getNilUID(flavor);
		if (GUIDFlavor.class.isAssignableFrom(flavor))
			return this.guidGen.getNilUID(flavor);
		if (DUIDFlavor.class.isAssignableFrom(flavor))
			return this.duidGen.getNilUID(flavor);

		return this.defaultUidGen.getNilUID(flavor);
	}

	@Override
	public <T extends Flavor> UID<T> hashUID(String str, final Class<T> flavor) {
		if (flavor == null)
			return this.defaultUidGen.hashUID(str, flavor);
		if (GUIDFlavor.class.isAssignableFrom(flavor))
			return this.guidGen.hashUID(str, flavor);
		if (DUIDFlavor.class.isAssignableFrom(flavor))
			return this.duidGen.hashUID(str, flavor);

		return this.defaultUidGen.hashUID(str, flavor);

	}
}
