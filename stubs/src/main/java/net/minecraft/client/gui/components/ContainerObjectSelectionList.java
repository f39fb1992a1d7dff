// Stand-in for the game's ContainerObjectSelectionList: rows of own heights, scrolled, each drawn by its entry.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
	protected final Minecraft minecraft;
	private final List<E> entries = new ArrayList<>();
	private double scrollAmount;
	private E hovered;

	/**
	 * The itemHeight argument is ignored and each row takes the height passed to addEntry; the
	 * game's list uses it as the default row height.
	 */
	public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
		super(0, y, width, height, Component.empty());
		this.minecraft = minecraft;
	}

	public List<E> children() { return this.entries; }

	protected void clearEntries() {
		this.entries.clear();
		this.hovered = null;
	}

	protected void addEntry(E entry, int height) {
		entry.height = height;
		this.entries.add(entry);
	}

	public int getRowWidth() { return 220; }
	public double scrollAmount() { return this.scrollAmount; }

	/** Kept between the top and the last row's end. */
	public void setScrollAmount(double scrollAmount) {
		int rowsHeight = this.entries.stream().mapToInt(entry -> entry.height).sum();
		this.scrollAmount = Math.max(0, Math.min(scrollAmount, rowsHeight - this.height));
	}

	public void updateSize(int width, HeaderAndFooterLayout layout) {
		this.width = width;
		this.height = layout.getContentHeight();
		this.setX(0);
		this.setY(layout.getHeaderHeight());
		this.setScrollAmount(this.scrollAmount);
	}

	public E getHovered() { return this.hovered; }

	@Override protected String describe() { return this.getClass().getSimpleName() + " scrolled " + (int) this.scrollAmount; }

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		int left = this.getX() + (this.width - this.getRowWidth()) / 2;
		int top = this.getY() - (int) this.scrollAmount;
		this.hovered = null;
		// Every row is recorded, even rows scrolled out of view; the game's list draws only the
		// rows that fall within its bounds.
		for (E entry : this.entries) {
			entry.x = left;
			entry.y = top;
			entry.width = this.getRowWidth();
			boolean over = this.isHovered && mouseX >= left && mouseX < left + entry.width && mouseY >= top && mouseY < top + entry.height;
			if (over) {
				this.hovered = entry;
			}
			graphics.lines.add("row at " + left + "," + top + " " + entry.width + "x" + entry.height);
			entry.extractContent(graphics, mouseX, mouseY, over, partialTick);
			top += entry.height;
		}
	}

	public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
		int x;
		int y;
		int width;
		int height;

		public int getContentX() { return this.x; }
		public int getContentY() { return this.y; }
		public int getContentWidth() { return this.width; }
		public int getContentRight() { return this.x + this.width; }
		public int getContentXMiddle() { return this.x + this.width / 2; }
		public int getContentYMiddle() { return this.y + this.height / 2; }

		public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

		public abstract List<? extends GuiEventListener> children();

		public abstract List<? extends NarratableEntry> narratables();
	}
}
