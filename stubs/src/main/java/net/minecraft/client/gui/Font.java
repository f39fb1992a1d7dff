// Stand-in for the game's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
	private static final int CHAR_WIDTH = 6;

	public int width(String text) { return text.length() * CHAR_WIDTH; }
	public int width(FormattedText text) { return this.width(text.getString()); }

	public String plainSubstrByWidth(String text, int maxWidth) {
		return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / CHAR_WIDTH)));
	}

	/** Wraps at spaces so that each line fits in the width, where a word allows it. */
	public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
		Style style = text instanceof Component component ? component.getStyle() : Style.EMPTY;
		List<FormattedCharSequence> lines = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		for (String word : text.getString().split(" ")) {
			if (line.length() > 0 && this.width(line + " " + word) > maxWidth) {
				lines.add(new FormattedCharSequence(line.toString(), style));
				line.setLength(0);
			}
			line.append(line.length() > 0 ? " " : "").append(word);
		}
		lines.add(new FormattedCharSequence(line.toString(), style));
		return lines;
	}
}
