package com.bratalor.client;

import com.bratalor.client.screen.BetterRuleList;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.worldselection.WorldCreationGameRulesScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.gamerules.GameRules;

/** Uses the open screen through the game's text display, finding widgets by what they show. */
final class Ui {
	static final Minecraft MC = Minecraft.getInstance();
	static GuiGraphicsExtractor frame;
	/** What the last exit callback was handed. */
	static Optional<GameRules> result;

	private Ui() {}

	/** Opens the game's world-creation game rule screen, as the create-world screen does. */
	static GameRules openWorldScreen() {
		GameRules rules = new GameRules();
		fresh();
		MC.gui.setScreen(new WorldCreationGameRulesScreen(rules, exit -> {
			result = exit;
			MC.gui.setScreen(null);
		}));
		return rules;
	}

	/** Draws the open screen and returns the display. */
	static String show() {
		frame = MC.extractFrame();
		return frame.toString();
	}

	/** The first widget that shows the text (for an empty edit box, its hint). */
	static AbstractWidget widget(String text) {
		show();
		for (String line : frame.lines) {
			if (line.startsWith("[") && line.contains("\"" + text + "\"")) {
				return frame.widgets.get(number(line) - 1);
			}
		}
		throw new AssertionError("no widget \"" + text + "\" in\n" + frame);
	}

	/** The pin, value and reset widgets of a rule's row, found by the rule's name. */
	static List<AbstractWidget> row(String ruleName) {
		show();
		int widgets = 0;
		for (String line : frame.lines) {
			if (line.startsWith("text \"" + ruleName + "\"")) {
				return frame.widgets.subList(widgets - 3, widgets);
			}
			widgets = line.startsWith("[") ? number(line) : widgets;
		}
		throw new AssertionError("no row " + ruleName + " in\n" + frame);
	}

	/** The ids of the rules listed, in their order (each row's grey second line). */
	static List<String> ids() {
		show();
		return frame.lines.stream().filter(line -> line.contains("\" #808080 at ")).map(line -> line.split("\"")[1]).toList();
	}

	private static int number(String line) {
		return Integer.parseInt(line.substring(1, line.indexOf(']')));
	}

	/** Forgets the last exit, and the type filter and pins, which all lists share, that an earlier test left. */
	static void fresh() {
		result = null;
		BetterRuleList.typeFilter = RuleFilter.ALL;
		BuiltInRegistries.GAME_RULE.stream().filter(rule -> PinManager.isPinned(rule.id())).forEach(rule -> PinManager.toggle(rule.id()));
	}

	static void click(AbstractWidget widget) {
		widget.click();
		MC.tick();
	}

	static void click(String text) {
		click(widget(text));
	}

	static void type(AbstractWidget box, String text) {
		((EditBox) box).setValue(text);
		MC.tick();
	}
}
