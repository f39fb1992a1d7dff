// Stand-in for the game's in-world game rule screen, which edits its own copy of the server's rules.
package net.minecraft.client.gui.screens.options;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.AbstractGameRulesScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

public class InWorldGameRulesScreen extends AbstractGameRulesScreen {
	private final ClientPacketListener connection;
	private final Screen lastScreen;

	public InWorldGameRulesScreen(ClientPacketListener connection, Consumer<Optional<GameRules>> exitCallback, Screen lastScreen) {
		super(new GameRules(), exitCallback);
		this.connection = connection;
		this.lastScreen = lastScreen;
	}

	@Override
	protected void initContent() {
	}

	@Override protected void onDone() { this.closeAndApplyChanges(); }

	/** The server's reply to the request for the rule values. */
	public void onGameRuleValuesUpdated(Map<ResourceKey<GameRule<?>>, String> values) {
	}
}
