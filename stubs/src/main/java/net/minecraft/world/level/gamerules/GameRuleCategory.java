// Stand-in for the game's GameRuleCategory.
package net.minecraft.world.level.gamerules;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum GameRuleCategory {
	/**
	 * The game has more categories than these four, such as chat and drops.
	 */
	PLAYER, MOBS, SPAWNING, UPDATES;

	public String getDescriptionId() { return "gamerule.category." + this.name().toLowerCase(Locale.ROOT); }
	public MutableComponent label() { return Component.translatable(this.getDescriptionId()); }
}
