// Stand-in for the game's ServerboundSetGameRulePacket: new values of some rules, as text.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.gamerules.GameRule;

public record ServerboundSetGameRulePacket(List<Entry> entries) {
	public record Entry(ResourceKey<GameRule<?>> gameRuleKey, String value) {
	}
}
