// A plain stand-in for the game server: its own GameRules, read and set through packets.
package net.minecraft.client.main;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.network.protocol.game.ServerboundSetGameRulePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

public class StandInServer {
	public final GameRules gameRules = new GameRules();

	public void handle(Object packet, ClientPacketListener client) {
		if (packet instanceof ServerboundClientCommandPacket command
				&& command.action() == ServerboundClientCommandPacket.Action.REQUEST_GAMERULE_VALUES) {
			Map<ResourceKey<GameRule<?>>, String> values = new LinkedHashMap<>();
			this.gameRules.availableRules().forEach(rule -> values.put(BuiltInRegistries.GAME_RULE.getResourceKey(rule).orElseThrow(), this.serialize(rule)));
			// Unlike a real connection, the reply goes straight to the client object, which queues
			// it, so the screen gets the values only at the next tick.
			client.handleGameRuleValues(values);
		} else if (packet instanceof ServerboundSetGameRulePacket set) {
			set.entries().forEach(entry -> this.apply(BuiltInRegistries.GAME_RULE.getValue(entry.gameRuleKey()), entry.value()));
		}
	}

	private <T> String serialize(GameRule<T> rule) { return rule.serialize(this.gameRules.get(rule)); }

	private <T> void apply(GameRule<T> rule, String value) {
		T parsed = rule.deserialize(value).getOrThrow();
		this.gameRules.set(rule, parsed, null);
		System.out.println("[server] game rule " + rule.id() + " set to " + parsed);
	}
}
