/*
 * Replaces the world-creation game rule screen and edits the GameRules it is given. There is no
 * server round trip: init has the chrome attach a rule list built from all available rules
 * straight away. Done applies the changes and cancel or close discards them without any
 * confirmation. ScreenChrome reads and writes the search box, rule list and layout through the
 * Host methods.
 */
package com.bratalor.client.screen;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.worldselection.WorldCreationGameRulesScreen;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Replacement for vanilla's {@link WorldCreationGameRulesScreen}. The layout is built by
 * {@link ScreenChrome}, with a {@link BetterRuleList} of all available rules.
 */
public class BetterWorldCreationGameRulesScreen extends WorldCreationGameRulesScreen implements ScreenChrome.Host {

    private final ScreenChrome chrome = new ScreenChrome(this);

    /**
     * Set by the chrome through setSearchBox; null until then, hence the check in setInitialFocus.
     */
    private EditBox searchField;
    /**
     * Set by the chrome through setRuleList; null until then, hence the checks before resizing and
     * refreshing.
     */
    private BetterRuleList ruleListWidget;

    public BetterWorldCreationGameRulesScreen(GameRules gameRules, Consumer<Optional<GameRules>> exitCallback) {
        super(gameRules, exitCallback);
    }

    @Override
    protected void init() {
        // The values are already local, so the full rule list is attached during init.
        this.chrome.init(screenChrome -> screenChrome.attachRuleList(this.gameRules.availableRules().toList()));
    }

    @Override
    protected void initContent() {
        // The rule list is attached in init.
    }

    @Override
    protected void onDone() {
        this.closeAndApplyChanges();
    }

    @Override
    public void onClose() {
        // Discards edits immediately; unlike the in-world screen, there is no confirmation.
        this.closeAndDiscardChanges();
    }

    @Override
    protected void repositionElements() {
        // Elements are arranged before the list resizes to the new layout.
        this.layout.arrangeElements();
        if (this.ruleListWidget != null) {
            this.ruleListWidget.updateSize(this.width, this.layout);
        }
    }

    @Override
    protected void setInitialFocus() {
        if (this.searchField != null) {
            this.setInitialFocus(this.searchField);
        }
    }

    // "ScreenChrome.Host" implementation
    @Override public Minecraft minecraft() { return this.minecraft; }
    @Override public Font font() { return this.font; }
    @Override public GameRules gameRules() { return this.gameRules; }
    @Override public HeaderAndFooterLayout layout() { return this.layout; }
    @Override public int screenWidth() { return this.width; }
    @Override public void addRenderable(AbstractWidget widget) { this.addRenderableWidget(widget); }
    @Override public void setSearchBox(EditBox searchBox) { this.searchField = searchBox; }
    @Override public EditBox getSearchBox() { return this.searchField; }
    @Override public void setRuleList(BetterRuleList ruleList) { this.ruleListWidget = ruleList; }
    @Override public BetterRuleList getRuleList() { return this.ruleListWidget; }
    @Override public void reposition() { this.repositionElements(); }
    /**
     * Applies directly, with the same effect as onDone.
     */
    @Override public void onDonePressed() { this.closeAndApplyChanges(); }
    /**
     * Discards directly, with the same effect as onClose.
     */
    @Override public void onCancelPressed() { this.closeAndDiscardChanges(); }

    @Override
    public void openPresets() {
        // The preset screen edits this same gameRules; on return the list rebuilds its rows from
        // the new values and keeps its scroll position.
        this.minecraft.gui.setScreen(new PresetListScreen(this, this.gameRules, () -> {
            if (this.ruleListWidget != null) {
                this.ruleListWidget.refreshValues();
            }
        }));
    }
}
