// Stand-in for the game's MutableComponent; translations resolve when the text is read.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String literal;
	final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	/**
	 * Only colour formats change the style in this stub, while the game also applies bold, italic
	 * and the other formats.
	 */
	public MutableComponent withStyle(ChatFormatting... formats) {
		this.style = this.style.applyFormats(formats);
		return this;
	}

	public MutableComponent withStyle(Style style) {
		this.style = style.applyTo(this.style);
		return this;
	}

	public MutableComponent append(String text) { return this.append(Component.literal(text)); }

	public MutableComponent append(Component sibling) {
		this.siblings.add(sibling);
		return this;
	}

	@Override public Style getStyle() { return this.style; }

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(this.literal, this.key, this.args);
		copy.style = this.style;
		copy.siblings.addAll(this.siblings);
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder text = new StringBuilder(this.key == null ? this.literal : Language.getInstance().format(this.key, this.args));
		this.siblings.forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}
}
