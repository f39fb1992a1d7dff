// Stand-in for the game's GameRule: id, category, type, default value and text form.
package net.minecraft.world.level.gamerules;

import com.mojang.serialization.DataResult;

public final class GameRule<T> {
	private final String id;
	private final GameRuleCategory category;
	private final GameRuleType type;
	private final T defaultValue;

	GameRule(String id, GameRuleCategory category, GameRuleType type, T defaultValue) {
		this.id = id;
		this.category = category;
		this.type = type;
		this.defaultValue = defaultValue;
	}

	public String id() { return this.id; }
	public String getDescriptionId() { return "gamerule." + this.id; }
	public GameRuleCategory category() { return this.category; }
	public GameRuleType gameRuleType() { return this.type; }
	public T defaultValue() { return this.defaultValue; }
	public String serialize(T value) { return String.valueOf(value); }

	@SuppressWarnings("unchecked")
	public DataResult<T> deserialize(String text) {
		try {
			return DataResult.success((T) this.type.parser.apply(text));
		} catch (IllegalArgumentException e) {
			return DataResult.error("Not a valid value for " + this.id + ": " + text);
		}
	}
}
