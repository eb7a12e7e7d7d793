/*
 * Walks the settings screen the way a user reaches it: from the compass screen's menu, with the
 * compass screen stopped behind it. The main and settings controllers are shared by the helpers,
 * so openSettings() must run before any of them. click() finds a row by its preference key and
 * idles the main looper, so that dialogs and rebuilt screens settle before anything is read.
 * backToCompass() and reopenSettings() move between the two screens. The tests check the theme
 * colours, the dark theme reaching both screens, the mail and store links with and without an app
 * to handle them, leaving the screen, and the banner row.
 */
package com.dorvaza.compass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.appthemeengine.h;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.dorvaza.compass.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private ActivityController<MainActivity> main;
    private ActivityController<SettingsActivity> settings;

    /** Opens settings from the compass screen's menu, which goes to the background. */
    private SettingsActivity openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        // The settings intent is taken from what the menu click started, so the screen opens
        // exactly as the menu launches it.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The compass screen is then paused and stopped as it would be once covered, so
        // backToCompass() can bring it back through restart.
        main.pause().stop();
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        return settings.get();
    }

    private ListView list() {
        return settings.get().findViewById(android.R.id.list);
    }

    private Preference row(String key) {
        return ((PreferenceFragment) settings.get().getFragmentManager()
                .findFragmentById(R.id.content_frame)).findPreference(key);
    }

    private void click(String key) {
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++) {
            // Every row whose key matches is clicked. A key with no row clicks nothing, and the
            // test then fails only at its later assertions.
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        // Runs the work the click posted to the main looper, such as showing the colour chooser or
        // rebuilding the screen after the theme flips, before the test reads anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour chooser that a swatch row opened (both rows open it in its primary mode). */
    private ColorChooserDialog chooser() {
        // This returns null when no chooser is showing, so callers must click a swatch row first.
        return (ColorChooserDialog) settings.get().getSupportFragmentManager()
                .findFragmentByTag(ColorChooserDialog.TAG_PRIMARY);
    }

    private int swatch(String key) {
        // The row's icon is the oval swatch drawable, and its single fill colour is read as the
        // default of its colour state list.
        return ((GradientDrawable) row(key).getIcon()).getColor().getDefaultColor();
    }

    /** Leaves settings and brings the compass screen back to the front. */
    private MainActivity backToCompass() {
        // Settings is destroyed rather than merely stopped, as back would do. The compass screen
        // then returns through restart, start and resume, where it can react to colours changed in
        // the meantime.
        settings.pause().stop().destroy();
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    private void reopenSettings() {
        main.pause().stop();
        // Unlike openSettings(), this builds settings without the menu's intent and keeps the same
        // compass controller for the next backToCompass().
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    @Test
    public void opensFromTheCompassMenu() {
        SettingsActivity activity = openSettings();

        assertNotNull(((Toolbar) activity.findViewById(R.id.settings_toolbar)).getNavigationIcon());
        assertEquals("Compass 3.0.0 (8)", row("about").getTitle().toString());
        assertNotNull(row("about").getIcon());
        assertEquals(h.c(activity, "light_theme"), swatch("primary_color"));
        assertEquals(h.e(activity, "light_theme"), swatch("accent_color"));
    }

    @Test
    public void primaryColourIsChosenForTheCurrentThemeOnly() {
        SettingsActivity activity = openSettings();
        // Read before any change, so the last assertion can show that the dark theme's primary
        // colour was left alone.
        int darkPrimary = h.c(activity, "dark_theme");
        click("primary_color");
        // Calls the chooser's callback directly with the chosen colour instead of tapping a swatch
        // inside the dialog.
        activity.onColorSelection(chooser(), 0xFF009688);
        shadowOf(Looper.getMainLooper()).idle();

        // Read again from the controller, because the selection may rebuild the activity and the
        // old reference would hold stale views.
        activity = settings.get();
        assertEquals(0xFF009688, swatch("primary_color"));
        Toolbar toolbar = activity.findViewById(R.id.settings_toolbar);
        assertEquals(0xFF009688, ((ColorDrawable) toolbar.getBackground()).getColor());

        // The chooser opens on the stored colour: done without a choice keeps it.
        click("primary_color");
        ((MaterialDialog) chooser().getDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF009688, swatch("primary_color"));

        MainActivity compass = backToCompass();
        // The compass background takes the stored primary colour once the compass screen is back
        // in front.
        assertEquals(0xFF009688, ((ColorDrawable) compass.findViewById(R.id.compassLayout).getBackground()).getColor());

        reopenSettings();
        // Turning on the dark theme switches the swatches to that theme's own stored colours.
        click("dark_theme");
        assertEquals("the dark theme keeps its own", darkPrimary, swatch("primary_color"));
    }

    @Test
    public void accentColourReachesSwatchTitlesAndIndicators() {
        SettingsActivity activity = openSettings();
        click("accent_color");
        activity.onColorSelection(chooser(), 0xFFFFC107);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0xFFFFC107, swatch("accent_color"));
        // Position 0 is the first category header, and its title is drawn in the accent colour.
        TextView category = list().getAdapter().getView(0, null, list()).findViewById(android.R.id.title);
        assertEquals(0xFFFFC107, category.getCurrentTextColor());
        MainActivity compass = backToCompass();
        // The new accent also reaches the background of the compass screen's north indicator.
        assertEquals(0xFFFFC107, ((ColorDrawable) compass.findViewById(R.id.northDirection).getBackground()).getColor());
    }

    private int northImage() {
        ImageView north = main.get().findViewById(R.id.northDirection);
        // Reports which drawable resource the image was created from, which tells the light and
        // dark images apart.
        return shadowOf(north.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void darkThemeSwitchesBothScreens() {
        openSettings();
        click("dark_theme");
        // The rebuilt settings screen sets the dark style, and the light style comes back after
        // the second toggle.
        assertEquals(R.style.AppThemeDark, (int) shadowOf(settings.get()).callGetThemeResId());
        backToCompass();
        // The compass screen picks up the dark theme too, showing the dark north image.
        assertEquals(R.drawable.north_dark, northImage());

        reopenSettings();
        click("dark_theme");
        assertEquals(R.style.AppThemeLight, (int) shadowOf(settings.get()).callGetThemeResId());
        backToCompass();
        assertEquals(R.drawable.north, northImage());
    }

    @Test
    public void mailGoesToAChooserOrSaysThereIsNoMailApp() {
        SettingsActivity activity = openSettings();
        click("send_email");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:developer%40mail.example", mail.getDataString());
        assertEquals("Application: Compass", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(mail.getStringExtra(Intent.EXTRA_TEXT));

        // From here on, starting an activity that nothing resolves fails with
        // ActivityNotFoundException, and the screen answers with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click("send_email");
        assertEquals("No email app is installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeLinksOpenTheMarketOrElseItsWebAddress() {
        SettingsActivity activity = openSettings();
        click("rate_us");
        // While activity checks are off, the market link starts without needing anything to
        // resolve it.
        assertEquals("market://details?id=com.dorvaza.compass", shadowOf(activity).getNextStartedActivity().getDataString());
        click("other_apps");
        assertEquals("market://search?q=pub:SampleStudio", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once unresolved starts fail, the market links fail too. Each web address is then given a
        // made-up browser, so only the fallback can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        String details = "http://play.google.com/store/apps/details?id=com.dorvaza.compass";
        String search = "http://play.google.com/store/search?q=pub:SampleStudio";
        for (String address : new String[]{details, search}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(address)), browser);
        }
        click("rate_us");
        assertEquals(details, shadowOf(activity).getNextStartedActivity().getDataString());
        click("other_apps");
        assertEquals(search, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAndUpLeaveTheScreen() {
        openSettings().onBackPressed();
        assertTrue(settings.get().isFinishing());

        SettingsActivity activity = openSettings();
        // The toolbar's up arrow arrives as the home menu item and must finish the screen just as
        // back does.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listEndsWithTheBannerRow() {
        openSettings();
        int last = list().getAdapter().getCount() - 1;
        LinearLayout row = (LinearLayout) list().getAdapter().getView(last, null, list());
        // The banner is the last child of the adapter's last row, so the list must end with that
        // row whatever preferences come before it.
        AdView banner = (AdView) row.getChildAt(row.getChildCount() - 1);
        assertEquals(AdSize.BANNER, banner.getAdSize());
        assertEquals(settings.get().getString(R.string.small_banner_ad_unit_id), banner.getAdUnitId());
    }
}
