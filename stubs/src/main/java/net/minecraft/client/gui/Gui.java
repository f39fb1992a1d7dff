// Stand-in for the game's Gui: holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	private final Minecraft minecraft;
	public Screen screen;

	public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this.minecraft, this.minecraft.width, this.minecraft.height);
		}
	}
}
