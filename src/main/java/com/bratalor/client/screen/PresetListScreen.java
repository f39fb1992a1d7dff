/*
 * Shows the saved gamerule presets and lets the user save the current GameRules under a typed
 * name, load a preset or delete one. init builds a header with the title, a name box and a save
 * button, a scrollable PresetList in the contents and a Back button in the footer. The list is
 * filled from PresetManager in rebuild, which runs on init and after each save or delete. Each
 * row's buttons call back into the outer screen's loadPreset or deletePreset with that row's name,
 * and a successful load runs onApplied before returning to the parent screen.
 */
package com.bratalor.client.screen;

import com.bratalor.client.PresetManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.gamerules.GameRules;

public class PresetListScreen extends Screen {
	private static final Component TITLE = Component.translatable("bratalor.presets.title");
	private static final Component NAME_HINT = Component.translatable("bratalor.presets.name_hint").withStyle(EditBox.SEARCH_HINT_STYLE);

	private final Screen parent;
	private final GameRules gameRules;
	private final Runnable onApplied;
	/**
	 * Header of 60 and footer of 33 pixels; the layout's content height and header height later
	 * size and place the PresetList.
	 */
	private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this, 60, 33);
	private PresetList presetList;
	private EditBox nameBox;

	public PresetListScreen(Screen parent, GameRules gameRules, Runnable onApplied) {
		super(TITLE);
		this.parent = parent;
		this.gameRules = gameRules;
		this.onApplied = onApplied;
	}

	@Override
	protected void init() {
		LinearLayout header = this.layout.addToHeader(LinearLayout.vertical().spacing(4));
		header.defaultCellSetting().alignHorizontallyCenter();
		header.addChild(new StringWidget(TITLE, this.font));
		LinearLayout saveRow = header.addChild(LinearLayout.horizontal().spacing(4));
		this.nameBox = saveRow.addChild(new EditBox(this.font, 150, 20, Component.empty()));
		this.nameBox.setHint(NAME_HINT);
		this.nameBox.setMaxLength(48);
		saveRow.addChild(Button.builder(Component.translatable("bratalor.presets.save"), b -> {
			try {
				// The name is trimmed, so a blank or whitespace-only name saves nothing, and the
				// list is rebuilt only after save returns normally.
				String name = this.nameBox.getValue().trim();
				if (!name.isEmpty()) {
					PresetManager.save(name, this.gameRules);
					this.presetList.rebuild();
				}
			} catch (Exception ignored) {
			}
		}).width(110).build());
		// Built after the save button, but the button's lambda reads presetList only when clicked,
		// by which time it is set.
		this.presetList = this.layout.addToContents(new PresetList(this.minecraft, this.width, this.layout.getContentHeight(), this.layout.getHeaderHeight()));
		this.presetList.rebuild();
		LinearLayout footer = this.layout.addToFooter(LinearLayout.horizontal().spacing(8));
		footer.addChild(Button.builder(CommonComponents.GUI_BACK, b -> this.onClose()).width(150).build());
		// Registers every layout widget, the list included, so each one renders and receives
		// input.
		this.layout.visitWidgets(widget -> this.addRenderableWidget(widget));
		this.repositionElements();
	}

	@Override
	protected void repositionElements() {
		this.layout.arrangeElements();
		// The guard skips list resizing while no list exists yet.
		if (this.presetList != null) {
			this.presetList.updateSize(this.width, this.layout);
		}
	}

	@Override
	public void onClose() {
		this.minecraft.gui.setScreen(this.parent);
	}

	private void loadPreset(String name) {
		try {
			// Only a true result runs onApplied and returns to the parent; on false the screen
			// stays open.
			if (PresetManager.load(name, this.gameRules)) {
				this.onApplied.run();
				this.minecraft.gui.setScreen(this.parent);
			}
		} catch (Exception ignored) {
		}
	}

	private void deletePreset(String name) {
		try {
			PresetManager.delete(name);
			this.presetList.rebuild();
		} catch (Exception ignored) {
		}
	}

	private class PresetList extends ContainerObjectSelectionList<PresetBaseEntry> {
		public PresetList(Minecraft minecraft, int width, int contentHeight, int y0) {
			super(minecraft, width, contentHeight, y0, 26);
		}

		@Override
		public int getRowWidth() {
			// Row width is clamped to 220..340: a 300-wide list gives 284, a 200-wide list 220,
			// and a 500-wide list 340.
			return Math.max(220, Math.min(340, this.getWidth() - 16));
		}

		public void rebuild() {
			this.clearEntries();
			List<String> names = PresetManager.listPresets();
			// Sorts in place, case-insensitively, so listPresets must return a mutable list.
			names.sort(String::compareToIgnoreCase);
			for (String name : names) {
				this.addEntry(new PresetEntry(name), 26);
			}
			// A placeholder row is shown when there are no presets.
			if (names.isEmpty()) {
				this.addEntry(new EmptyEntry(), 26);
			}
			// Scrolls back to the top after every rebuild.
			this.setScrollAmount(0.0);
		}
	}

	/**
	 * By default a row has no child widgets and nothing to narrate; PresetEntry overrides both.
	 */
	private abstract static class PresetBaseEntry extends ContainerObjectSelectionList.Entry<PresetBaseEntry> {
		@Override
		public List<? extends GuiEventListener> children() {
			return List.of();
		}

		@Override
		public List<? extends NarratableEntry> narratables() {
			return List.of();
		}
	}

	private class PresetEntry extends PresetBaseEntry {
		private final String name;
		private final Button loadButton;
		private final Button deleteButton;

		public PresetEntry(String name) {
			this.name = name;
			this.loadButton = Button.builder(Component.translatable("bratalor.presets.load"), b -> PresetListScreen.this.loadPreset(this.name)).size(70, 20).build();
			this.deleteButton = Button.builder(Component.translatable("bratalor.presets.delete"), b -> PresetListScreen.this.deletePreset(this.name)).size(70, 20).build();
		}

		@Override
		public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
			Font font = Minecraft.getInstance().font;
			int rowY = this.getContentY() + 3;
			String label = this.name;
			// 150 pixels are kept for the two 70-wide buttons; with a content width of 340 the
			// label may use 190 pixels, and a longer name is cut to 190 minus the width of "..."
			// and then gets "..." appended.
			int maxWidth = this.getContentWidth() - 150;
			if (font.width(label) > maxWidth) {
				label = font.plainSubstrByWidth(label, maxWidth - font.width("...")) + "...";
			}
			graphics.text(font, label, this.getContentX(), rowY + 5, -1);
			// Positions are set on every frame so the buttons follow the row as it scrolls; delete
			// sits at the right edge and load 144 pixels in, leaving a 4-pixel gap.
			this.deleteButton.setX(this.getContentRight() - 70);
			this.deleteButton.setY(rowY);
			this.deleteButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
			this.loadButton.setX(this.getContentRight() - 144);
			this.loadButton.setY(rowY);
			this.loadButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
		}

		@Override
		public List<? extends GuiEventListener> children() {
			// Returning both buttons lets clicks and keyboard focus reach them.
			return List.of(this.loadButton, this.deleteButton);
		}

		@Override
		public List<? extends NarratableEntry> narratables() {
			return List.of(this.loadButton, this.deleteButton);
		}
	}

	private static class EmptyEntry extends PresetBaseEntry {
		@Override
		public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
			Font font = Minecraft.getInstance().font;
			Component text = Component.translatable("bratalor.presets.empty").withStyle(ChatFormatting.GRAY);
			// The message is centred horizontally on the row.
			graphics.text(font, text, this.getContentXMiddle() - font.width(text) / 2, this.getContentYMiddle() - 4, 0xFF808080);
		}
	}
}
