// Stand-in for the game's Language: en_us.json of the game and of every mod on the class path.
package net.minecraft.locale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;

public final class Language {
	private static final Language INSTANCE = new Language();

	private final Map<String, String> texts = new HashMap<>();

	private Language() {
		List<String> namespaces = new ArrayList<>(List.of("minecraft"));
		FabricLoader.getInstance().mods().forEach(mod -> namespaces.add(mod.get("id").getAsString()));
		for (String namespace : namespaces) {
			FabricLoader.readAll("assets/" + namespace + "/lang/en_us.json")
					.forEach(json -> json.entrySet().forEach(e -> this.texts.put(e.getKey(), e.getValue().getAsString())));
		}
	}

	public static Language getInstance() { return INSTANCE; }
	public boolean has(String key) { return this.texts.containsKey(key); }

	/** The text for the key with %s filled in, or the key itself when it has no text. */
	public String format(String key, Object... args) {
		String text = this.texts.getOrDefault(key, key);
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = args[i] instanceof Component component ? component.getString() : args[i];
		}
		try {
			return String.format(text, values);
		} catch (IllegalFormatException e) {
			return text;
		}
	}
}
