// Stand-in for the game's Tooltip: a text shown while the widget is hovered.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Tooltip {
	final Component message;

	private Tooltip(Component message) { this.message = message; }
	public static Tooltip create(Component message) { return new Tooltip(message); }
}
