// Stand-in for the game's NarratableEntry: something the screen reader can read.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
