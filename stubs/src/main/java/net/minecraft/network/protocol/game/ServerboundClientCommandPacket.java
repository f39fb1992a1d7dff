// Stand-in for the game's ServerboundClientCommandPacket.
package net.minecraft.network.protocol.game;

public record ServerboundClientCommandPacket(Action action) {
	public enum Action {
		REQUEST_GAMERULE_VALUES
	}
}
