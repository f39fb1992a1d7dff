// Stand-in for the game's GuiEventListener: something that takes input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
