// Stand-in for the game's ResourceKey: the name of an entry in a registry.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
	@Override public String toString() { return "minecraft:" + this.location; }
}
