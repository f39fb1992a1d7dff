// Stand-in for the game's GuiGraphicsExtractor: records what a frame draws, as text lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
	/** The widgets drawn, in drawing order; widget N of the display is widgets.get(N - 1). */
	public final List<AbstractWidget> widgets = new ArrayList<>();
	public final List<String> lines = new ArrayList<>();
	public List<FormattedCharSequence> tooltip;

	public static String color(int argb) { return String.format("#%06X", argb & 0xFFFFFF); }

	public void text(Font font, String text, int x, int y, int color) {
		this.lines.add("text \"" + text + "\" " + color(color) + " at " + x + "," + y);
	}

	public void text(Font font, Component text, int x, int y, int color) {
		Integer styleColor = text.getStyle().getColor();
		this.text(font, text.getString(), x, y, styleColor != null ? styleColor : color);
	}

	/**
	 * The mouse position is ignored and only the lines are kept; the game draws the tooltip near
	 * that point.
	 */
	public void setTooltipForNextFrame(List<FormattedCharSequence> tooltip, int mouseX, int mouseY) { this.tooltip = tooltip; }

	public void widget(AbstractWidget widget, String description) {
		this.widgets.add(widget);
		this.lines.add("[" + this.widgets.size() + "] " + description);
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder(String.join("\n", this.lines));
		if (this.tooltip != null) {
			out.append("\ntooltip:");
			this.tooltip.forEach(line -> out.append("\n  \"").append(line.text()).append("\" ")
					.append(color(line.style().getColor() != null ? line.style().getColor() : 0xFFFFFF)));
		}
		return out.toString();
	}
}
