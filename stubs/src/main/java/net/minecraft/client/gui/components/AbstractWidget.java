// Stand-in for the game's AbstractWidget: drawn as one numbered line of the display.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class AbstractWidget implements GuiEventListener, NarratableEntry, LayoutElement {
	public boolean active = true;
	protected int width;
	protected int height;
	protected boolean isHovered;
	private int x;
	private int y;
	private boolean focused;
	private Component message;
	private Tooltip tooltip;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public final void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		this.isHovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
		graphics.widget(this, this.describe() + (this.active ? "" : " inactive") + (this.focused ? " focused" : "")
				+ " at " + this.x + "," + this.y + " " + this.width + "x" + this.height);
		if (this.isHovered) {
			String narration = this.createNarrationMessage().getString();
			if (!narration.isEmpty()) {
				graphics.lines.add("  narration: " + narration.replace("\n", " | "));
			}
			if (this.tooltip != null) {
				graphics.setTooltipForNextFrame(Minecraft.getInstance().font.split(this.tooltip.message, 170), mouseX, mouseY);
			}
		}
		this.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
	}

	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
	}

	/** The widget's kind and what it shows. */
	protected String describe() { return this.getClass().getSimpleName() + " \"" + this.message.getString() + "\""; }

	/** A click of the mouse on the widget; an inactive widget ignores it. */
	public final void click() {
		if (this.active) {
			// No click sound is played here, unlike the game's widget, which plays one just before
			// onClick.
			this.onClick();
		}
	}

	protected void onClick() {
	}

	public MutableComponent createDefaultNarrationMessage() { return this.message.copy(); }
	public Component createNarrationMessage() { return this.createDefaultNarrationMessage(); }
	public void setFocused(boolean focused) { this.focused = focused; }
	public Component getMessage() { return this.message; }
	public void setMessage(Component message) { this.message = message; }
	public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
	@Override public int getX() { return this.x; }
	@Override public int getY() { return this.y; }
	@Override public void setX(int x) { this.x = x; }
	@Override public void setY(int y) { this.y = y; }
	@Override public int getWidth() { return this.width; }
	@Override public int getHeight() { return this.height; }

	@Override public void visitWidgets(Consumer<AbstractWidget> visitor) { visitor.accept(this); }
}
