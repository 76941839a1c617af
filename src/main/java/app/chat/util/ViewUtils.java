package app.chat.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View helpers of the chat part.
 */
public class ViewUtils {

    /** A colour resource, or the colour a theme attribute gives in the context's theme. */
    public static int getColor(Context context, int color) {
        if (!"attr".equals(context.getResources().getResourceTypeName(color))) {
            return ContextCompat.getColor(context, color);
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(color, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static int getAccentColor(Context context) {
        return getColor(context, androidx.appcompat.R.attr.colorAccent);
    }

    public static int getTextColor(Context context) {
        return getColor(context, android.R.attr.textColorPrimary);
    }

    public static int getDefaultIconColor(Context context) {
        return getColor(context, android.R.attr.textColorSecondary);
    }

    public static int getDefaultBackgroundColor(Context context) {
        return getColor(context, android.R.attr.colorBackground);
    }

    /** "DARK" when the theme's background is dark, else "LIGHT". */
    public static String getThemeName(Context context) {
        return ColorUtils.calculateLuminance(getDefaultBackgroundColor(context)) < 0.5 ? "DARK" : "LIGHT";
    }

    /** How a bot's suggestions are laid out: "VERTICAL" when the chat's settings ask for it, else "HORIZONTAL". */
    public static String getSuggestionLayout(Context context) {
        return "vertical".equalsIgnoreCase(ChatUtils.settingText("suggestion_layout")) ? "VERTICAL" : "HORIZONTAL";
    }

    /** The colour with the given opacity in percent. */
    public static int withAlpha(int color, int percent) {
        return ColorUtils.setAlphaComponent(color, percent * 255 / 100);
    }

    /** A filled shape (0 rectangle, 1 oval). */
    public static GradientDrawable createBackground(int shape, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        return drawable;
    }

    /** A filled shape with rounded corners and an outline of the given width and colour. */
    public static GradientDrawable createRoundedBackground(int shape, int color, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = createBackground(shape, color);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    static final Pattern BOLD = Pattern.compile("\\*([^*\\n]+)\\*");

    /**
     * A message's light markup as spans: links in the link colour (tappable), "> " lines as
     * quotes, "* " or "- " lines as bullets, *words* in bold. keepMarks leaves the markup characters.
     */
    public static SpannableStringBuilder applyFormatting(Context context, SpannableStringBuilder text, int linkColor, int quoteColor, int bulletColor, boolean keepMarks) {
        Matcher bold = BOLD.matcher(text);
        ArrayList<int[]> bolds = new ArrayList<>();
        while (bold.find()) {
            bolds.add(new int[]{bold.start(), bold.end()});
        }
        for (int i = bolds.size() - 1; i >= 0; i--) {
            int start = bolds.get(i)[0], end = bolds.get(i)[1];
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!keepMarks) {
                text.delete(end - 1, end);
                text.delete(start, start + 1);
            }
        }
        int lineStart = 0;
        while (lineStart <= text.length()) {
            int lineEnd = text.toString().indexOf('\n', lineStart);
            lineEnd = lineEnd < 0 ? text.length() : lineEnd;
            String line = text.subSequence(lineStart, lineEnd).toString();
            Object span = line.startsWith("> ") ? new QuoteSpan(quoteColor) : line.startsWith("* ") || line.startsWith("- ") ? new BulletSpan(16, bulletColor) : null;
            if (span != null) {
                if (!keepMarks) {
                    text.delete(lineStart, lineStart + 2);
                    lineEnd -= 2;
                }
                text.setSpan(span, lineStart, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            lineStart = lineEnd + 1;
        }
        Matcher link = Patterns.WEB_URL.matcher(text);
        while (link.find()) {
            String url = link.group();
            text.setSpan(new URLSpan(url.contains("://") ? url : "http://" + url), link.start(), link.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(linkColor), link.start(), link.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Each marker (a run of underscores the server sends for a rule) drawn as a line. */
    public static void replaceWithLine(SpannableStringBuilder text, String marker) {
        for (int at = text.toString().indexOf(marker); at >= 0; at = text.toString().indexOf(marker, at + 1)) {
            text.replace(at, at + marker.length(), "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        }
    }

    /** This device's time zone: its offset ("gmt", as GMT+01:00) and id ("name"). */
    public static java.util.Map<String, Object> getDefaultTimezone() {
        return timezone(TimeZone.getDefault());
    }

    static Hashtable<String, Object> timezone(TimeZone zone) {
        int minutes = zone.getRawOffset() / 60000;
        Hashtable<String, Object> entry = new Hashtable<>();
        entry.put("gmt", String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60));
        entry.put("id", zone.getID());
        entry.put("tz_name", zone.getID());
        entry.put("name", zone.getDisplayName(Locale.US));
        return entry;
    }

    /** The time zones whose id or offset contains the (lower-case) filter; all of them for null. */
    public static ArrayList<java.util.Map<String, Object>> getTimezones(String filter) {
        ArrayList<java.util.Map<String, Object>> zones = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            Hashtable<String, Object> entry = timezone(TimeZone.getTimeZone(id));
            if (filter == null || id.toLowerCase(Locale.US).contains(filter) || String.valueOf(entry.get("gmt")).toLowerCase(Locale.US).contains(filter)) {
                zones.add(entry);
            }
        }
        return zones;
    }

    /** The chat's recent log lines (its logged errors), newest last, for an operator who asked for them. */
    public static ArrayList<String> getLogEntries() {
        return new ArrayList<>(ChatUtils.logLines);
    }

    /** The tag a chat overlay set on the activity's window, or null when it has none. */
    public static String getOverlayTag(Activity activity) {
        Object tag = activity.getWindow().getDecorView().getTag();
        return tag instanceof String ? (String) tag : null;
    }

    /** The screen's title; null without a screen. */
    public static String getPageTitle(Activity activity) {
        return activity == null || activity.getTitle() == null ? null : activity.getTitle().toString();
    }
}
