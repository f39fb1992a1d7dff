// Stand-in for the game's ComponentUtils.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class ComponentUtils {
	private ComponentUtils() {}

	/** True unless the component is a translation whose key has no text. */
	public static boolean isTranslationResolvable(Component component) {
		return !(component instanceof MutableComponent mutable) || mutable.key == null || Language.getInstance().has(mutable.key);
	}
}
