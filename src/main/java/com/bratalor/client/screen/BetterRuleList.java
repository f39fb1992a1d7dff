/*
 * Scrollable list of game rule rows. Each rebuild keeps the rules that pass both the static type
 * filter and the search text, puts the pinned ones into a top section, and groups the rest by
 * category; both are sorted by description id, with a header row before each group. Each rule row
 * owns a pin button, a reset button and a value widget. Their callbacks write directly into the
 * shared GameRules, then call refreshStates so that every row updates its reset button, star and
 * label colour. A numeric box holding text that does not parse is reported to the Listener, and
 * each rebuild clears those marks. Rows are recreated on every rebuild, so callbacks find the
 * current row for their rule through RuleEntryRef.
 */
package com.bratalor.client.screen;

import com.bratalor.client.GameRuleUI;
import com.bratalor.client.PinManager;
import com.bratalor.client.RuleFilter;
import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;
import net.minecraft.world.level.gamerules.GameRuleType;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * A scrollable rule list grouped by category, with pinned rules in a section at the top.
 * Each row has a pin button (★), a reset button, a value widget (on/off button for booleans,
 * text input for numbers, red text on invalid input), a two-line label and a tooltip on hover.
 */
public class BetterRuleList extends ContainerObjectSelectionList<BetterRuleList.Entry> {

    /**
     * Rule rows are 30 px tall: the two label lines sit at +4 and +15 and the 20 px buttons at +5.
     */
    public static final int RULE_ROW_HEIGHT = 30;
    /**
     * Height passed to addEntry for section and placeholder header rows.
     */
    public static final int HEADER_ROW_HEIGHT = 20;

    /**
     * Width of the on/off button or number box; the right edge of the row is laid out from this.
     */
    private static final int VALUE_WIDGET_WIDTH = 64;
    private static final int PIN_BUTTON_WIDTH = 18;
    private static final int RESET_BUTTON_WIDTH = 20;

    /**
     * Shared with the owning screen; the value widgets and the reset button write into it
     * directly.
     */
    private final GameRules gameRules;
    private final Listener listener;

    /**
     * Empty until setRules is called, so a rebuild before then shows only the no-match header.
     */
    private List<GameRule<?>> ruleSet = List.of();
    /**
     * Search text, lowercased with Locale.ROOT on each rebuild.
     */
    private String filter = "";
    /**
     * Static, so it is shared by every list. Rebuild reads it once into a local variable, so one
     * rebuild uses one filter throughout.
     */
    public static volatile RuleFilter typeFilter = RuleFilter.ALL;

    /**
     * Receives markInvalid while a number box holds text that fails to deserialize. It receives
     * clearInvalid when the text parses again, on reset, and for every old row on rebuild.
     */
    public interface Listener {
        void markInvalid(Entry entry);
        void clearInvalid(Entry entry);
    }

    public BetterRuleList(Minecraft minecraft, int width, int height, int y, GameRules gameRules, Listener listener) {
        // RULE_ROW_HEIGHT is the default item height; header rows pass their own height to
        // addEntry.
        super(minecraft, width, height, y, RULE_ROW_HEIGHT);
        this.gameRules = gameRules;
        this.listener = listener;
    }

    @Override
    public int getRowWidth() {
        // Row width is the list width minus 16, clamped to 220..360. A width of 300 gives 284, 500
        // gives 360 and 200 gives 220.
        return Math.max(220, Math.min(360, this.getWidth() - 16));
    }

    public void setRules(List<GameRule<?>> ruleSet) {
        // Copies the caller's list, so later changes to it do not alter the rows.
        this.ruleSet = new ArrayList<>(ruleSet);
        this.rebuild();
    }

    public void setFilter(String filter) {
        this.filter = filter;
        this.rebuild();
        // A new search jumps back to the top.
        this.setScrollAmount(0.0D);
    }

    public void refreshValues() {
        // Rebuilding recreates every value widget from the current gameRules, for example after a
        // preset was applied; the scroll position is restored afterwards.
        double scroll = this.scrollAmount();
        this.rebuild();
        this.setScrollAmount(scroll);
    }

    /** Updates pin/reset/modified state of the existing entries without rebuilding the list. */
    public void refreshStates() {
        for (Entry e : this.children()) {
            if (e instanceof RuleEntry re) {
                // Only rule rows carry state; section rows are skipped.
                re.refreshState();
            }
        }
    }

    private void rebuild() {
        // The new rows show the last valid values, so the invalid marks of the old rows go with them.
        this.children().forEach(this.listener::clearInvalid);
        this.clearEntries();
        String lower = this.filter.toLowerCase(Locale.ROOT);
        RuleFilter typeFilter = BetterRuleList.typeFilter;

        // Pinned rules go to their own list; the rest are grouped by category.
        Map<GameRuleCategory, Map<GameRule<?>, RuleEntry>> groups = new TreeMap<>(Comparator.comparing(c -> c.getDescriptionId().toString()));
        List<RuleEntry> pinned = new ArrayList<>();
        for (GameRule<?> rule : this.ruleSet) {
            // A rule is shown only if it passes both the type filter and the lowercased search.
            if (typeFilter.matches(this.gameRules, rule) && GameRuleUI.matchesSearch(rule, lower)) {
                RuleEntry re = RuleEntry.create(this, rule);
                // Pinned rules are kept out of the category groups, so each rule appears once.
                if (PinManager.isPinned(rule.id())) {
                    pinned.add(re);
                } else {
                    groups.computeIfAbsent(rule.category(), c -> new TreeMap<>(Comparator.comparing(GameRule::getDescriptionId))).put(rule, re);
                }
            }
        }

        // Pinned section at the top, across all categories.
        pinned.sort(Comparator.comparing(re -> re.rule.getDescriptionId()));
        if (!pinned.isEmpty()) {
            // The pinned count is passed as a translation argument; three pinned rules give a
            // header built with 3.
            this.addEntry(new SectionEntry(Component.translatable("bratalor.pinned", pinned.size()), true), HEADER_ROW_HEIGHT);
            for (RuleEntry re : pinned) {
                this.addEntry(re, RULE_ROW_HEIGHT);
            }
        }

        // One section per category.
        for (Map.Entry<GameRuleCategory, Map<GameRule<?>, RuleEntry>> categoryGroup : groups.entrySet()) {
            MutableComponent categoryTitle = categoryGroup.getKey().label();
            // Appends the group's row count, for example " (5)".
            categoryTitle.append(" (" + categoryGroup.getValue().size() + ")");

            this.addEntry(new SectionEntry(categoryTitle, false), HEADER_ROW_HEIGHT);
            for (RuleEntry re : categoryGroup.getValue().values()) {
                this.addEntry(re, RULE_ROW_HEIGHT);
            }
        }

        // Empty only when no rule passed the filters; a single grey placeholder header is shown
        // instead.
        if (this.children().isEmpty()) {
            this.addEntry(new SectionEntry(Component.translatable("bratalor.no_match").withStyle(ChatFormatting.GRAY), false), HEADER_ROW_HEIGHT);
        }
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The row tooltip is set after the entries so it is drawn above them; skipped while a widget is hovered.
        super.extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
        Entry hovered = this.getHovered();
        // Hovering a button or box suppresses the row tooltip. Section rows have a null tooltip,
        // so they never show one.
        if (hovered != null && hovered.tooltip != null && !hovered.isMouseOverWidget(mouseX, mouseY)) {
            graphics.setTooltipForNextFrame(hovered.tooltip, mouseX, mouseY);
        }
    }

    public abstract static class Entry extends ContainerObjectSelectionList.Entry<Entry> {
        /**
         * Not final: rule rows rebuild it in refreshState.
         */
        protected List<FormattedCharSequence> tooltip;

        protected Entry(List<FormattedCharSequence> tooltip) {
            this.tooltip = tooltip;
        }

        /**
         * Section rows have no widgets, so this default always reports false.
         */
        public boolean isMouseOverWidget(int mouseX, int mouseY) {
            return false;
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Section rows have no focusable children and nothing to narrate.
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of();
        }
    }

    /** Category/section title separator. */
    public static class SectionEntry extends Entry {
        private final Component label;
        private final boolean pinnedSection;

        public SectionEntry(Component label, boolean pinnedSection) {
            super(null);
            this.label = label;
            this.pinnedSection = pinnedSection;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            Font font = Minecraft.getInstance().font;

            // The pinned header is bold yellow. Category headers are also underlined; a colour of
            // the label's own (the grey placeholder) is kept.
            MutableComponent styledLabel = this.pinnedSection
                    ? this.label.copy().withStyle(ChatFormatting.BOLD, ChatFormatting.YELLOW)
                    : this.label.copy().withStyle(ChatFormatting.BOLD, ChatFormatting.YELLOW, ChatFormatting.UNDERLINE).withStyle(this.label.getStyle());

            int textWidth = font.width(styledLabel);
            // Centred horizontally. A 60 px label starts 30 px left of the middle; the -4 lifts
            // the text so it sits around the vertical middle.
            graphics.text(font, styledLabel, this.getContentXMiddle() - textWidth / 2, this.getContentYMiddle() - 4, 0xFFFFFFFF);
        }
    }

    /** Rule row: [★] two-line title/identifier, then [R][value] anchored to the right. */
    public static class RuleEntry extends Entry {
        private final BetterRuleList list;
        private final GameRule<?> rule;
        /**
         * Holds the pin, reset and value widgets in that order; used for hit testing, input and
         * narration.
         */
        private final List<AbstractWidget> widgets = Lists.newArrayList();

        private final Button pinButton;
        private final Button resetButton;
        private final AbstractWidget valueWidget; // boolean(CycleButton) or numeric(EditBox)

        // Cached label lines and modified flag, updated in refreshState.
        private String line1;
        private String line2;
        /**
         * When set, the title line is drawn yellow.
         */
        private boolean modified;

        private RuleEntry(BetterRuleList list, GameRule<?> rule, Button pinButton, Button resetButton, AbstractWidget valueWidget) {
            // The tooltip is built here and again on every refreshState.
            super(GameRuleUI.buildTooltip(rule, Minecraft.getInstance().font));
            this.list = list;
            this.rule = rule;
            this.pinButton = pinButton;
            this.resetButton = resetButton;
            this.valueWidget = valueWidget;
            this.widgets.add(pinButton);
            this.widgets.add(resetButton);
            this.widgets.add(valueWidget);
            // Fills the label lines and reset state before the first draw.
            this.refreshState();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static RuleEntry create(BetterRuleList list, GameRule<?> rule) {
            Minecraft minecraft = Minecraft.getInstance();
            GameRules gameRules = list.gameRules;

            Button pinButton = Button.builder(pinLabel(rule), btn -> {
                // Toggling rebuilds the whole list, because the row moves between the pinned
                // section and its category; the new row gets its star from pinLabel.
                PinManager.toggle(rule.id());
                list.rebuildPreserveScroll();
            }).size(PIN_BUTTON_WIDTH, 20).build();

            Button resetButton = Button.builder(Component.literal("R"), btn -> {
                // Looks up the entry currently in the list for this rule, since the list may have been rebuilt.
                Entry sameEntry = RuleEntryRef.get(list, rule);
                if (sameEntry instanceof RuleEntry entry) {
                    entry.resetToDefault();
                } else {
                    // Rule not in the list: reset the value directly.
                    GameRuleUI.resetToDefault(gameRules, rule);
                    list.refreshStates();
                }
            }).size(RESET_BUTTON_WIDTH, 20).build();
            resetButton.setTooltip(Tooltip.create(Component.translatable("bratalor.reset_rule")));

            // Any rule type other than BOOL gets the integer text box.
            AbstractWidget valueWidget = rule.gameRuleType() == GameRuleType.BOOL
                    ? boolWidget(minecraft, gameRules, boolRule(rule), list)
                    : intWidget(minecraft, gameRules, intRule(rule), list);
            return new RuleEntry(list, rule, pinButton, resetButton, valueWidget);
        }


        @SuppressWarnings("unchecked")
        private static GameRule<Boolean> boolRule(GameRule<?> rule) {
            return (GameRule<Boolean>) rule;
        }

        @SuppressWarnings("unchecked")
        private static GameRule<Integer> intRule(GameRule<?> rule) {
            return (GameRule<Integer>) rule;
        }

        private static Component pinLabel(GameRule<?> rule) {
            // A filled star marks a pinned rule and an outline star an unpinned one.
            return Component.literal(PinManager.isPinned(rule.id()) ? "\u2605" : "\u2606")
                    .withStyle(ChatFormatting.GOLD);
        }

        private static AbstractWidget boolWidget(Minecraft minecraft, GameRules gameRules, GameRule<Boolean> rule, BetterRuleList list) {
            Component name = Component.translatable(rule.getDescriptionId());
            String narration = GameRuleUI.narrationSuffix(rule);

            // Starts at the current value and shows only the value; the rule name is still used
            // for narration.
            return CycleButton.onOffBuilder(gameRules.get(rule)).displayOnlyValue()
                    .withCustomNarration(btn -> btn.createDefaultNarrationMessage().append(Component.literal("\n" + narration)))
                    .create(0, 0, VALUE_WIDGET_WIDTH, 20, name, (btn, value) -> {
                        // Each click writes the new value immediately.
                        gameRules.set(rule, value, null);
                        list.refreshStates(); // refreshes the reset control
                    });
        }

        private static AbstractWidget intWidget(Minecraft minecraft, GameRules gameRules, GameRule<Integer> rule, BetterRuleList list) {
            Component name = Component.translatable(rule.getDescriptionId());
            String narration = GameRuleUI.narrationSuffix(rule);


            // The message adds the rule name and narration suffix for narration; the box shows
            // only its text.
            EditBox box = new EditBox(minecraft.font, 0, 0, VALUE_WIDGET_WIDTH, 20,
                    name.copy().append(Component.literal("\n" + narration + "\n")));
            // The responder is attached afterwards, so this initial fill does not trigger it.
            box.setValue(GameRuleUI.serializeCurrent(gameRules, rule));
            box.setResponder(str -> {
                // For example, "12" parses, turns the text grey and writes 12. "abc" turns the
                // text red and leaves gameRules at the last valid value.
                DataResult<Integer> result = rule.deserialize(str);
                if (result.isSuccess()) {
                    box.setTextColor(0xFFE0E0E0);
                    // The box is created before its RuleEntry, so the entry is looked up in the
                    // list rather than captured.
                    list.listener.clearInvalid(RuleEntryRef.get(list, rule));
                    gameRules.set(rule, result.getOrThrow(), null);
                    list.refreshStates(); // refreshes the reset control
                } else {
                    box.setTextColor(0xFFFF5555);

                    list.listener.markInvalid(RuleEntryRef.get(list, rule));
                }
            });
            return box;
        }

        public void resetToDefault() {
            GameRuleUI.resetToDefault(this.list.gameRules, this.rule);
            // Pushes the default value back into the button or box so the widget matches
            // gameRules.
            this.syncValueWidget();
            this.list.listener.clearInvalid(this);
            // Refreshes every row, not just this one.
            this.list.refreshStates();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void syncValueWidget() {
            // The type check keeps the Boolean cast limited to boolean rules.
            if (this.valueWidget instanceof CycleButton<?> cycleButton && this.rule.gameRuleType() == GameRuleType.BOOL) {
                ((CycleButton<Boolean>) cycleButton).setValue(this.list.gameRules.get((GameRule<Boolean>) this.rule));
            } else if (this.valueWidget instanceof EditBox box) {
                box.setValue(GameRuleUI.serializeCurrent(this.list.gameRules, this.rule));
            }
        }

        /** Resyncs the reset button (active only if modified), pin star, modified flag, tooltip and label lines. */
        public void refreshState() {
            this.modified = GameRuleUI.isModified(this.list.gameRules, this.rule);
            // Reset is clickable only while the value differs from what GameRuleUI.isModified
            // compares against.
            this.resetButton.active = this.modified;
            this.pinButton.setMessage(pinLabel(this.rule));
            this.tooltip = GameRuleUI.buildTooltip(this.rule, Minecraft.getInstance().font);

            // Two-line label: translated title and rule id.
            Font font = Minecraft.getInstance().font;
            String title = Component.translatable(this.rule.getDescriptionId()).getString();
            String id = this.rule.id();
            // Width left for the label: row - [★][R] - value widget - padding; at least 60.
            int maxWidth = Math.max(60, this.list.getRowWidth() - (PIN_BUTTON_WIDTH + RESET_BUTTON_WIDTH + VALUE_WIDGET_WIDTH + 16));
            Pair<String, String> lines = GameRuleUI.splitLabelLines(font, title, id, maxWidth);

            this.line1 = lines.getFirst();
            this.line2 = lines.getSecond();
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            Font font = Minecraft.getInstance().font;
            int rowTop = this.getContentY();
            int rowRight = this.getContentRight();
            // Centres the 20 px buttons in the 30 px row: 5 px above and below.
            int buttonY = rowTop + 5; // vertically - centered

            // [★] on the left.
            this.pinButton.setX(this.getContentX());
            this.pinButton.setY(buttonY);
            this.pinButton.extractRenderState(graphics, mouseX, mouseY, partialTick);

            // from right: [R][value].
            this.valueWidget.setX(rowRight - VALUE_WIDGET_WIDTH);
            this.valueWidget.setY(buttonY);
            this.valueWidget.extractRenderState(graphics, mouseX, mouseY, partialTick);

            // The reset button sits 2 px left of the value widget. With a right edge of 400, the
            // value widget starts at 336 and the reset button at 314.
            this.resetButton.setX(rowRight - VALUE_WIDGET_WIDTH - 2 - RESET_BUTTON_WIDTH);
            this.resetButton.setY(buttonY);
            this.resetButton.extractRenderState(graphics, mouseX, mouseY, partialTick);

            // Two-line label after [★]; first line highlighted when modified.
            int textX = this.getContentX() + PIN_BUTTON_WIDTH + 4;
            int color = this.modified ? 0xFFFFFF55 : 0xFFFFFFFF;
            graphics.text(font, this.line1, textX, rowTop + 4, color);   // title (or its first line)
            graphics.text(font, this.line2, textX, rowTop + 15, 0xFF808080);    // second line, grey
        }

        @Override
        public boolean isMouseOverWidget(int mouseX, int mouseY) {
            for (AbstractWidget w : this.widgets) {
                // Half-open bounds, using the positions set in the last extractContent.
                if (mouseX >= w.getX() && mouseX < w.getX() + w.getWidth() && mouseY >= w.getY() && mouseY < w.getY() + w.getHeight()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // The pin, reset and value widgets receive input and narration through this list.
            return this.widgets;
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return this.widgets;
        }
    }

    /**
     * Used by the pin toggle so that moving a row between sections does not lose the scroll
     * position.
     */
    private void rebuildPreserveScroll() {
        double scroll = this.scrollAmount();
        this.rebuild();
        this.setScrollAmount(scroll);
    }

    /** Finds the {@link RuleEntry} currently in the list for the rule, or null. */
    private static final class RuleEntryRef {
        static Entry get(BetterRuleList list, GameRule<?> rule) {
            for (Entry e : list.children()) {
                // Compares by identity. Returns null when the rule is filtered out of the current
                // rows.
                if (e instanceof RuleEntry re && re.rule == rule) {
                    return re;
                }
            }
            return null;
        }
    }
}
