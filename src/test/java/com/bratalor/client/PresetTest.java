/*
 * Exercises presets from the world-creation screen: saving the current rules by name in
 * PresetListScreen, loading them back into the same GameRules object, deleting them, and loading a
 * hand-written file. Every saved preset is deleted before each test, so the list starts empty
 * whatever an earlier run left on disk.
 */
package com.bratalor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratalor.client.screen.BetterWorldCreationGameRulesScreen;
import com.bratalor.client.screen.PresetListScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PresetTest {
	@BeforeEach
	void noPresets() throws Exception {
		for (String name : PresetManager.listPresets()) {
			PresetManager.delete(name);
		}
	}

	@Test
	void savesLoadsAndDeletesNamedPresets() {
		GameRules rules = Ui.openWorldScreen();
		Ui.click(Ui.row("Keep inventory after death").get(1));
		Ui.click("Presets");
		assertInstanceOf(PresetListScreen.class, Ui.MC.gui.screen);
		assertTrue(Ui.show().contains("\"No presets saved yet\" #AAAAAA"));
		// A name made only of spaces must save nothing.
		Ui.type(Ui.widget("Preset name"), "   ");
		Ui.click("Save current");
		assertTrue(Ui.show().contains("\"No presets saved yet\""));
		// The box is now found by the text it holds, which is the three spaces.
		Ui.type(Ui.widget("   "), "keep");
		Ui.click("Save current");
		assertTrue(Ui.show().contains("text \"keep\" #FFFFFF"));
		Ui.click("Back");
		// Switched back off after saving, so that loading has something to restore.
		Ui.click(Ui.row("Keep inventory after death").get(1));
		assertFalse(rules.get(GameRules.KEEP_INVENTORY));
		Ui.click("Presets");
		Ui.click("Load");
		assertInstanceOf(BetterWorldCreationGameRulesScreen.class, Ui.MC.gui.screen);
		assertTrue(rules.get(GameRules.KEEP_INVENTORY));
		assertEquals("ON", Ui.row("Keep inventory after death").get(1).getMessage().getString());
		Ui.click("Presets");
		Ui.click("Delete");
		assertTrue(Ui.show().contains("\"No presets saved yet\""));
	}

	@Test
	void loadingLeavesRulesMissingFromThePresetOrWithBadValuesAsTheyWere() throws Exception {
		Path file = Path.of("config/bratalor/presets/partial.json");
		Files.createDirectories(file.getParent());
		// keep_inventory is valid, random_tick_speed is not a number, and spawn_radius is absent.
		Files.writeString(file, "{\"keep_inventory\": \"true\", \"random_tick_speed\": \"fast\"}");
		GameRules rules = Ui.openWorldScreen();
		// Set to 8 first, so the bad value in the file must leave 8 in place rather than the
		// default of 3.
		Ui.type(Ui.row("Random tick speed rate").get(1), "8");
		Ui.click("Presets");
		Ui.click("Load");
		assertTrue(rules.get(GameRules.KEEP_INVENTORY));
		assertEquals(8, rules.get(GameRules.RANDOM_TICK_SPEED));
		assertEquals(10, rules.get(GameRules.SPAWN_RADIUS));
	}
}
