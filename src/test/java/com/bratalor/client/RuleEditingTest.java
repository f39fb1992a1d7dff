/*
 * Tests editing through a row's value and reset widgets on the world-creation screen. Valid input
 * goes straight into the GameRules object. Invalid numbers are drawn red (#FF5555) and not
 * written, and Done stays inactive until every one is corrected. The last test checks the name
 * tooltip and the narration.
 */
package com.bratalor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

class RuleEditingTest {
	@Test
	void theOnOffButtonWritesTheRuleAndTheRowShowsItModified() {
		GameRules rules = Ui.openWorldScreen();
		List<AbstractWidget> row = Ui.row("Allow destructive mob actions");
		// mob_griefing defaults to true, so one click turns it OFF.
		Ui.click(row.get(1));
		assertFalse(rules.get(GameRules.MOB_GRIEFING));
		assertEquals("OFF", row.get(1).getMessage().getString());
		// A modified row's name turns yellow and its reset button becomes active.
		assertTrue(Ui.show().contains("text \"Allow destructive mob actions\" #FFFF55"));
		assertTrue(row.get(2).active);
	}

	@Test
	void invalidNumbersTurnRedAreNotWrittenAndKeepDoneDisabledUntilEveryOneIsCorrected() {
		GameRules rules = Ui.openWorldScreen();
		AbstractWidget speed = Ui.row("Random tick speed rate").get(1);
		AbstractWidget radius = Ui.row("Respawn location radius").get(1);
		Ui.type(speed, "fast");
		// 1.5 is refused too, so only whole numbers count.
		Ui.type(radius, "1.5");
		assertTrue(Ui.show().contains("EditBox \"fast\" #FF5555"));
		assertEquals(3, rules.get(GameRules.RANDOM_TICK_SPEED));
		assertFalse(Ui.widget("Done").active);
		Ui.type(speed, "7");
		// Fixing one box is not enough while the radius still reads 1.5.
		assertFalse(Ui.widget("Done").active);
		Ui.type(radius, "0");
		assertTrue(Ui.show().contains("EditBox \"7\" #E0E0E0"));
		assertEquals(7, rules.get(GameRules.RANDOM_TICK_SPEED));
		assertEquals(0, rules.get(GameRules.SPAWN_RADIUS));
		assertTrue(Ui.widget("Done").active);
		// After the speed box goes invalid, a search rebuilds the list; the new row shows the
		// stored 7 in the normal colour and Done is active again.
		Ui.type(speed, "x");
		Ui.type(Ui.widget("Search game rules"), "speed");
		assertTrue(Ui.show().contains("EditBox \"7\" #E0E0E0"));
		assertTrue(Ui.widget("Done").active);
	}

	@Test
	void theResetButtonIsActiveOnlyWhenModifiedAndResetsTheRuleAndItsInvalidMark() {
		GameRules rules = Ui.openWorldScreen();
		List<AbstractWidget> row = Ui.row("Entity cramming threshold");
		assertFalse(row.get(2).active);
		// The rule keeps 40 while the box shows lots, so the row counts as modified.
		Ui.type(row.get(1), "40");
		Ui.type(row.get(1), "lots");
		assertTrue(row.get(2).active);
		Ui.click(row.get(2));
		// Reset restores the default of 24 and clears the invalid mark, so Done is active again.
		assertEquals(24, rules.get(GameRules.MAX_ENTITY_CRAMMING));
		assertTrue(Ui.show().contains("EditBox \"24\" #E0E0E0"));
		assertFalse(Ui.row("Entity cramming threshold").get(2).active);
		assertTrue(Ui.widget("Done").active);
	}

	@Test
	void resetAllResetsEveryRuleAndClearsInvalidMarks() {
		GameRules rules = Ui.openWorldScreen();
		Ui.click(Ui.row("Keep inventory after death").get(1));
		Ui.type(Ui.row("Random tick speed rate").get(1), "9");
		// far is invalid, and Reset All must clear that mark as well.
		Ui.type(Ui.row("Respawn location radius").get(1), "far");
		Ui.click("Reset All");
		assertFalse(rules.get(GameRules.KEEP_INVENTORY));
		assertEquals(3, rules.get(GameRules.RANDOM_TICK_SPEED));
		assertEquals(10, rules.get(GameRules.SPAWN_RADIUS));
		assertTrue(Ui.show().contains("EditBox \"10\" #E0E0E0"));
		assertTrue(Ui.widget("Done").active);
	}

	@Test
	void rowsShowTheIdAndWrappedDescriptionAsTooltipAndNarrateNameDescriptionAndDefault() {
		Ui.openWorldScreen();
		List<AbstractWidget> row = Ui.row("Keep inventory after death");
		// 40 pixels right of the star is over the name, where the id and the wrapped description
		// show.
		Ui.MC.mouseX = row.get(0).getX() + 40;
		Ui.MC.mouseY = row.get(0).getY() + 2;
		assertTrue(Ui.show().endsWith("tooltip:\n  \"keep_inventory\" #FFFF55\n  \"Players keep their items\" #FFFFFF\n"
				+ "  \"and experience when they\" #FFFFFF\n  \"die.\" #FFFFFF"), Ui.show());
		Ui.MC.mouseX = row.get(1).getX() + 2;
		assertFalse(Ui.show().contains("\"keep_inventory\" #FFFF55"));
		Ui.MC.mouseX = -1;
		// Narration adds the description, when there is one, and the default.
		assertEquals("Keep inventory after death: OFF\nPlayers keep their items and experience when they die.\nDefault: false",
				row.get(1).createNarrationMessage().getString());
		assertEquals("Entity cramming threshold\nDefault: 24\n edit box: 24",
				Ui.row("Entity cramming threshold").get(1).createNarrationMessage().getString());
	}
}
