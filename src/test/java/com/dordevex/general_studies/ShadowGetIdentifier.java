/*
 * Robolectric sends every Resources.getIdentifier call to this shadow. The shadow forwards the
 * adjusted name through ResourcesReflector to resources, the instance being shadowed.
 */
package com.dordevex.general_studies;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test host fix, not app code: Android drops the leading '@' of a name such as "@drawable/mlike"
 * in Resources.getIdentifier, Robolectric's name parser keeps it and answers 0. This shadow drops
 * it, then runs the real method. Registered in robolectric.properties.
 */
@Implements(Resources.class)
public class ShadowGetIdentifier extends ShadowResources {

	/**
	 * Robolectric injects the Resources instance this shadow stands for.
	 */
	@RealObject
	Resources resources;

	@Implementation
	protected int getIdentifier(String name, String defType, String defPackage) {
		// Only one '@' is removed: "@drawable/mlike" becomes "drawable/mlike", and names without
		// it pass unchanged.
		return reflector(ResourcesReflector.class, resources)
				.getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
	}

	@ForType(Resources.class)
	interface ResourcesReflector {
		@Direct
		int getIdentifier(String name, String defType, String defPackage);
	}
}
