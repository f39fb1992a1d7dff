// Stand-in for the game's ClientPacketListener: the client's end of the connection to a StandInServer.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.options.InWorldGameRulesScreen;
import net.minecraft.client.main.StandInServer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.gamerules.GameRule;

public class ClientPacketListener {
	private final StandInServer server;

	public ClientPacketListener(StandInServer server) { this.server = server; }
	public void send(Object packet) { this.server.handle(packet, this); }

	/** A reply from the server: handed at the next tick to the open game rule screen. */
	public void handleGameRuleValues(Map<ResourceKey<GameRule<?>>, String> values) {
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.execute(() -> {
			if (minecraft.gui.screen instanceof InWorldGameRulesScreen screen) {
				screen.onGameRuleValuesUpdated(values);
			}
		});
	}
}
