package com.bratalor.client;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

/** Shared presentation logic for game rule names, descriptions and search. */
public final class GameRuleUI {
	private GameRuleUI() {}

	/** The translated name, e.g. "Keep inventory". */
	public static String readableName(GameRule<?> rule) {
		return Component.translatable(rule.getDescriptionId()).getString();
	}

	/** The translated description, when it exists and resolves. */
	public static Optional<String> description(GameRule<?> rule) {
		String key = rule.getDescriptionId() + ".description";
		// isTranslationResolvable drops keys with no translation, so a rule without a description
		// gives empty instead of the raw key.
		Optional<MutableComponent> translated = Optional.of(Component.translatable(key)).filter(ComponentUtils::isTranslationResolvable);
		return translated.map(Component::getString);
	}

	/** True when the rule matches a lowercased search string (id, name, category, description). */
	public static boolean matchesSearch(GameRule<?> rule, String lowerCaseFilter) {
		// An empty filter matches every rule. The caller must lowercase the filter; only the rule
		// texts are lowercased here.
		if (lowerCaseFilter.isEmpty()) return true;
		if (containsLower(rule.id(), lowerCaseFilter)) return true;
		if (containsLower(readableName(rule), lowerCaseFilter)) return true;
		if (containsLower(rule.category().label().getString(), lowerCaseFilter)) return true;
		// The description is checked last, and only when one resolves.
		return description(rule).map(d -> containsLower(d, lowerCaseFilter)).orElse(false);
	}

	private static boolean containsLower(String text, String lowerCaseFilter) {
		// Locale.ROOT keeps case mapping independent of the user's locale, e.g. the Turkish dotted
		// and dotless i.
		return text.toLowerCase(Locale.ROOT).contains(lowerCaseFilter);
	}

	/** The current value serialized to its string form (type-safe capture). */
	public static String serializeCurrent(GameRules gameRules, GameRule<?> rule) {
		return serializeValue(gameRules, rule);
	}

	public static String serializeDefault(GameRule<?> rule) {
		return defaultToString(rule);
	}

	public static boolean isModified(GameRules gameRules, GameRule<?> rule) {
		// Compares serialized strings, so two values that serialize the same count as unmodified.
		return !serializeValue(gameRules, rule).equals(defaultToString(rule));
	}

	/**
	 * The type parameter ties the rule's value type to get and serialize, which a wildcard
	 * GameRule<?> cannot do.
	 */
	private static <T> String serializeValue(GameRules gameRules, GameRule<T> rule) {
		return rule.serialize(gameRules.get(rule));
	}

	private static <T> String defaultToString(GameRule<T> rule) {
		return rule.serialize(rule.defaultValue());
	}

	/** Tooltip lines: the rule id (yellow) and, when one exists, the word-wrapped description. */
	public static List<FormattedCharSequence> buildTooltip(GameRule<?> rule, Font font) {
		Component id = Component.literal(rule.id()).withStyle(ChatFormatting.YELLOW);
		Optional<String> desc = description(rule);
		if (desc.isPresent()) {
			ImmutableList.Builder<FormattedCharSequence> result = ImmutableList.builder();
			result.add(id.getVisualOrderText());
			// Only the description wraps, at 150 pixels; the id line stays whole.
			font.split(Component.literal(desc.get()), 150).forEach(result::add);
			return result.build();
		}
		return ImmutableList.of(id.getVisualOrderText());
	}

	/** The tail of the screen-reader label: the description (when one exists) followed by the
	 *  "(default: x)" note. */
	public static String narrationSuffix(GameRule<?> rule) {
		Optional<String> desc = description(rule);
		String def = Component.translatable("editGamerule.default", Component.literal(serializeDefault(rule))).getString();
		// A newline separates the description from the default note; without a description only
		// the note remains.
		return desc.map(d -> d + "\n" + def).orElse(def);
	}

	public static <T> void resetToDefault(GameRules gameRules, GameRule<T> rule) {
		gameRules.set(rule, rule.defaultValue(), null);
	}

	/** Truncates the two label lines independently with a trailing ellipsis. */
	public static Pair<String, String> splitLabelLines(Font font, String name, String secondLine, int maxWidth) {
		String first = name;
		if (font.width(first) > maxWidth) {
			String ellipsis = "...";
			// Subtracting the ellipsis width keeps the result within maxWidth: with maxWidth 100
			// and "..." at 9 px, up to 91 px of text is kept.
			first = font.plainSubstrByWidth(first, maxWidth - font.width(ellipsis)) + ellipsis;
		}
		String second = secondLine;
		// The second line is cut on its own, whatever happened to the first.
		if (font.width(second) > maxWidth) {
			String ellipsis = "...";
			second = font.plainSubstrByWidth(second, maxWidth - font.width(ellipsis)) + ellipsis;
		}
		return Pair.of(first, second);
	}
}
