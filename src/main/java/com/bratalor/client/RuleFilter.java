/*
 * List filters for the game rule screens, each with a translation key for its label and a
 * predicate on a rule. Type filters compare the rule's game rule type, and MODIFIED compares the
 * serialized current value with the serialized default.
 */
package com.bratalor.client;

import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleType;
import net.minecraft.world.level.gamerules.GameRules;

public enum RuleFilter {
	ALL, BOOLEAN, INTEGER, MODIFIED;

	/** Translation key for this filter's label. */
	public String langKey() {
		return switch (this) {
			case ALL -> "bratalor.filter.all";
			case BOOLEAN -> "bratalor.filter.boolean";
			case INTEGER -> "bratalor.filter.integer";
			case MODIFIED -> "bratalor.filter.modified";
		};
	}

	/** Whether the rule passes this filter for the given game rules. */
	public boolean matches(GameRules gameRules, GameRule<?> rule) {
		return switch (this) {
			case ALL -> true;
			case BOOLEAN -> rule.gameRuleType() == GameRuleType.BOOL;
			case INTEGER -> rule.gameRuleType() == GameRuleType.INT;
			// Compared as strings, e.g. current "true" against default "false" counts as modified.
			case MODIFIED -> {
				String current = serialize(gameRules, rule);
				String defaultVal = defaultToString(rule);
				yield !current.equals(defaultVal);
			}
		};
	}

	/**
	 * The type parameter captures the wildcard so get and serialize agree on the value type.
	 */
	private static <T> String serialize(GameRules gameRules, GameRule<T> rule) {
		return rule.serialize(gameRules.get(rule));
	}

	private static <T> String defaultToString(GameRule<T> rule) {
		return rule.serialize(rule.defaultValue());
	}
}
