package net.valrora.minecraft.villagermarket.platform;

import java.util.ServiceLoader;

import net.valrora.minecraft.villagermarket.platform.services.PlatformHelper;

/** The loader's implementations, named in its jar's META-INF/services. */
public final class Services {
	public static final PlatformHelper PLATFORM = load(PlatformHelper.class);

	private Services() {
	}

	/** The one implementation on the class path; none is an error. */
	public static <T> T load(Class<T> type) {
		return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst()
			.orElseThrow(() -> new IllegalStateException("No implementation of " + type.getName() + " in META-INF/services"));
	}
}
