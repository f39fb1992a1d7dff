// Stand-in for the game's LayoutElement: something a layout can place.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public interface LayoutElement {
	int getX();

	int getY();

	void setX(int x);

	void setY(int y);

	int getWidth();

	int getHeight();

	void visitWidgets(Consumer<AbstractWidget> visitor);
}
