// Stand-in for the game's LinearLayout: a row or a column with spacing.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public class LinearLayout implements LayoutElement {
	private final boolean vertical;
	private final List<LayoutElement> children = new ArrayList<>();
	private final CellSettings defaultCellSetting = new CellSettings();
	private int spacing;
	private int x;
	private int y;

	private LinearLayout(boolean vertical) { this.vertical = vertical; }
	public static LinearLayout vertical() { return new LinearLayout(true); }
	public static LinearLayout horizontal() { return new LinearLayout(false); }

	public LinearLayout spacing(int spacing) {
		this.spacing = spacing;
		return this;
	}

	public CellSettings defaultCellSetting() { return this.defaultCellSetting; }

	public <T extends LayoutElement> T addChild(T child) {
		this.children.add(child);
		return child;
	}

	/** Places the children one after the other from this layout's position. */
	public void arrangeElements() {
		int pos = this.vertical ? this.y : this.x;
		for (LayoutElement child : this.children) {
			if (this.vertical) {
				child.setX(this.defaultCellSetting.centered ? this.x + (this.getWidth() - child.getWidth()) / 2 : this.x);
				child.setY(pos);
				pos += child.getHeight() + this.spacing;
			} else {
				child.setX(pos);
				child.setY(this.y);
				pos += child.getWidth() + this.spacing;
			}
			// As with the screen layout, only LinearLayout children are arranged in turn, while
			// the game recurses into any layout.
			if (child instanceof LinearLayout layout) {
				layout.arrangeElements();
			}
		}
	}

	private int size(boolean alongVertical) {
		int total = 0;
		for (LayoutElement child : this.children) {
			int size = alongVertical ? child.getHeight() : child.getWidth();
			total = this.vertical == alongVertical ? total + size + this.spacing : Math.max(total, size);
		}
		return this.vertical == alongVertical ? Math.max(0, total - this.spacing) : total;
	}

	@Override public int getX() { return this.x; }
	@Override public int getY() { return this.y; }
	@Override public void setX(int x) { this.x = x; }
	@Override public void setY(int y) { this.y = y; }
	/**
	 * Sizes are summed from the children on each call, so they are right even before any
	 * arrangement; the game's layout reports the size found at its last arrangeElements.
	 */
	@Override public int getWidth() { return this.size(false); }
	@Override public int getHeight() { return this.size(true); }

	@Override public void visitWidgets(Consumer<AbstractWidget> visitor) { this.children.forEach(child -> child.visitWidgets(visitor)); }

	public static final class CellSettings {
		private boolean centered;

		public CellSettings alignHorizontallyCenter() {
			this.centered = true;
			return this;
		}
	}
}
