/*
 * Checks the star in a row's first widget. Pinning lists the rule under a Pinned section at the
 * top, shows a filled star and writes the id to config/bratalor/pinned.json, and unpinning undoes
 * all of these. pinnedAtNextStart asks a newly defined PinManager class, so no static state of the
 * running one carries over.
 */
package com.bratalor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class PinTest {
	private static final Path PIN_FILE = Path.of("config/bratalor/pinned.json");

	@Test
	void theStarPinsAndUnpinsAndPinsAreReadBackAtTheNextStart() throws Exception {
		Ui.openWorldScreen();
		Ui.click(Ui.row("Spawn mobs").get(0));
		// The pinned rule comes first, followed by max_entity_cramming, which is normally the
		// first row.
		assertEquals(List.of("spawn_mobs", "max_entity_cramming"), Ui.ids().subList(0, 2));
		assertTrue(Ui.show().contains("text \"Pinned (1)\""));
		assertEquals("★", Ui.row("Spawn mobs").get(0).getMessage().getString());
		assertTrue(Files.readString(PIN_FILE).contains("\"spawn_mobs\""));
		assertTrue(pinnedAtNextStart("spawn_mobs"));
		Ui.click(Ui.row("Spawn mobs").get(0));
		assertFalse(Ui.show().contains("Pinned"));
		assertFalse(pinnedAtNextStart("spawn_mobs"));
	}

	/** Asks a PinManager loaded afresh, as at the game's next start. */
	private static boolean pinnedAtNextStart(String id) throws Exception {
		ClassLoader nextStart = new ClassLoader(PinTest.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// PinManager and the classes whose names start with its name are defined anew;
				// every other class comes from the parent.
				if (!name.startsWith(PinManager.class.getName())) {
					return super.loadClass(name, resolve);
				}
				try (InputStream in = this.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					byte[] bytes = in.readAllBytes();
					return this.defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		};
		// isPinned is static, so invoke gets null as its receiver.
		return (boolean) nextStart.loadClass(PinManager.class.getName()).getMethod("isPinned", String.class).invoke(null, id);
	}
}
