// Stand-in for Fabric Loader: the fabric.mod.json files on the class path, their entrypoints and the config folder.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final List<JsonObject> mods = readAll("fabric.mod.json");

	private FabricLoader() {}

	/** Every resource of that name on the class path, read as a JSON object. */
	public static List<JsonObject> readAll(String resource) {
		List<JsonObject> objects = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(resource))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					objects.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read " + resource, e);
		}
		return objects;
	}

	public static FabricLoader getInstance() { return INSTANCE; }

	/** The loader's default game folder is the working directory. */
	public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }
	public List<JsonObject> mods() { return this.mods; }

	/** Creates the entrypoints that the mods name under the key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : this.mods) {
			if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(key)) {
				for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
				}
			}
		}
		return entrypoints;
	}
}
