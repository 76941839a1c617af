/*
 * Static helpers shared across the app. They cover session and preference caching, language
 * selection, chat launcher setup, UI feedback (snackbars, text-field errors, keyboard, frame
 * animation), and string, date, price, encoding and connectivity utilities. The static fields
 * userId, currencySymbol, companyCode and maxPriceLimit act as an in-memory cache: the getters
 * fill them lazily from PrefsHelper preferences, and clearSession resets them so the next getter
 * call reads storage again. getSelectedLanguageCode and toLanguageCode both work from the same
 * three-letter language codes, and the chat initializer calls them when chat setup fails.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiConfig;
import app.chat.util.ChatState;
import app.chat.LiveChatSdk;
import app.chat.ChatType;
import app.chat.ui.Fonts;
import app.launcher.LauncherWidget;
import app.lanlanix.config.FailureListener;
import app.pager.LauncherPrefs;
import app.pager.PageCache;
import app.prefs.PrefsHelper;
import app.lanlanix.core.LanlaNixInitializer;
import app.text.StringUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every member is static, so no instance is ever needed.
 */
public class AppUtils {
    public static String tag = "";
    public static String userId;
    public static int counter = 0;
    public static int cartCount = 0;
    public static int favoriteCount = 0;
    /**
     * An empty string means the symbol is not loaded yet; getCurrencySymbol reads preferences
     * again while it stays empty.
     */
    public static String currencySymbol = "";
    /**
     * Zero means the code is not loaded yet; getCompanyCode reads preferences again while it is
     * zero, so a stored 0 is fetched on every call.
     */
    public static int companyCode;
    public static boolean flag = false;
    public static String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String secretKey = "SECRET_PLACEHOLDER";

    public static void openUrl(Context context, String url) {
        String urlString = url; // URL to convert
        Uri myUri = Uri.parse(urlString);

        if (myUri.getScheme() == null || myUri.getScheme().isEmpty()) {
            Uri newUri = Uri.parse("http://" + urlString);
            myUri = newUri;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
        // Starting only when an activity resolves avoids ActivityNotFoundException; if nothing
        // handles the URI, the call silently does nothing.
        if (intent.resolveActivity(MainControllerApplication.appContext.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Blanks the stored credentials and language/country choices, then resets the static caches to
     * their "not loaded" markers ("" or 0) so the next getters reload from preferences.
     */
    public static void clearSession(Context context) {
        PrefsHelper.getInstance().putString2(context.getApplicationContext(), "auth_token", "");
        PrefsHelper.getInstance().putBoolean2(context.getApplicationContext(), "remember_me", false);
        PrefsHelper.getInstance().putString2(context.getApplicationContext(), "authorization", "");
        PrefsHelper.getInstance().putString2(context.getApplicationContext(), "prefered_language_code", "");
        PrefsHelper.getInstance().putString2(context.getApplicationContext(), "selected_language_code", "");
        PrefsHelper.getInstance().putInt2(context.getApplicationContext(), "selected_language_mcc", 0);
        PrefsHelper.getInstance().putString2(context.getApplicationContext(), "country_name", "");
        PrefsHelper.getInstance().putString2(context.getApplicationContext(), "user_id", "");
        PrefsHelper.getInstance().putString2(context.getApplicationContext(), "customer_type", "");
        userId = "";
        currencySymbol = "";
        companyCode = 0;
        maxPriceLimit = 0;
    }


    public static void setVersionLabel(CustomTextView textView) {
        String vers = "LIVE: ";
        // Only base URLs starting with these two prefixes are labelled DEV; any other base URL
        // shows LIVE.
        if (ApiConfig.baseUrl.startsWith("https://dev") || ApiConfig.baseUrl.startsWith("https://tmp")) {
            vers = "DEV: TEST ";
        }
        String versionName = getAppVersionName(textView.getContext());
        Context context = textView.getContext();
        int versionCode;
        try {
            // Falls back to version code 1 if the package lookup fails, so the label always shows
            // something such as "LIVE: 2.3 (45) ", including the trailing space.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            versionCode = 1;
        }
        textView.setText(vers + versionName + " (" + versionCode + ") ");
    }

    public static void showSnackbar(View view, String message) {
        // Nothing is shown for a null view or a null or empty message.
        if (view != null) {
            if (message != null && !message.equals("")) {
                // The outer try swallows every other failure, including one thrown by the fallback
                // snackbar, so this method never throws to its caller.
                try {
                    try {
                        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
                        View view1 = snackbar.getView();
                        TextView txtv = (TextView) view1.findViewById(R.id.snackbar_text);
                        txtv.setTextColor(Color.rgb(244, 198, 0));
                        txtv.setMaxLines(5);
                        snackbar.show();
                    } catch (NullPointerException e) {
                        // fall back to the home screen layout
                        Snackbar snackbar = Snackbar.make(HomeActivity.homeMainLayout, message, Snackbar.LENGTH_LONG);
                        View view1 = snackbar.getView();
                        TextView txtv = (TextView) view1.findViewById(R.id.snackbar_text);
                        txtv.setTextColor(Color.rgb(244, 198, 0));
                        txtv.setMaxLines(5);
                        snackbar.show();
                    }
                } catch (Exception e) {

                }

            }
        }
    }

    public static void clearZohoPrefs(Context context) {
        try {
            // Each flag is committed synchronously on its own editor; a failure is printed and not
            // rethrown, so later keys may stay unchanged.
            PrefsHelper.getInstance().getEditor(context).putBoolean("zoho_init", false).commit();
            PrefsHelper.getInstance().getEditor(context).putBoolean("show_zoho_chat", false).commit();
            PrefsHelper.getInstance().getEditor(context).putBoolean("zoho_checked", false).commit();
            PrefsHelper.getInstance().getEditor(context).putString("access_zoho_chat", "").commit();
            PrefsHelper.getInstance().getEditor(context).putString("app_zoho_chat", "").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of showError: disabling the error clears the message and the space reserved for
     * it.
     */
    public static void clearError(TextInputLayout til) {
        if (til.isErrorEnabled()) {
            til.setErrorEnabled(false);
        }
    }

    public static String toTitleCase(String text) {
        if (text == null || text.length() == 0)
            return text;
        if (text == null || text.length() == 0)
            return text;

        // The whole string is lowercased first, using the default locale, so "hELLO wORLD" becomes
        // "Hello World": only the first character after any whitespace is title-cased.
        text = text.toLowerCase();

        char[] arr = text.toCharArray();
        boolean capitalizeNext = true;
        for (int i = 0; i < arr.length; i++) {
            char ch = arr[i];
            if (Character.isWhitespace(ch)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                arr[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(arr);
    }

    public static int getCompanyCode(Context context) {
        if (companyCode == 0) {
            companyCode = PrefsHelper.getInstance().getPrefs(context).getInt("company_code", 0);
        }
        return companyCode;
    }

    public static String getCurrencySymbol(Context context) {
        if (currencySymbol.equals("")) {
            SharedPreferences settings = PrefsHelper.getInstance().getPrefs(context);
            currencySymbol = settings.getString("currency_symbol", "");
        }
        return currencySymbol;
    }

    public static String getCatalogueLabel(Context context) {

        // Company codes 11, 15 and 21 get the "catalog" spelling and all others get "catalogue";
        // getCompanyCode may read preferences up to three times here while the cached code is 0.
        if (getCompanyCode(context) == 11 || getCompanyCode(context) == 15 || getCompanyCode(context) == 21) {
            return context.getResources().getString(R.string.catalog);
        } else {
            return context.getResources().getString(R.string.catalogue);
        }
    }

    public static String getFavouritesLabel(Context context) {

        // Uses the same three company codes as getCatalogueLabel to choose between the two
        // spellings.
        if (getCompanyCode(context) == 11 || getCompanyCode(context) == 15 || getCompanyCode(context) == 21) {
            return context.getResources().getString(R.string.favorites);
        } else {
            return context.getResources().getString(R.string.favourites);
        }
    }

    public static String getPreferredLanguageCode() {
        return PrefsHelper.getInstance().getString2(MainControllerApplication.appContext, "prefered_language_code");
    }

    public static double maxPriceLimit = 0;

    public static double getMaxPriceLimit(Context context) {
        // Zero marks "not loaded"; an empty stored string leaves it 0, and "250.5" yields 250.5.
        // Non-numeric text makes parseDouble throw NumberFormatException.
        if (maxPriceLimit == 0) {
            String maxPriceLimitStr = PrefsHelper.getInstance().getPrefs(context).getString("prod_max_price_limit", "");
            if (!TextUtils.isEmpty(maxPriceLimitStr)) {
                maxPriceLimit = Double.parseDouble(maxPriceLimitStr);
            }
        }
        return maxPriceLimit;
    }

    public static String getSelectedLanguageCode() {
        String languageToLoad = PrefsHelper.getInstance().getString2(MainControllerApplication.appContext, "selected_language_code");
        // A stored selection is returned as is; only when it is null or empty does the method fall
        // back to the preferred code, change the JVM default Locale and store a matching country
        // code.
        if (languageToLoad == null || languageToLoad.isEmpty()) {
            languageToLoad = getPreferredLanguageCode();


            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);

            Configuration configuration = new Configuration();
            configuration.locale = locale;

            // Maps the three-letter codes to a mobile country code. For example, "frc" gives 208,
            // while any code not listed, including "en", gives 310. Only this number is persisted.
            int mcc = 310;
            if (configuration.locale.getLanguage().equalsIgnoreCase("spn")) {
                configuration.mcc = 214;
                mcc = 214;
            } else if (configuration.locale.getLanguage().equalsIgnoreCase("frc")) {
                configuration.mcc = 208;
                mcc = 208;
            } else if (configuration.locale.getLanguage().equalsIgnoreCase("ger")) {
                configuration.mcc = 262;
                mcc = 262;
            } else if (configuration.locale.getLanguage().equalsIgnoreCase("ptg")) {
                configuration.mcc = 268;
                mcc = 268;
            } else if (configuration.locale.getLanguage().equalsIgnoreCase("ita")) {
                configuration.mcc = 222;
                mcc = 222;
            } else {
                configuration.mcc = 310;
                mcc = 310;
            }
            PrefsHelper.getInstance().putInt2(MainControllerApplication.appContext, "selected_language_mcc", mcc);
        }
        return languageToLoad;

    }

    public static void initZohoChat(Context context) {
        String appZohoChat = PrefsHelper.getInstance().getString2(MainControllerApplication.appContext, "app_zoho_chat");
        String accessZohoChat = PrefsHelper.getInstance().getString2(MainControllerApplication.appContext, "access_zoho_chat");
        // Chat setup runs only when both stored strings are non-empty; otherwise this method does
        // nothing.
        if (!appZohoChat.isEmpty() && !accessZohoChat.isEmpty()) {
            PageCache pageCache = new PageCache();
            LanlaNixInitializer.initialize(((Application) MainControllerApplication.appContext), appZohoChat, accessZohoChat, pageCache, new FailureListener() {
                @Override
                public void onFailure() {
                    // On failure the library is disabled, the CHAT type is switched off, and the
                    // chat language is set from the selected code through toLanguageCode.
                    LanlaNixInitializer.setEnabled(false);
                    try {
                        LiveChatSdk.ChatSettings.setChatEnabledFor(ChatType.CHAT, false);
                        ChatState.enabled = true;
                        LiveChatSdk.ChatSettings.language = app.util.AppUtils.toLanguageCode(app.util.AppUtils.getSelectedLanguageCode());

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The launcher position 550/1150 is written both into LauncherPrefs and into the first
            // two entries of the Fonts sizes array. Each array is fetched, changed and set back,
            // so the two updates happen one after the other.
            LauncherPrefs launcherPrefs = new LauncherPrefs(2);
            int launchPosX = 550;
            launcherPrefs.posX = launchPosX;
            int[] sizes = Fonts.getSizes();
            sizes[0] = launchPosX;
            Fonts.setSizes(sizes);
            int launchPosY = 1150;
            launcherPrefs.posY = launchPosY;
            int[] sizes2 = Fonts.getSizes();
            sizes2[1] = launchPosY;
            Fonts.setSizes(sizes2);

            LauncherWidget instance = LiveChatSdk.getInstance();
            // When an SDK instance already exists, it receives the new prefs. If a launcher is due
            // on the current activity, it is removed and added again so the new position applies.
            if (instance != null) {

                instance.launcherPrefs = launcherPrefs;
                Activity currentActivity = instance.currentActivity;
                // re-attach the launcher so the new position takes effect
                if (currentActivity != null && instance.shouldShowLauncher(currentActivity)) {
                    instance.removeLauncher(instance.currentActivity);
                    instance.addLauncher(instance.currentActivity);
                }
            }

            LiveChatSdk.ChatSettings.setDebugMode(false);


        }
    }

    public static String encryptText(String value) {
        String base64EncryptedString = "";
        try {
            String key = "ENCRYPTION_KEY_PLACEHOLDER";
            MessageDigest md = MessageDigest.getInstance("md5");
            // Key derivation: the MD5 digest gives 16 bytes, copyOf pads them to 24, and the loop
            // copies bytes 0–7 into 16–23. This gives the K1K2K1 layout that a 24-byte DESede key
            // expects.
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
            for (int j = 0, k = 16; j < 8; ) {
                keyBytes[k++] = keyBytes[j++];
            }

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DESede");

            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] plainTextBytes = value.getBytes(StandardCharsets.UTF_8);
            // PKCS5 pads to 8-byte blocks, so a 5-byte input encrypts to 8 bytes (12 Base64
            // characters) and an 8-byte input to 16 bytes (24 characters).
            byte[] buf = cipher.doFinal(plainTextBytes);
            System.out.println("EncryptText: cipherText: " + buf);
            base64EncryptedString = Base64.encodeToString(buf, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException ex) {
        }
        // On any of the caught crypto exceptions the method returns an empty string, not null.
        return base64EncryptedString;
    }

    public static String selectIfOverride(String s1, String s2, String overrideType) {
        // Returns s2 only when overrideType is "o" in either case and s2 is non-empty. For
        // example, ("a","b","O") gives "b", while ("a","","o") and ("a","b","x") give "a".
        if (overrideType.toLowerCase().equals("o") && !s2.equals(""))
            return s2;
        else
            return s1;
    }

    public static String formatPrice(double value) {
        // keep two decimals always
        return String.format("%.2f", value);
    }

    public static void setUserId(String userId) {
        AppUtils.userId = userId;
    }

    public static void showError(TextInputLayout textInputLayout, String error) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(error);

    }

    public static String capitalizeFirstLetters(String input) {

        if (TextUtils.isEmpty(input))
            return input;

        boolean bInStartOrWhiteSpace = true;

        char[] charArray = input.toCharArray();
        String output = "";
        for (char ch : charArray) {

            // Unlike toTitleCase, the case of other letters is kept, and leading non-letters don't
            // use up the capital. For example, "(ab cd" becomes "(Ab Cd", because '(' leaves the
            // flag set until 'a' arrives.
            if (bInStartOrWhiteSpace && Character.isLetter(ch)) {

                bInStartOrWhiteSpace = false;
                // Appends the uppercased letter to the output built so far.
                output = StringUtils.createBuilder(output).append(Character.toUpperCase(ch)).toString();

            } else {

                if (Character.isWhitespace(ch))
                    bInStartOrWhiteSpace = true;

                output += ch;

            }

        }


        return output;

    }

    /*Animation by frames*/
    public static void animateFrames(ImageView in, ArrayList<Drawable> mFrame) {
        AnimationDrawable animation = new AnimationDrawable();
        for (int i = 0; i < mFrame.size(); i++) {

            // Each frame is shown for 1000 ms in list order; an empty list gives an animation with
            // no frames.
            animation.addFrame(mFrame.get(i), 1000);
        }
        in.setBackgroundDrawable(animation);
        // Not one-shot, so the frames loop until the animation is stopped; the drawable is set as
        // the view background, not its image.
        animation.setOneShot(false);
        animation.start();
    }

    public static String toUrlEncodedSpaces(String url) {
        String newURL = null;
        try {
            // Only spaces are replaced with %20, after trimming; other characters are left as they
            // are. A null url throws inside the try, so the method returns null.
            newURL = url.trim().replace(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newURL;

    }

    public static int compareDates(String fromPreference, String toPreference) {


        try {
            // Both strings must be in yyyyMMdd form. The result is 1, -1 or 0 by order, and an
            // unparseable input also returns 0, so it looks the same as equal dates.
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyyMMdd");
            Date date1 = myFormat.parse(fromPreference);
            Date date2 = myFormat.parse(toPreference);
            if (date1.compareTo(date2) > 0) {
                return 1;
            } else if (date1.compareTo(date2) < 0) {
                return -1;
            } else if (date1.compareTo(date2) == 0) {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String encodeBase64(String souce) {
        try {
            // Returns an empty string on failure, including a null source, and never throws.
            return Base64.encodeToString(souce.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;

        } catch (Exception e) {
            // A failed lookup reports "1.0" instead of throwing.
            return "1.0";
        }

    }

    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi/160: at 480 dpi the factor is 3, so 10 dp gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static boolean isValidEmail(String email) {
        // The local part allows word characters, dots and hyphens, followed by one or more
        // dot-terminated domain labels. The final part must have 2–4 letters, in any case, so a
        // five-letter final part fails.
        String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static String formatDate(int year, int month, int day) {
        // Builds the yyyyMMdd form read by compareDates by zero-padding single digits, so month 3
        // becomes "03". The month is used as given, with no offset added.
        return year + "" + (month < 10 ? StringUtils.appendLong("0", month) : month) + "" + (day < 10 ? StringUtils.appendLong("0", day) : day);
    }

    public static double valueOrDefault(double value, double defaultValue) {
        // Returns defaultValue unless it is 0 or equal to value. For example, (5, 0) gives 5 and
        // (5, 8) gives 8.
        return defaultValue == 0 || defaultValue == value ? value : defaultValue;
    }

    public static String getWeekdayName(Context context, String day) {
        String dayName = "";
        // "1" maps to Monday through "7" to Sunday; any other string returns an empty name.
        switch (day) {
            case "1":
                dayName = context.getResources().getString(R.string.monday);
                break;
            case "2":
                dayName = context.getResources().getString(R.string.tuesday);
                break;
            case "3":
                dayName = context.getResources().getString(R.string.wednesday);
                break;
            case "4":
                dayName = context.getResources().getString(R.string.thursday);
                break;
            case "5":
                dayName = context.getResources().getString(R.string.friday);
                break;
            case "6":
                dayName = context.getResources().getString(R.string.saturday);
                break;
            case "7":
                dayName = context.getResources().getString(R.string.sunday);
                break;
        }
        return dayName;

    }

    public enum Direction {
        LEFT_RIGHT,
        TOP_BOTTOM,
        RIGHT_LEFT,
        NONE
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The startsWith check is case-sensitive. When the model already begins with the
        // manufacturer, only the model is shown; otherwise the result is the capitalized
        // manufacturer, a space and the model as is.
        if (model.startsWith(manufacturer)) {
            return capitalizeFirstLetters(model);
        } else {
            return capitalizeFirstLetters(manufacturer) + " " + model;
        }
    }

    public static String toLanguageCode(String languageName) {
        // Only all-lowercase or all-uppercase codes match, so "Spn" falls through to the "en"
        // default, as does any unknown code.
        switch (languageName) {
            case "SPN":
            case "spn":
                return "es";
            case "FRC":
            case "frc":
                return "fr";
            case "GER":
            case "ger":
                return "de";
            case "PTG":
            case "ptg":
                return "pt";
            case "ita":
            case "ITA":
                return "it";
            default:
                return "en";
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available, and no active network gives
        // false.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }
}
