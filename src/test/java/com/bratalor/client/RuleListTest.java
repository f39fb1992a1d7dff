/*
 * Checks the rule list on the world-creation screen: rows grouped under category headers with
 * counts, search over id, name, category and description, and the type filter, which cycles
 * through All, Boolean, Integer and Modified and back to All. Ui.ids() gives the listed rule ids
 * in screen order.
 */
package com.bratalor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.worldselection.WorldCreationGameRulesScreen;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

class RuleListTest {
	@Test
	void listsEachCategoryWithItsCountAndSortedRows() {
		Ui.openWorldScreen();
		// Categories run alphabetically, and the rows within each category run by id.
		assertEquals(List.of("max_entity_cramming", "mob_griefing", "keep_inventory", "natural_regeneration", "spawn_radius",
				"spawn_mobs", "max_command_chain_length", "random_tick_speed"), Ui.ids());
		String shown = Ui.show();
		for (String header : List.of("Mobs (2)", "Player (3)", "Spawning (1)", "World Updates (2)")) {
			assertTrue(shown.contains("text \"" + header + "\" #FFFF55"), header);
		}
		// A long name is cut short with dots.
		assertTrue(shown.contains("text \"Maximum length of a command chain run...\""));
		Ui.click(Ui.row("Keep inventory after death").get(1));
		assertTrue(Ui.show().contains("text \"Keep inventory after death\" #FFFF55"));
		assertTrue(Ui.show().contains("text \"Regenerate health\" #FFFFFF"));
	}

	@Test
	void searchFindsRulesByIdNameCategoryAndDescriptionWhateverTheCase() {
		Ui.openWorldScreen();
		Ui.type(Ui.widget("Search game rules"), "ENTITY_cram");
		assertEquals(List.of("max_entity_cramming"), Ui.ids());
		// The search box is found by the text it now holds; regenerate matches the name Regenerate
		// health.
		Ui.type(Ui.widget("ENTITY_cram"), "regenerate");
		assertEquals(List.of("natural_regeneration"), Ui.ids());
		Ui.type(Ui.widget("regenerate"), "world updates");
		assertEquals(List.of("max_command_chain_length", "random_tick_speed"), Ui.ids());
		// Only keep_inventory's description mentions experience.
		Ui.type(Ui.widget("world updates"), "Experience");
		assertEquals(List.of("keep_inventory"), Ui.ids());
		Ui.type(Ui.widget("Experience"), "nothing like this");
		assertTrue(Ui.show().contains("text \"No rule matches\" #AAAAAA"));
	}

	@Test
	void theTypeFilterCyclesAndThePinnedSectionAndCountsFollowIt() {
		Ui.openWorldScreen();
		Ui.click(Ui.row("Keep inventory after death").get(0));
		Ui.click("Type: All");
		// The pinned rule is listed only under Pinned, so Player counts natural_regeneration
		// alone.
		assertEquals(List.of("keep_inventory", "mob_griefing", "natural_regeneration", "spawn_mobs"), Ui.ids());
		assertTrue(Ui.show().contains("\"Pinned (1)\"") && Ui.show().contains("\"Player (1)\""));
		Ui.click("Type: Boolean");
		// The pinned boolean no longer matches, so the Pinned section goes.
		assertEquals(List.of("max_entity_cramming", "spawn_radius", "max_command_chain_length", "random_tick_speed"), Ui.ids());
		assertFalse(Ui.show().contains("Pinned"));
		Ui.type(Ui.row("Random tick speed rate").get(1), "5");
		Ui.click("Type: Integer");
		// Only the edited random_tick_speed is modified.
		assertEquals(List.of("random_tick_speed"), Ui.ids());
		// The cycle wraps back to All, and unpinning returns every rule to its category.
		Ui.click("Type: Modified");
		Ui.click(Ui.row("Keep inventory after death").get(0));
		assertEquals(8, Ui.ids().size());
		assertFalse(Ui.show().contains("Pinned"));
		// The next screen's button starts at the filter that all lists share.
		Ui.click("Type: All");
		// Opened directly, because Ui.openWorldScreen would set the filter back to All; the filter
		// is now Boolean, so one click gives Integer.
		Ui.MC.gui.setScreen(new WorldCreationGameRulesScreen(new GameRules(), exit -> {}));
		Ui.click("Type: Boolean");
		assertEquals(List.of("max_entity_cramming", "spawn_radius", "max_command_chain_length", "random_tick_speed"), Ui.ids());
	}
}
