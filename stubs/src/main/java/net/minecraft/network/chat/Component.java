// Stand-in for the game's Component: literal or translated text with a style and appended parts.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
	Style getStyle();

	MutableComponent copy();

	default FormattedCharSequence getVisualOrderText() { return new FormattedCharSequence(this.getString(), this.getStyle()); }
	static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
	static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
	static MutableComponent empty() { return literal(""); }
}
