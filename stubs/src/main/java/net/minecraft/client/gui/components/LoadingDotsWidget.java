// Stand-in for the game's LoadingDotsWidget: a text with moving dots, drawn as its text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class LoadingDotsWidget extends AbstractWidget {
	public LoadingDotsWidget(Font font, Component message) {
		super(0, 0, font.width(message), 18, message);
	}
}
