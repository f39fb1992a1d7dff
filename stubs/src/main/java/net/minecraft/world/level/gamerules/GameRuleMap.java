// Stand-in for the game's GameRuleMap: a value per rule.
package net.minecraft.world.level.gamerules;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class GameRuleMap {
	private final Map<GameRule<?>, Object> values = new LinkedHashMap<>();

	private GameRuleMap() {}

	public static GameRuleMap of() { return new GameRuleMap(); }

	@SuppressWarnings("unchecked")
	public <T> T get(GameRule<T> rule) { return (T) this.values.get(rule); }
	public <T> void set(GameRule<T> rule, T value) { this.values.put(rule, value); }
	public Set<GameRule<?>> keySet() { return this.values.keySet(); }
}
