// Stand-in for the game's EditBox: a one-line text field.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class EditBox extends AbstractWidget {
	public static final Style SEARCH_HINT_STYLE = Style.EMPTY.applyFormats(ChatFormatting.GRAY);

	private String value = "";
	private int maxLength = 32;
	private int textColor = 0xFFE0E0E0;
	private Component hint;
	private Consumer<String> responder;

	public EditBox(Font font, int width, int height, Component message) { this(font, 0, 0, width, height, message); }
	public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
	public void setHint(Component hint) { this.hint = hint; }
	/**
	 * Unlike the game's edit box, this does not cut a value that is already longer than the new
	 * maximum.
	 */
	public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
	public void setResponder(Consumer<String> responder) { this.responder = responder; }

	/** Sets the text, cut to the maximum length, and tells the responder. */
	public void setValue(String value) {
		// The game's box also checks its filter and moves the cursor to the end; this stub does
		// neither.
		this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
		if (this.responder != null) {
			this.responder.accept(this.value);
		}
	}

	public String getValue() { return this.value; }
	public void setTextColor(int textColor) { this.textColor = textColor; }

	@Override
	protected String describe() {
		return this.value.isEmpty() && this.hint != null
				? "EditBox hint \"" + this.hint.getString() + "\""
				: "EditBox \"" + this.value + "\" " + GuiGraphicsExtractor.color(this.textColor);
	}

	@Override public Component createNarrationMessage() { return Component.translatable("gui.narrate.editBox", this.getMessage(), this.value); }
}
