// Stand-in for the game's HeaderAndFooterLayout: a header, contents and a footer across the screen.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public class HeaderAndFooterLayout {
	private final Screen screen;
	private final List<LayoutElement> header = new ArrayList<>();
	private final List<LayoutElement> contents = new ArrayList<>();
	private final List<LayoutElement> footer = new ArrayList<>();
	private int headerHeight;
	private final int footerHeight;

	public HeaderAndFooterLayout(Screen screen) { this(screen, 33, 33); }

	public HeaderAndFooterLayout(Screen screen, int headerHeight, int footerHeight) {
		this.screen = screen;
		this.headerHeight = headerHeight;
		this.footerHeight = footerHeight;
	}

	public void setHeaderHeight(int headerHeight) { this.headerHeight = headerHeight; }
	public int getHeaderHeight() { return this.headerHeight; }
	public int getContentHeight() { return this.screen.height - this.headerHeight - this.footerHeight; }

	public <T extends LayoutElement> T addToHeader(T element) {
		this.header.add(element);
		return element;
	}

	public <T extends LayoutElement> T addToContents(T element) {
		this.contents.add(element);
		return element;
	}

	public <T extends LayoutElement> T addToFooter(T element) {
		this.footer.add(element);
		return element;
	}

	public void visitWidgets(Consumer<AbstractWidget> visitor) {
		for (List<LayoutElement> part : List.of(this.header, this.contents, this.footer)) {
			part.forEach(element -> element.visitWidgets(visitor));
		}
	}

	/** Centres each element in its part of the screen. */
	public void arrangeElements() {
		this.place(this.header, 0, this.headerHeight);
		this.place(this.contents, this.headerHeight, this.getContentHeight());
		this.place(this.footer, this.screen.height - this.footerHeight, this.footerHeight);
	}

	private void place(List<LayoutElement> elements, int top, int height) {
		for (LayoutElement element : elements) {
			element.setX((this.screen.width - element.getWidth()) / 2);
			element.setY(top + Math.max(0, height - element.getHeight()) / 2);
			// Only a nested LinearLayout has its own children placed here, while the game arranges
			// any nested layout.
			if (element instanceof LinearLayout layout) {
				layout.arrangeElements();
			}
		}
	}
}
