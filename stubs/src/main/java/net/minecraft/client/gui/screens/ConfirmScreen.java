// Stand-in for the game's ConfirmScreen: a question with Yes and No.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
	private final Consumer<Boolean> callback;
	private final Component message;

	public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
		super(title);
		this.callback = callback;
		this.message = message;
	}

	@Override
	protected void init() {
		// Nothing places these four widgets, so all of them stay at 0,0; the game's screen sets
		// out the message under the title with the buttons below.
		this.addRenderableWidget(new StringWidget(this.title, this.font));
		this.addRenderableWidget(new StringWidget(this.message, this.font));
		this.addRenderableWidget(Button.builder(CommonComponents.GUI_YES, b -> this.callback.accept(true)).build());
		this.addRenderableWidget(Button.builder(CommonComponents.GUI_NO, b -> this.callback.accept(false)).build());
	}
}
