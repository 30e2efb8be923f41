package com.talvoria.restockhud.client;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

@Config(name = "restockhud")
public class RestockHudConfig implements ConfigData {

    /**
     * Corner placement. isLeft and isTop decide the anchor edges and the side of the stripe.
     */
    public enum Corner { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;
        public boolean isLeft() { return this == TOP_LEFT || this == BOTTOM_LEFT; }
        public boolean isTop() { return this == TOP_LEFT || this == TOP_RIGHT; } }

    /** How trade availability is shown: pips (colored bars), plain numbers, or hidden. */
    public enum TradeDisplay { PIPS, NUMBERS, OFF; }

    /**
     * Margins are measured from the chosen corner, in scaled HUD units.
     */
    public Corner corner = Corner.BOTTOM_RIGHT;
    @ConfigEntry.BoundedDiscrete(min = 0, max = 200) public int marginX = 6;
    @ConfigEntry.BoundedDiscrete(min = 0, max = 200) public int marginY = 6;
    /** Only matters for bottom corners; the top corners never touch the hotbar. */
    public boolean avoidHotbar = true;
    /**
     * 100 means unscaled. The renderer divides the screen size by this factor so the margins stay
     * in scaled units.
     */
    @ConfigEntry.BoundedDiscrete(min = 50, max = 200) public int hudScalePercent = 100;

    /**
     * Raycast reach in blocks.
     */
    @ConfigEntry.BoundedDiscrete(min = 3, max = 64) public int pickRange = 12;
    /**
     * Ticks between server requests for the same villager.
     */
    @ConfigEntry.BoundedDiscrete(min = 5, max = 100) public int refreshIntervalTicks = 20;

    public boolean showVillagerName = true;
    public boolean showProgressBar = true;
    /** Show how many times this villager has restocked today. */
    public boolean showRestocksToday = true;
    public TradeDisplay tradeDisplay = TradeDisplay.PIPS;
    /** Dark chamfered frame with an accent stripe. Off = text only over the scene. */
    public boolean showPanel = true;
    /** When the server lacks the mod, show a local estimate instead. */
    public boolean clientSideFallback = true;
}
