// Stand-in for the game's Style: only the colour, as the text display shows no other format.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
	public static final Style EMPTY = new Style(null);

	private final Integer color;

	private Style(Integer color) {
		this.color = color;
	}

	public Integer getColor() { return this.color; }

	public Style applyFormats(ChatFormatting... formats) {
		Style style = this;
		for (ChatFormatting format : formats) {
			style = format.getColor() != null ? new Style(format.getColor()) : style;
		}
		return style;
	}

	/** This style's colour, or the other's when this has none. */
	public Style applyTo(Style other) {
		return this.color != null ? this : other;
	}
}
