package com.bratalor.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

/** Client-local set of pinned rule ids, persisted as JSON in the config directory. */
public final class PinManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Resolved once at class initialisation, under the bratalor folder in the config
	 * directory.
	 */
	private static final Path PIN_FILE = FabricLoader.getInstance().getConfigDir().resolve("bratalor").resolve("pinned.json");

	/** Loaded once on first access; mutated only through {@link #toggle}. */
	private static final Set<String> PINNED = load();

	private static Set<String> load() {
		try {
			if (Files.exists(PIN_FILE)) {
				// LinkedHashSet keeps pins in insertion order across saves. Gson returns null for
				// empty content, which falls through to an empty set.
				Set<String> read = GSON.fromJson(Files.readString(PIN_FILE), new TypeToken<LinkedHashSet<String>>() {}.getType());
				if (read != null) return new LinkedHashSet<>(read);
			}
		} catch (Exception ignored) {
			// Unreadable or corrupt file: start empty.
		}
		return new LinkedHashSet<>();
	}

	private static void save() {
		try {
			// Creates the folder on the first save.
			Files.createDirectories(PIN_FILE.getParent());
			Files.writeString(PIN_FILE, GSON.toJson(PINNED));
		} catch (Exception ignored) {
			// Persistence is best-effort; the in-memory set still works for this session.
		}
	}

	public static boolean isPinned(String ruleId) {
		return PINNED.contains(ruleId);
	}

	public static void toggle(String ruleId) {
		// add returns false when the id is already present, so one call both pins and unpins.
		if (!PINNED.add(ruleId)) {
			PINNED.remove(ruleId);
		}
		// Every toggle rewrites the whole file.
		save();
	}

	public static boolean hasPinned() {
		return !PINNED.isEmpty();
	}
}
