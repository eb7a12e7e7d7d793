/*
 * Builds a send-to email intent with a mailto address, a recipient from a string resource and a
 * fixed subject and opening text, then launches it through a chooser; a short toast appears when
 * nothing can take it.
 */
package com.dorvaza.compass.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import com.dorvaza.compass.R;

class EmailClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    EmailClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

        // The address is URI-encoded before it is joined to the mailto scheme, and setData below
        // puts that URI on the ACTION_SENDTO intent.
        String uriText = "mailto:" + Uri.encode("developer@mail.example");
        Uri uri = Uri.parse(uriText);

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{fragment.getString(R.string.email_developer)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Application: Compass");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello, dear developer. I want to tell you something:");
        emailIntent.setData(uri);

        try {
            // ActivityNotFoundException is caught so a device without a handler shows the
            // no_email_clients toast instead of crashing.
            fragment.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(fragment.getActivity(), R.string.no_email_clients, Toast.LENGTH_SHORT).show();
        }
        // The click counts as handled whether or not a chooser opened.
        return true;
    }
}
