/*
 * Checks that the game's world-creation game rule screen opens as
 * BetterWorldCreationGameRulesScreen. Done must hand the exit callback the very GameRules object
 * that was edited, and Cancel must hand it an empty Optional.
 */
package com.bratalor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratalor.client.screen.BetterWorldCreationGameRulesScreen;

import java.util.Optional;

import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

class WorldCreationScreenTest {
	@Test
	void replacesTheVanillaScreenAndDoneHandsTheEditedRulesToTheCallback() {
		GameRules rules = Ui.openWorldScreen();
		assertInstanceOf(BetterWorldCreationGameRulesScreen.class, Ui.MC.gui.screen);
		Ui.click(Ui.row("Keep inventory after death").get(1));
		assertTrue(rules.get(GameRules.KEEP_INVENTORY));
		Ui.click("Done");
		// assertSame requires the instance given when opening, not a copy.
		assertSame(rules, Ui.result.orElseThrow());
	}

	@Test
	void cancelDiscards() {
		Ui.openWorldScreen();
		Ui.click(Ui.row("Keep inventory after death").get(1));
		Ui.click("Cancel");
		assertEquals(Optional.empty(), Ui.result);
	}
}
