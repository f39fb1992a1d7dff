// Stand-in for the game's Minecraft: font, gui, the scaled window size, the mouse and the task queue run each tick.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public final Font font = new Font();
	public final Gui gui = new Gui(this);
	public final int width = 427;
	public final int height = 240;
	public int mouseX = -1;
	public int mouseY = -1;
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public static Minecraft getInstance() { return INSTANCE; }

	/** Runs the task at the next tick. */
	public void execute(Runnable task) { this.tasks.add(task); }

	public void tick() {
		for (int n = this.tasks.size(); n > 0; n--) {
			this.tasks.remove().run();
		}
	}

	/** Draws the open screen, if any. */
	public GuiGraphicsExtractor extractFrame() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		if (this.gui.screen != null) {
			this.gui.screen.extractRenderState(graphics, this.mouseX, this.mouseY, 0);
		}
		return graphics;
	}
}
