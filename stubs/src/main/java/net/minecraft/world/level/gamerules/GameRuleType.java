// Stand-in for the game's GameRuleType: boolean and integer rules, with their text parsers.
package net.minecraft.world.level.gamerules;

import java.util.function.Function;

public enum GameRuleType {
	BOOL(text -> switch (text) {
		case "true" -> true;
		case "false" -> false;
		default -> throw new IllegalArgumentException();
	}),
	INT(Integer::parseInt);

	final Function<String, Object> parser;

	GameRuleType(Function<String, Object> parser) { this.parser = parser; }
}
