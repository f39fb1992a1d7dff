// Stand-in for the game's start: calls the mods' client entrypoints, opens a vanilla game rule
// screen and shows the open screen as text, used through commands read from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.InWorldGameRulesScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationGameRulesScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

public final class Main {
	private static final String HELP = "commands: click N | type N TEXT | mouse X Y | an empty line waits a tick";

	private Main() {}

	public static void main(String[] args) throws Exception {
		Minecraft minecraft = Minecraft.getInstance();
		// The game's start never does this itself; with Fabric Loader, client entrypoints are run
		// by the loader while the game client is being created.
		for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
			entrypoint.onInitializeClient();
			System.out.println("[loader] called client entrypoint " + entrypoint.getClass().getName());
		}
		Screen lastScreen = null;
		switch (args.length > 0 ? args[0] : "") {
			case "world" -> minecraft.gui.setScreen(new WorldCreationGameRulesScreen(new GameRules(), Main::worldCreated));
			case "server" -> minecraft.gui.setScreen(new InWorldGameRulesScreen(new ClientPacketListener(new StandInServer()),
					rules -> minecraft.gui.setScreen(lastScreen), lastScreen));
			default -> {
				System.out.println("usage: Main world|server");
				return;
			}
		}
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		GuiGraphicsExtractor frame = show(minecraft);
		String line;
		while (minecraft.gui.screen != null && (line = in.readLine()) != null) {
			String[] words = line.trim().split(" ", 3);
			try {
				switch (words[0]) {
					case "click", "type" -> {
						AbstractWidget widget = frame.widgets.get(Integer.parseInt(words[1]) - 1);
						minecraft.gui.screen.setFocused(widget);
						if (words[0].equals("click")) {
							widget.click();
						} else {
							((EditBox) widget).setValue(words.length > 2 ? words[2] : "");
						}
					}
					case "mouse" -> {
						minecraft.mouseX = Integer.parseInt(words[1]);
						minecraft.mouseY = Integer.parseInt(words[2]);
					}
					case "" -> { }
					default -> System.out.println(HELP);
				}
			} catch (RuntimeException e) {
				System.out.println("cannot do that: " + e);
			}
			minecraft.tick();
			if (minecraft.gui.screen != null) {
				frame = show(minecraft);
			}
		}
		System.out.println("[game] the game ends");
	}

	private static GuiGraphicsExtractor show(Minecraft minecraft) {
		GuiGraphicsExtractor frame = minecraft.extractFrame();
		System.out.println(frame);
		System.out.println(">");
		return frame;
	}

	/** The create-world screen's exit callback. */
	private static void worldCreated(Optional<GameRules> result) {
		result.ifPresentOrElse(rules -> {
			StringBuilder changed = new StringBuilder();
			rules.availableRules().forEach(rule -> changed.append(changed(rules, rule)));
			System.out.println("[game] world created; game rules changed from their defaults:" + (changed.length() > 0 ? changed : " none"));
		}, () -> System.out.println("[game] game rule edits discarded"));
		Minecraft.getInstance().gui.setScreen(null);
	}

	private static <T> String changed(GameRules rules, GameRule<T> rule) {
		return rules.get(rule).equals(rule.defaultValue()) ? "" : " " + rule.id() + "=" + rule.serialize(rules.get(rule));
	}
}
