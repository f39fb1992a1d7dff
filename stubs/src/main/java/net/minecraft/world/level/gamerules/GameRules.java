// Stand-in for the game's GameRules: a few vanilla-like rules, all at their defaults when new.
package net.minecraft.world.level.gamerules;

import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;

public class GameRules {
	public static final GameRule<Boolean> KEEP_INVENTORY = register("keep_inventory", GameRuleCategory.PLAYER, GameRuleType.BOOL, false);
	public static final GameRule<Boolean> NATURAL_REGENERATION = register("natural_regeneration", GameRuleCategory.PLAYER, GameRuleType.BOOL, true);
	public static final GameRule<Integer> SPAWN_RADIUS = register("spawn_radius", GameRuleCategory.PLAYER, GameRuleType.INT, 10);
	public static final GameRule<Boolean> MOB_GRIEFING = register("mob_griefing", GameRuleCategory.MOBS, GameRuleType.BOOL, true);
	public static final GameRule<Integer> MAX_ENTITY_CRAMMING = register("max_entity_cramming", GameRuleCategory.MOBS, GameRuleType.INT, 24);
	public static final GameRule<Boolean> SPAWN_MOBS = register("spawn_mobs", GameRuleCategory.SPAWNING, GameRuleType.BOOL, true);
	public static final GameRule<Integer> RANDOM_TICK_SPEED = register("random_tick_speed", GameRuleCategory.UPDATES, GameRuleType.INT, 3);
	public static final GameRule<Integer> MAX_COMMAND_CHAIN_LENGTH = register("max_command_chain_length", GameRuleCategory.UPDATES, GameRuleType.INT, 65536);

	private final GameRuleMap values = GameRuleMap.of();

	public GameRules() { this.availableRules().forEach(this::setDefault); }

	private static <T> GameRule<T> register(String id, GameRuleCategory category, GameRuleType type, T defaultValue) {
		return BuiltInRegistries.GAME_RULE.register(id, new GameRule<>(id, category, type, defaultValue));
	}

	/** Loads the rules into the registry. */
	public static void bootstrap() {}

	private <T> void setDefault(GameRule<T> rule) { this.values.set(rule, rule.defaultValue()); }
	public <T> T get(GameRule<T> rule) { return this.values.get(rule); }

	/** The server is told of the change in the game; here it may be null and is not used. */
	public <T> void set(GameRule<T> rule, T value, Object server) { this.values.set(rule, value); }
	public Stream<GameRule<?>> availableRules() { return BuiltInRegistries.GAME_RULE.stream(); }
}
