/*
 * Builds and draws the restock panel for the villager currently held in ClientRestockState. render
 * checks that a target exists, build turns the state and config into a list of rows plus an accent
 * color, and draw measures those rows, anchors the box to the configured corner and paints it
 * under a scale transform. Rows carry their own height and width, so sizing and drawing walk the
 * same list in the same order. All position math happens in scaled units, so margins and sizes
 * grow with hudScalePercent.
 */
package com.talvoria.restockhud.client;

import com.talvoria.restockhud.RestockCalculator;
import com.talvoria.restockhud.payload.RestockInfoPayload;
import com.talvoria.restockhud.payload.TradeUse;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1646;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_9779;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;

/**
 * HUD panel: translucent pane with a chamfered body, a state-colored accent stripe, a thin
 * progress bar and a strip of per-trade pips. Everything is drawn with {@code fill} calls and text.
 */
public final class RestockHudRenderer {

    /**
     * Panel colors carry their own alpha in the top byte and are passed to fill as they are.
     */
    private static final int PANEL_FILL = 0xe0141a17;
    private static final int PANEL_EDGE = 0x59000000;
    private static final int PANEL_TOP_LINE = 0x14ffffff;
    private static final int DIVIDER = 0x1fffffff;
    private static final int TRACK = 0xff232926;
    private static final int TRACK_SHADOW = 0x66000000;

    /**
     * Text colors have no alpha byte; they reach the screen only as text style colors, since text
     * is drawn with a color of -1.
     */
    private static final int INK = 0xe9efea;
    private static final int INK_MUTED = 0x8b978f;
    private static final int INK_DIM = 0x5e6862;
    private static final int INK_LEVEL = 0x9bd9bc;

    /**
     * Status colors double as accents and pip colors; wherever one is used as a fill it is OR'd
     * with 0xff000000 so the fill is opaque.
     */
    private static final int READY = 0x54c98c;
    private static final int WAIT = 0xf0b429;
    private static final int BLOCKED = 0xdf6357;
    private static final int NEUTRAL = 0x8b978f;
    private static final int ESTIMATE = 0x6fb3e0;

    /**
     * Layout sizes in unscaled HUD pixels; each ROW_ constant is the vertical space one row of
     * that kind takes, and bar and pip rows draw their graphic 2 pixels below the row top.
     */
    private static final int PAD_X = 5;
    private static final int PAD_Y = 4;
    private static final int STRIPE_W = 2;
    private static final int STRIPE_GAP = 4;
    private static final int ROW_TEXT = 10;
    private static final int ROW_BAR = 9;
    private static final int ROW_PIPS = 9;
    private static final int ROW_DIVIDER = 5;
    private static final int BAR_W = 84;
    private static final int BAR_H = 3;
    private static final int PIP_W = 11;
    private static final int PIP_H = 4;
    private static final int PIP_GAP = 3;

    /**
     * Half of the band around the screen center that avoidHotbar keeps bottom-corner panels out
     * of; draw divides it by the scale because it compares against scaled coordinates.
     */
    private static final int HOTBAR_HALF_WIDTH = 93;

    private enum Kind { TEXT, BAR, PIPS, DIVIDER }

    /**
     * One record shape for every row kind; fields a kind does not use hold null, 0 or an empty
     * list, and height and width switch on kind.
     */
    private record Row(Kind kind, @Nullable class_2561 text, float progress, List<TradeUse> trades) {
        static Row text(class_2561 text) { return new Row(Kind.TEXT, text, 0, List.of()); }
        static Row bar(float progress) { return new Row(Kind.BAR, null, progress, List.of()); }
        static Row pips(List<TradeUse> trades) { return new Row(Kind.PIPS, null, 0, trades); }
        static Row divider() { return new Row(Kind.DIVIDER, null, 0, List.of()); }

        int height() {
            return switch (kind) {
                case TEXT -> ROW_TEXT;
                case BAR -> ROW_BAR;
                case PIPS -> ROW_PIPS;
                case DIVIDER -> ROW_DIVIDER;
            };
        }

        int width(class_327 textRenderer) {
            return switch (kind) {
                case TEXT -> textRenderer.method_27525(text);
                case BAR -> BAR_W;
                // Pips are PIP_W wide with PIP_GAP between them and no gap after the last, so
                // three trades give 3 * 14 - 3 = 39; the max keeps an empty list at 0 instead of
                // -3.
                case PIPS -> Math.max(0, trades.size() * (PIP_W + PIP_GAP) - PIP_GAP);
                case DIVIDER -> 0;
            };
        }
    }

    /**
     * The accent colors the side stripe and the progress bar fill.
     */
    private record Panel(List<Row> rows, int accent) {}

    private RestockHudRenderer() {}

    /**
     * HUD callback; the panel is rebuilt from the current state on every frame, so nothing from
     * the previous frame is cached.
     */
    public static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1755 != null) return;
        if (ClientRestockState.target == null) return;

        RestockHudConfig config = RestockHudClient.config();
        Panel panel = build(config);
        if (panel.rows().isEmpty()) return;

        draw(context, client, config, panel);
    }

    /**
     * Produces the rows top to bottom in display order together with the accent; draw stacks them
     * in exactly this order.
     */
    private static Panel build(RestockHudConfig config) {
        List<Row> rows = new ArrayList<>();

        // The name row and its divider come first whenever the label resolves, so they also appear
        // above the no-mod and waiting messages.
        @Nullable class_2561 name = config.showVillagerName ? villagerLabel(ClientRestockState.target) : null;
        if (name != null) {
            rows.add(Row.text(name));
            rows.add(Row.divider());
        }

        // When the state is marked estimated, the missing-mod message is skipped and the status
        // below is rendered from the estimate instead.
        if (ClientRestockState.serverMissingMod && !ClientRestockState.estimated) {
            rows.add(Row.text(class_2561.method_43471("hud.restockhud.no_mod").method_54663(BLOCKED)));
            return new Panel(rows, BLOCKED);
        }
        // Until the state holds usable info the panel shows only the waiting line with a neutral
        // accent.
        if (!ClientRestockState.hasValidInfo()) {
            rows.add(Row.text(class_2561.method_43471("hud.restockhud.waiting").method_54663(INK_DIM)));
            return new Panel(rows, NEUTRAL);
        }

        RestockInfoPayload info = ClientRestockState.info;
        boolean guess = ClientRestockState.estimated;
        int accent;
        // The last four statuses return early, without trade pips or the estimate note.
        switch (info.status()) {
            case RestockInfoPayload.STATUS_COUNTDOWN -> {
                accent = guess ? ESTIMATE : WAIT;
                // The countdown reads ClientRestockState.ticksLeft rather than a payload field,
                // and an estimated value gets a leading tilde.
                class_2561 value = class_2561.method_43470((guess ? "~" : "") + formatTicks(ClientRestockState.ticksLeft))
                        .method_54663(accent);
                rows.add(Row.text(class_2561.method_43469("hud.restockhud.countdown", value).method_54663(NEUTRAL)));
                if (config.showProgressBar) {
                    float progress = ClientRestockState.progress();
                    // A negative progress value means no bar; 0 still draws the empty track.
                    if (progress >= 0) rows.add(Row.bar(progress));
                }
                // An unknown count is left out. The daily cap is passed as the denominator of the
                // restocks-today text.
                if (config.showRestocksToday && info.restocksToday() != RestockInfoPayload.RESTOCKS_UNKNOWN) {
                    rows.add(Row.text(class_2561.method_43469("hud.restockhud.restocks",
                            info.restocksToday(), RestockCalculator.MAX_RESTOCKS_PER_DAY).method_54663(INK_DIM)));
                }
            }
            case RestockInfoPayload.STATUS_SOON -> {
                accent = guess ? ESTIMATE : READY;
                rows.add(Row.text(class_2561.method_43471("hud.restockhud.soon").method_54663(accent)));
                rows.add(Row.text(class_2561.method_43471("hud.restockhud.soon.hint").method_54663(INK_DIM)));
            }
            // A full villager keeps the READY accent even when estimated; the estimate note is
            // still added after the trades.
            case RestockInfoPayload.STATUS_FULL -> {
                accent = READY;
                rows.add(Row.text(class_2561.method_43471("hud.restockhud.full").method_54663(READY)));
            }
            // Estimated results switch to the guess translation keys and the estimate accent.
            case RestockInfoPayload.STATUS_NO_WORKSTATION -> {
                accent = guess ? ESTIMATE : BLOCKED;
                rows.add(Row.text(class_2561.method_43471(guess ? "hud.restockhud.no_workstation.guess" : "hud.restockhud.no_workstation").method_54663(accent)));
                rows.add(Row.text(class_2561.method_43471(guess ? "hud.restockhud.no_workstation.guess.hint" : "hud.restockhud.no_workstation.hint").method_54663(INK_DIM)));
            }
            case RestockInfoPayload.STATUS_NO_PROFESSION -> {
                accent = BLOCKED;
                rows.add(Row.text(class_2561.method_43471("hud.restockhud.no_profession").method_54663(BLOCKED)));
                return new Panel(rows, accent);
            }
            case RestockInfoPayload.STATUS_BABY -> {
                accent = NEUTRAL;
                rows.add(Row.text(class_2561.method_43471("hud.restockhud.baby").method_54663(NEUTRAL)));
                return new Panel(rows, accent);
            }
            case RestockInfoPayload.STATUS_UNKNOWN -> {
                rows.add(Row.text(class_2561.method_43471("hud.restockhud.open_trade").method_54663(NEUTRAL)));
                rows.add(Row.text(class_2561.method_43471("hud.restockhud.open_trade.hint").method_54663(INK_DIM)));
                return new Panel(rows, ESTIMATE);
            }
            case RestockInfoPayload.STATUS_MAYBE_RESTOCKED -> {
                rows.add(Row.text(class_2561.method_43471("hud.restockhud.maybe_restocked").method_54663(ESTIMATE)));
                rows.add(Row.text(class_2561.method_43471("hud.restockhud.maybe_restocked.hint").method_54663(INK_DIM)));
                return new Panel(rows, ESTIMATE);
            }
            // Unrecognized status codes yield no rows at all, which makes render skip the panel
            // entirely, name row included.
            default -> { return new Panel(List.of(), NEUTRAL); }
        }

        // Trades are shown only for the countdown, soon, full and no-workstation statuses, since
        // the others have already returned; OFF falls into the empty default.
        if (!info.trades().isEmpty()) {
            switch (config.tradeDisplay) {
                case PIPS -> rows.add(Row.pips(info.trades()));
                case NUMBERS -> rows.add(Row.text(class_2561.method_43469("hud.restockhud.trades",
                        formatTrades(info.trades())).method_54663(INK_DIM)));
                default -> {}
            }
        }
        // When present, the estimate note is always the last row.
        if (guess) {
            rows.add(Row.text(class_2561.method_43471("hud.restockhud.estimated").method_54663(INK_DIM)));
        }
        return new Panel(rows, accent);
    }

    /** Translated profession name followed by the merchant level name. */
    @Nullable
    private static class_2561 villagerLabel(@Nullable class_1646 villager) {
        // Returns null, and so no name row, for a missing target, a profession without a registry
        // key, or the none profession.
        if (villager == null) return null;
        class_3850 data = villager.method_7231();
        class_6880<class_3852> profession = data.comp_3521();
        class_2960 id = profession.method_40230().map(class_5321::method_29177).orElse(null);
        if (id == null || id.method_12832().equals("none")) return null;

        // The translation key is built from the profession id path, so minecraft:librarian looks
        // up entity.minecraft.villager.librarian; the namespace is dropped.
        class_5250 out = class_2561.method_43471("entity.minecraft.villager." + id.method_12832()).method_54663(INK);
        int level = data.comp_3522();
        // Only levels 1 to 5 get a level suffix; any other value leaves the profession alone. The
        // suffix is two spaces plus the merchant.level translation, styled INK_LEVEL.
        if (level >= 1 && level <= 5) {
            out.method_10852(class_2561.method_43470("  ").method_10852(class_2561.method_43471("merchant.level." + level)).method_54663(INK_LEVEL));
        }
        return out;
    }

    /** Remaining uses per trade, e.g. "10 6 0", each in its pip color. */
    private static class_2561 formatTrades(List<TradeUse> trades) {
        // Starts from an empty component and appends a dim single-space separator before every
        // number but the first.
        class_5250 out = class_2561.method_43473();
        for (int i = 0; i < trades.size(); i++) {
            if (i > 0) out.method_10852(class_2561.method_43470(" ").method_54663(INK_DIM));
            TradeUse trade = trades.get(i);
            out.method_10852(class_2561.method_43470(String.valueOf(trade.remaining())).method_54663(pipColor(trade)));
        }
        return out;
    }

    private static int pipColor(TradeUse trade) {
        // Exhausted is checked before low, so a trade flagged both shows as blocked.
        if (trade.exhausted()) return BLOCKED;
        if (trade.low()) return WAIT;
        return READY;
    }

    private static void draw(class_332 context, class_310 client, RestockHudConfig config, Panel panel) {
        class_327 textRenderer = client.field_1772;
        List<Row> rows = panel.rows();
        // Every coordinate below is in scaled units: the screen size is divided by the scale and
        // the matrix multiplies it back, e.g. at 150 percent a 960-wide screen is laid out as 640.
        float scale = config.hudScalePercent / 100.0F;

        int contentWidth = 0;
        int contentHeight = 0;
        for (Row row : rows) {
            contentWidth = Math.max(contentWidth, row.width(textRenderer));
            contentHeight += row.height();
        }
        // Removes the blank space under the last row's graphic so the bottom padding matches the
        // top; rows is never empty here because render returns on an empty panel.
        contentHeight -= trailingGap(rows.get(rows.size() - 1), textRenderer);

        // The stripe and its gap sit on the anchored side and PAD_X on the other, so for right
        // corners content starts at boxX + PAD_X and the stripe fills the last STRIPE_W pixels.
        int stripe = STRIPE_W + STRIPE_GAP;
        int boxWidth = stripe + contentWidth + PAD_X;
        int boxHeight = PAD_Y + contentHeight + PAD_Y;

        int screenW = Math.round(context.method_51421() / scale);
        int screenH = Math.round(context.method_51443() / scale);
        boolean left = config.corner.isLeft();
        int boxX = left ? config.marginX : screenW - config.marginX - boxWidth;
        int boxY = config.corner.isTop() ? config.marginY : screenH - config.marginY - boxHeight;
        // Only bottom corners are lifted, and only when the box overlaps the centered hotbar band
        // horizontally; the lift is reservedBottom converted to scaled units, e.g. 41 at 150
        // percent becomes 27.
        if (!config.corner.isTop() && config.avoidHotbar) {
            int centerX = screenW / 2;
            int hotbarHalf = Math.round(HOTBAR_HALF_WIDTH / scale);
            boolean collides = boxX + boxWidth > centerX - hotbarHalf && boxX < centerX + hotbarHalf;
            if (collides) boxY -= Math.round(reservedBottom(client) / scale);
        }

        Matrix3x2fStack matrices = context.method_51448();
        // The push and matching pop keep the scale from leaking into later HUD elements.
        matrices.pushMatrix();
        matrices.scale(scale, scale);

        // Outer edge, body, top highlight line and the accent stripe.
        if (config.showPanel) {
            // The edge is the same chamfered shape one pixel larger on every side, drawn first so
            // the body covers all but a one-pixel outline.
            chamfered(context, boxX - 1, boxY - 1, boxX + boxWidth + 1, boxY + boxHeight + 1, PANEL_EDGE);
            chamfered(context, boxX, boxY, boxX + boxWidth, boxY + boxHeight, PANEL_FILL);
            context.method_25294(boxX + 1, boxY, boxX + boxWidth - 1, boxY + 1, PANEL_TOP_LINE);
            int stripeX = left ? boxX : boxX + boxWidth - STRIPE_W;
            // The stripe skips the top and bottom pixel rows so it stays inside the chamfered
            // corners.
            context.method_25294(stripeX, boxY + 1, stripeX + STRIPE_W, boxY + boxHeight - 1, 0xff000000 | panel.accent());
        }

        int contentLeft = left ? boxX + stripe : boxX + PAD_X;
        int contentRight = contentLeft + contentWidth;
        int y = boxY + PAD_Y;
        for (Row row : rows) {
            int width = row.width(textRenderer);
            // Rows align to the anchored side: left corners share contentLeft, while right corners
            // right-align each row to contentRight using its own width.
            int x = left ? contentLeft : contentRight - width;
            switch (row.kind()) {
                case TEXT -> context.method_27535(textRenderer, row.text(), x, y, -1);
                case BAR -> drawBar(context, x, y + 2, row.progress(), panel.accent());
                case PIPS -> drawPips(context, x, y + 2, row.trades());
                // The divider spans the full content width regardless of its own zero width, one
                // pixel tall and one pixel below the row top.
                case DIVIDER -> context.method_25294(contentLeft, y + 1, contentRight, y + 2, DIVIDER);
            }
            y += row.height();
        }

        matrices.popMatrix();
    }

    private static int trailingGap(Row last, class_327 textRenderer) {
        return switch (last.kind()) {
            // Each case is the row height minus where its drawn content ends: a bar starts 2 down
            // and is 3 tall, so 9 - 2 - 3 = 4 pixels are trimmed, and a trailing divider trims 4
            // of its 5. A text row trims ROW_TEXT minus the text renderer's field_2000.
            case TEXT -> ROW_TEXT - textRenderer.field_2000;
            case BAR -> ROW_BAR - 2 - BAR_H;
            case PIPS -> ROW_PIPS - 2 - PIP_H;
            case DIVIDER -> ROW_DIVIDER - 1;
        };
    }

    private static void drawBar(class_332 context, int x, int y, float progress, int accent) {
        // The fill width is rounded from the 84-pixel track, e.g. progress 0.5 gives 42; below 2
        // pixels only the empty track and the one-pixel shadow beneath it are drawn.
        int filled = Math.round(BAR_W * progress);
        context.method_25294(x, y + BAR_H, x + BAR_W, y + BAR_H + 1, TRACK_SHADOW);
        chamfered(context, x, y, x + BAR_W, y + BAR_H, TRACK);
        if (filled >= 2) {
            chamfered(context, x, y, x + filled, y + BAR_H, 0xff000000 | accent);
        }
    }

    private static void drawPips(class_332 context, int x, int y, List<TradeUse> trades) {
        for (int i = 0; i < trades.size(); i++) {
            TradeUse trade = trades.get(i);
            int px = x + i * (PIP_W + PIP_GAP);
            context.method_25294(px, y, px + PIP_W, y + PIP_H, TRACK);
            // A non-positive max would make the fill ratio divide by zero, so it gets the same
            // baseline as an exhausted trade.
            if (trade.exhausted() || trade.max() <= 0) {
                // Exhausted or unknown: a thin red baseline instead of a fill.
                context.method_25294(px, y + PIP_H - 1, px + PIP_W, y + PIP_H, 0xff000000 | BLOCKED);
            } else {
                // Width scales remaining over max across 11 pixels, e.g. 6 of 10 gives round(6.6)
                // = 7; the floor of 1 keeps a sliver visible for a trade that is not exhausted but
                // rounds to 0.
                int filled = Math.max(1, Math.round(PIP_W * ((float) trade.remaining() / trade.max())));
                context.method_25294(px, y, px + filled, y + PIP_H, 0xff000000 | pipColor(trade));
            }
        }
    }

    /** Fill a rect whose corners are clipped by one pixel (falls back to a plain rect when
     *  too small to chamfer). Symmetric, so it reads the same from left and right anchors. */
    private static void chamfered(class_332 context, int x1, int y1, int x2, int y2, int color) {
        // Rectangles under 3 pixels on a side are drawn plain; larger ones are built from three
        // fills: a top row and a bottom row, each inset one pixel, and the full-width middle.
        if (x2 - x1 < 3 || y2 - y1 < 3) { context.method_25294(x1, y1, x2, y2, color); return; }
        context.method_25294(x1 + 1, y1, x2 - 1, y1 + 1, color);
        context.method_25294(x1, y1 + 1, x2, y2 - 1, color);
        context.method_25294(x1 + 1, y2 - 1, x2 - 1, y2, color);
    }

    /** Clearance needed from the bottom so the panel clears the hotbar and the status bars above it. */
    private static int reservedBottom(class_310 client) {
        // Gives 24 when field_1761 is null or method_2908 is false; otherwise 41, raised to 51
        // when method_6096 is positive or method_5669 is below method_5748.
        if (client.field_1761 == null || !client.field_1761.method_2908()) return 24;
        int reserved = 41;
        if (client.field_1724 != null) {
            if (client.field_1724.method_6096() > 0) reserved = 51;
            if (client.field_1724.method_5669() < client.field_1724.method_5748()) reserved = Math.max(reserved, 51);
        }
        return reserved;
    }

    private static String formatTicks(int ticks) {
        // Clamps negatives to 0 and truncates to whole seconds at 20 ticks each, e.g. 2500 ticks
        // is 125 s, shown as 2m 5s, and 39 ticks shows as 1s; minutes are omitted below one.
        int totalSeconds = Math.max(0, ticks) / 20;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return minutes > 0 ? minutes + "m " + seconds + "s" : seconds + "s";
    }
}
