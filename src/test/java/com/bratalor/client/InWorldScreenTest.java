/*
 * Drives the in-world game rule screen against a StandInServer, through a connection whose send
 * records every packet in sent and then passes it on. open() resets Ui's shared state and opens
 * the game's screen, which the tests expect to be replaced by BetterInWorldGameRulesScreen. The
 * tests tick before reading rows, because the reply is listed only after a tick.
 */
package com.bratalor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratalor.client.screen.BetterInWorldGameRulesScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.InWorldGameRulesScreen;
import net.minecraft.client.main.StandInServer;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.network.protocol.game.ServerboundSetGameRulePacket;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

class InWorldScreenTest {
	private static final ServerboundClientCommandPacket REQUEST = new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.REQUEST_GAMERULE_VALUES);

	private final StandInServer server = new StandInServer();
	private final List<Object> sent = new ArrayList<>();
	/**
	 * Recording inside send catches both the packets the screen sends and those the test sends
	 * itself, in the order they were sent.
	 */
	private final ClientPacketListener connection = new ClientPacketListener(this.server) {
		@Override
		public void send(Object packet) {
			InWorldScreenTest.this.sent.add(packet);
			super.send(packet);
		}
	};

	/** Opens the game's in-world screen; its exit callback goes back to the previous screen, here none. */
	private void open() {
		Ui.fresh();
		Ui.MC.gui.setScreen(new InWorldGameRulesScreen(this.connection, exit -> {
			Ui.result = exit;
			Ui.MC.gui.setScreen(null);
		}, null));
	}

	@Test
	void showsLoadingAsksOnceAndListsTheFirstReplyOnly() {
		// Set before opening, so the first reply carries keep_inventory as true.
		this.server.gameRules.set(GameRules.KEEP_INVENTORY, true, null);
		this.open();
		assertInstanceOf(BetterInWorldGameRulesScreen.class, Ui.MC.gui.screen);
		assertTrue(Ui.show().contains("LoadingDotsWidget \"Downloading game rules\""));
		assertTrue(Ui.ids().isEmpty());
		assertEquals(List.of(REQUEST), this.sent);
		Ui.MC.tick();
		assertFalse(Ui.show().contains("Downloading"));
		assertEquals("ON", Ui.row("Keep inventory after death").get(1).getMessage().getString());
		// The value changes and a second request is sent by hand; its reply must be ignored, so
		// the screen keeps 8 rows and ON.
		this.server.gameRules.set(GameRules.KEEP_INVENTORY, false, null);
		this.connection.send(REQUEST);
		Ui.MC.tick();
		assertEquals(8, Ui.ids().size());
		assertEquals("ON", Ui.row("Keep inventory after death").get(1).getMessage().getString());
	}

	@Test
	void doneSendsOnlyTheChangedRulesInOnePacketAndNothingWhenNoneChanged() {
		this.open();
		Ui.MC.tick();
		// Nothing was edited, so Done must send nothing after the opening request.
		Ui.click("Done");
		assertEquals(List.of(REQUEST), this.sent);
		// After clearing, the new screen's request is entry 0 and the rule packet is entry 1.
		this.sent.clear();
		this.open();
		Ui.MC.tick();
		Ui.click(Ui.row("Keep inventory after death").get(1));
		Ui.type(Ui.row("Random tick speed rate").get(1), "6");
		Ui.type(Ui.row("Respawn location radius").get(1), "12");
		// Typed back to its default of 10, the radius ends unchanged and must be left out of the
		// packet.
		Ui.type(Ui.row("Respawn location radius").get(1), "10");
		Ui.click("Done");
		ServerboundSetGameRulePacket packet = (ServerboundSetGameRulePacket) this.sent.get(1);
		// Entries carry namespaced ids; two packets in all shows that both changes went in one
		// packet.
		assertEquals(List.of("minecraft:keep_inventory=true", "minecraft:random_tick_speed=6"),
				packet.entries().stream().map(e -> e.gameRuleKey() + "=" + e.value()).toList());
		assertEquals(2, this.sent.size());
		assertEquals(6, this.server.gameRules.get(GameRules.RANDOM_TICK_SPEED));
	}

	@Test
	void cancelWithChangesAsksFirstNoKeepsTheEditsAndYesDiscardsThem() {
		this.open();
		Ui.MC.tick();
		// Kept to check that No returns to this same screen object.
		Screen screen = Ui.MC.gui.screen;
		Ui.click(Ui.row("Keep inventory after death").get(1));
		Ui.click("Cancel");
		assertInstanceOf(ConfirmScreen.class, Ui.MC.gui.screen);
		Ui.click("No");
		assertSame(screen, Ui.MC.gui.screen);
		assertEquals("ON", Ui.row("Keep inventory after death").get(1).getMessage().getString());
		Ui.click("Cancel");
		Ui.click("Yes");
		// Yes exits with no rules and sends nothing more, and the server keeps keep_inventory
		// false.
		assertEquals(Optional.empty(), Ui.result);
		assertEquals(List.of(REQUEST), this.sent);
		assertFalse(this.server.gameRules.get(GameRules.KEEP_INVENTORY));
	}
}
