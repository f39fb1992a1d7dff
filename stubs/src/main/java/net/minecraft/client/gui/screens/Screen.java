// Stand-in for the game's Screen: its widgets, focus and first-time initialisation.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> renderables = new ArrayList<>();
	private AbstractWidget focused;
	private boolean initialized;

	protected Screen(Component title) { this.title = title; }

	/** Called on each setScreen: builds the widgets the first time, afterwards only places them again. */
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		if (!this.initialized) {
			this.init();
			this.setInitialFocus();
		} else {
			this.repositionElements();
		}
		this.initialized = true;
	}

	protected void init() {
	}

	/**
	 * This is empty here, so a later setScreen leaves every widget where it was; the game's screen
	 * rebuilds its widgets by default.
	 */
	protected void repositionElements() {
	}

	protected void setInitialFocus() {
	}

	protected void setInitialFocus(GuiEventListener listener) { this.setFocused(listener); }

	public void setFocused(GuiEventListener listener) {
		if (this.focused != null) {
			this.focused.setFocused(false);
		}
		// Only a widget is kept as the focus here, and any other listener clears it; the game's
		// screen can focus any listener.
		this.focused = listener instanceof AbstractWidget widget ? widget : null;
		if (this.focused != null) {
			this.focused.setFocused(true);
		}
	}

	public void onClose() { this.minecraft.gui.setScreen(null); }

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		this.renderables.add(widget);
		return widget;
	}

	protected void removeWidget(GuiEventListener widget) { this.renderables.remove(widget); }

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.lines.add("screen " + this.getClass().getSimpleName() + " \"" + this.title.getString() + "\"");
		this.renderables.forEach(widget -> widget.extractRenderState(graphics, mouseX, mouseY, partialTick));
	}
}
