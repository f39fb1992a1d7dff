// Stand-in for the game's Registry: entries by key, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
	private final Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();

	/**
	 * Repeated names overwrite here; the game's registry throws on a duplicate key.
	 */
	public <V extends T> V register(String name, V value) {
		this.entries.put(new ResourceKey<>(name), value);
		return value;
	}

	public Optional<ResourceKey<T>> getResourceKey(T value) {
		return this.entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst();
	}

	public T getValue(ResourceKey<T> key) { return this.entries.get(key); }
	public Stream<T> stream() { return this.entries.values().stream(); }
}
