package com.bratalor.client.screen;

import com.bratalor.client.PresetManager;
import com.bratalor.client.RuleFilter;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Header / footer / search wiring shared by the gamerule screens. It builds
 * the title, the search box, the filter button and the preset buttons, tracks
 * invalid entries reported by {@link BetterRuleList} to enable or disable the
 * done button, and relies on the {@link Host} callbacks each screen implements.
 */
public final class ScreenChrome implements BetterRuleList.Listener {
	private static final Component TITLE = Component.translatable("editGamerule.title");
	private static final Component SEARCH_HINT = Component.translatable("gui.game_rule.search").withStyle(EditBox.SEARCH_HINT_STYLE);
	/**
	 * 62 pixels fits the title, the search box and the button row at 4-pixel spacing.
	 */
	private static final int HEADER_HEIGHT = 62;

	/** Everything a hosting screen must provide for the chrome to render. */
	public interface Host {
		Minecraft minecraft();

		Font font();

		GameRules gameRules();

		HeaderAndFooterLayout layout();

		int screenWidth();

		void addRenderable(AbstractWidget widget);

		void setSearchBox(EditBox box);

		EditBox getSearchBox();

		void setRuleList(BetterRuleList list);

		BetterRuleList getRuleList();

		/** Called after widgets/layout are (re)positioned. */
		void reposition();

		void onDonePressed();

		void onCancelPressed();

		/** Opens the presets screen. */
		void openPresets();
	}

	private final Host host;
	/**
	 * Done is enabled only while this set is empty. As a set, marking the same entry twice and
	 * clearing it once re-enables Done.
	 */
	private final Set<BetterRuleList.Entry> invalidEntries = Sets.newHashSet();
	private Button doneButton;

	public ScreenChrome(Host host) {
		this.host = host;
	}

	/**
	 * Builds the header (title, search, filter / reset-all / presets buttons),
	 * lets the caller append its own content, then the footer (done/cancel)
	 * and wires the search responder.
	 */
	public void init(Consumer<ScreenChrome> contentBuilder) {
		this.host.layout().setHeaderHeight(HEADER_HEIGHT);
		LinearLayout header = this.host.layout().addToHeader(LinearLayout.vertical().spacing(4));
		header.defaultCellSetting().alignHorizontallyCenter();
		header.addChild(new StringWidget(TITLE, this.host.font()));
		EditBox search = header.addChild(new EditBox(this.host.font(), 200, 15, Component.empty()));
		search.setHint(SEARCH_HINT);
		this.host.setSearchBox(search);
		LinearLayout row = header.addChild(LinearLayout.horizontal().spacing(4));
		// The filter cycle button sets the list's type filter and re-applies the filtering.
		row.addChild(CycleButton.builder((RuleFilter f) -> Component.translatable(f.langKey()), BetterRuleList.typeFilter)
				.withValues(RuleFilter.values())
				.create(0, 0, 120, 20, Component.translatable("bratalor.filter"), (button, value) -> {
					// typeFilter is static, so the choice is shared by every BetterRuleList and
					// persists after this screen closes.
					BetterRuleList.typeFilter = value;
					this.refilter();
				}));
		// Resets every rule with a single click.
		row.addChild(Button.builder(Component.translatable("bratalor.reset_all"), b -> {
			PresetManager.resetAll(this.host.gameRules());
			// After a full reset no edit is invalid any more, so all marks are dropped before the
			// list reloads its values.
			this.invalidEntries.clear();
			this.updateDoneButton();
			BetterRuleList list = this.host.getRuleList();
			if (list != null) {
				list.refreshValues();
			}
		}).width(80).build());
		// Opens the saved-presets screen.
		row.addChild(Button.builder(Component.translatable("bratalor.presets"), b -> this.host.openPresets()).width(90).build());
		// Content is added between header and footer so the later visitWidgets pass registers a
		// list attached here.
		contentBuilder.accept(this);
		LinearLayout footer = this.host.layout().addToFooter(LinearLayout.horizontal().spacing(8));
		this.doneButton = footer.addChild(Button.builder(CommonComponents.GUI_DONE, b -> this.host.onDonePressed()).build());
		footer.addChild(Button.builder(CommonComponents.GUI_CANCEL, b -> this.host.onCancelPressed()).build());
		// Attached after the content is built. refilter does nothing while the list or search box
		// is still null.
		search.setResponder(text -> this.refilter());
		// Registers every widget of the layout, including any rule list already added to the contents.
		this.host.layout().visitWidgets(this.host::addRenderable);
		this.host.reposition();
		// Marks reported before the footer existed are already in the set. This applies them now
		// that Done exists.
		this.updateDoneButton();
	}

	private void refilter() {
		BetterRuleList list = this.host.getRuleList();
		EditBox search = this.host.getSearchBox();
		if (list != null && search != null) {
			list.setFilter(search.getValue());
			this.host.reposition();
		}
	}

	/** Builds the rule list and adds it to the layout contents. */
	public void attachRuleList(List<GameRule<?>> rules) {
		BetterRuleList list = new BetterRuleList(this.host.minecraft(), this.host.screenWidth(), this.host.layout().getContentHeight(),
				this.host.layout().getHeaderHeight(), this.host.gameRules(), this);
		list.setRules(rules);
		this.host.layout().addToContents(list);
		this.host.setRuleList(list);
	}

	/**
	 * Variant of {@link #attachRuleList} for when the rule list is built after
	 * {@link #init}. Registers the new list as renderable and re-runs layout so
	 * it actually shows.
	 */
	public void attachRuleListLate(List<GameRule<?>> rules) {
		// visitWidgets in init has already run, so the late list needs its own registration and a
		// relayout.
		this.attachRuleList(rules);
		this.host.addRenderable(this.host.getRuleList());
		this.host.reposition();
	}

	private void updateDoneButton() {
		// Null until init builds the footer. Marks are still recorded in the meantime.
		if (this.doneButton != null) {
			this.doneButton.active = this.invalidEntries.isEmpty();
		}
	}

	@Override
	public void markInvalid(BetterRuleList.Entry entry) {
		if (entry != null) {
			this.invalidEntries.add(entry);
			this.updateDoneButton();
		}
	}

	@Override
	public void clearInvalid(BetterRuleList.Entry entry) {
		if (entry != null) {
			this.invalidEntries.remove(entry);
			this.updateDoneButton();
		}
	}
}
