/*
 * Saves, lists, loads and deletes named snapshots of all available game rules as JSON files in a
 * presets folder under the config directory, and can reset every rule to its default. Each file
 * maps a rule id to that rule's own string serialization, so save and load round-trip through the
 * rule's serialize and deserialize. Loading changes only rules whose id is in the file and whose
 * value deserializes; all other rules keep their current values.
 */
package com.bratalor.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

public final class PresetManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PRESET_DIR = FabricLoader.getInstance().getConfigDir().resolve("bratalor").resolve("presets");

	public static List<String> listPresets() {
		List<String> names = new ArrayList<>();
		try {
			if (Files.isDirectory(PRESET_DIR)) {
				try (Stream<Path> stream = Files.list(PRESET_DIR)) {
					// Only paths ending in ".json" count, and the preset name is the file name
					// with one trailing ".json" removed, so "pvp.json" lists as "pvp".
					stream.filter(p -> p.toString().endsWith(".json"))
						.forEach(p -> names.add(p.getFileName().toString().replaceFirst("\\.json$", "")));
				}
			}
		} catch (Exception ignored) {
			// Unreadable preset folder: return what we found (possibly nothing).
		}
		// The order follows Files.list, which is not sorted.
		return names;
	}

	public static void save(String name, GameRules gameRules) throws Exception {
		JsonObject obj = new JsonObject();
		// One property per available rule, keyed by rule id, e.g. "keepInventory": "true".
		gameRules.availableRules().forEach(rule -> obj.addProperty(rule.id(), serialize(gameRules, rule)));
		Files.createDirectories(PRESET_DIR);
		// The name goes straight into the file name, so saving under an existing name overwrites
		// that preset.
		Files.writeString(PRESET_DIR.resolve(name + ".json"), GSON.toJson(obj));
	}

	/** Returns false when the preset file does not exist. */
	public static boolean load(String name, GameRules gameRules) throws Exception {
		Path path = PRESET_DIR.resolve(name + ".json");
		// A missing preset leaves the game rules untouched.
		if (!Files.exists(path)) return false;
		JsonObject obj = GSON.fromJson(Files.readString(path), JsonObject.class);
		gameRules.availableRules().forEach(rule -> {
			if (obj.has(rule.id())) {
				// Every value was written as a string, so getAsString reads it back.
				String value = obj.get(rule.id()).getAsString();
				apply(gameRules, rule, value);
			}
		});
		return true;
	}

	public static void delete(String name) throws Exception {
		Files.deleteIfExists(PRESET_DIR.resolve(name + ".json"));
	}

	public static void resetAll(GameRules gameRules) {
		gameRules.availableRules().forEach(rule -> resetOne(gameRules, rule));
	}

	/**
	 * A generic helper so the default value's type matches the rule's type parameter in set.
	 */
	private static <T> void resetOne(GameRules gameRules, GameRule<T> rule) {
		gameRules.set(rule, rule.defaultValue(), null);
	}

	private static <T> String serialize(GameRules gameRules, GameRule<T> rule) {
		return rule.serialize(gameRules.get(rule));
	}

	private static <T> void apply(GameRules gameRules, GameRule<T> rule, String value) {
		// A value that fails to deserialize is skipped, so that rule keeps its current value.
		rule.deserialize(value).ifSuccess(v -> gameRules.set(rule, v, null));
	}
}
