// Stand-in for the game's game rule screen of world creation.
package net.minecraft.client.gui.screens.worldselection;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.world.level.gamerules.GameRules;

public class WorldCreationGameRulesScreen extends AbstractGameRulesScreen {
	public WorldCreationGameRulesScreen(GameRules gameRules, Consumer<Optional<GameRules>> exitCallback) { super(gameRules, exitCallback); }

	/**
	 * This is empty here, so the screen shows only its title; the game's screen lists the rules to
	 * edit.
	 */
	@Override
	protected void initContent() {
	}

	@Override protected void onDone() { this.closeAndApplyChanges(); }
}
