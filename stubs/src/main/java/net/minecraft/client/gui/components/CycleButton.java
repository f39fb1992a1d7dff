// Stand-in for the game's CycleButton: each click moves to the next value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class CycleButton<T> extends AbstractWidget {
	private final Component name;
	private final Builder<T> builder;
	private final OnValueChange<T> listener;
	private T value;

	private CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder, OnValueChange<T> listener) {
		super(x, y, width, height, name);
		this.name = name;
		this.builder = builder;
		this.listener = listener;
		this.setValue(builder.initial);
	}

	public static <T> Builder<T> builder(Function<T, Component> toText, T initial) { return new Builder<>(toText, initial); }

	public static Builder<Boolean> onOffBuilder(boolean initial) {
		return builder((Boolean on) -> Component.translatable(on ? "options.on" : "options.off"), initial).withValues(true, false);
	}

	@Override
	protected void onClick() {
		List<T> values = this.builder.values;
		// This only ever steps forward; the game's button steps back to the previous value on a
		// shift-click.
		this.setValue(values.get((values.indexOf(this.value) + 1) % values.size()));
		this.listener.onValueChange(this, this.value);
	}

	public void setValue(T value) {
		this.value = value;
		this.setMessage(this.builder.displayOnlyValue ? this.builder.toText.apply(value) : this.createDefaultNarrationMessage());
	}

	public T getValue() { return this.value; }

	/** The name with the value, whatever the button shows. */
	@Override
	public MutableComponent createDefaultNarrationMessage() {
		return Component.translatable("options.generic_value", this.name, this.builder.toText.apply(this.value));
	}

	@Override
	public Component createNarrationMessage() {
		return this.builder.narration != null ? this.builder.narration.apply(this) : this.createDefaultNarrationMessage();
	}

	public interface OnValueChange<T> {
		void onValueChange(CycleButton<T> button, T value);
	}

	public static class Builder<T> {
		private final Function<T, Component> toText;
		private final T initial;
		private List<T> values = List.of();
		private boolean displayOnlyValue;
		private Function<CycleButton<T>, MutableComponent> narration;

		private Builder(Function<T, Component> toText, T initial) {
			this.toText = toText;
			this.initial = initial;
		}

		@SafeVarargs
		public final Builder<T> withValues(T... values) {
			this.values = List.of(values);
			return this;
		}

		public Builder<T> displayOnlyValue() {
			this.displayOnlyValue = true;
			return this;
		}

		public Builder<T> withCustomNarration(Function<CycleButton<T>, MutableComponent> narration) {
			this.narration = narration;
			return this;
		}

		public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> listener) {
			return new CycleButton<>(x, y, width, height, name, this, listener);
		}
	}
}
