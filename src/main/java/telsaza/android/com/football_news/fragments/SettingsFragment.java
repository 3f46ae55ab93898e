/*
 * Builds the settings screen. onCreateView inflates the layout, and setup_settings then finds each
 * row and switch, seeds the switches from Settings and registers this fragment as the one click
 * listener. onClick dispatches on the clicked view's id. It writes to Settings for the switches,
 * opens the interval dialog, or starts outside activities for developer info, feedback mail, store
 * rating and terms. The interval dialog list and set_check_interval share one order of six labels,
 * so a tapped position maps straight to a stored label. Changing the feed-image switch relaunches
 * the app in a fresh task.
 */
package telsaza.android.com.football_news.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;

import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.DeveloperActivity;
import telsaza.android.com.football_news.adapter.IntervalAdapter;
import telsaza.android.com.football_news.model.FeedsOptionItem;
import telsaza.android.com.football_news.utility.api.ApiUrl;
import telsaza.android.com.football_news.utility.settings.Settings;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    SwitchCompat selected_one;
    SwitchCompat selected_two;
    SwitchCompat selected_three;
    LinearLayout portfolio;
    TextView version;
    LinearLayout feedback;
    LinearLayout rate_app;
    LinearLayout terms;
    LinearLayout theme;
    LinearLayout interval;
    /**
     * Root of the inflated layout. setup_settings finds every child view through it, so it must be
     * assigned before that call.
     */
    View view;
    /**
     * Holds the most recent dialog built by display_interval_dialog and is replaced each time the
     * dialog opens.
     */
    DialogPlus dialog;
    int current_style = 0;
    /**
     * These public switches are assigned in setup_settings and stay null until onCreateView has
     * run.
     */
    public SwitchCompat notify_toggle;
    public SwitchCompat feed_images_toggle;
    public SwitchCompat sound_toggle;
    public SwitchCompat background_sync_toggle;
    public SwitchCompat video_toggle;

    /**
     * Creates the fragment with no arguments Bundle, so there is nothing for it to read back from
     * arguments.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must come after the inflate, because setup_settings reads the view field set just above.
        setup_settings();
        return view;
    }

    private void setup_settings() {
        feed_images_toggle = view.findViewById(R.id.feed_images_toggle);
        // setChecked does not fire click listeners, so seeding each switch from its stored value
        // writes nothing back to Settings.
        feed_images_toggle.setChecked(Settings.get_feed_images_show());

        notify_toggle = view.findViewById(R.id.notification_toggle);
        notify_toggle.setChecked(Settings.get_recieve_notification());

        sound_toggle = view.findViewById(R.id.sound_toggle);
        sound_toggle.setChecked(Settings.get_play_sound());

        background_sync_toggle = view.findViewById(R.id.background_toggle);
        background_sync_toggle.setChecked(Settings.get_background_sync());

        interval = view.findViewById(R.id.interval);

        version = view.findViewById(R.id.version);
        // The label is the app_name string plus a fixed suffix, so an app_name of X shows as "X
        // 1.0". The installed package version is not read.
        version.setText(getResources().getString(R.string.app_name) + " 1.0");
        feedback = view.findViewById(R.id.feedback);

        rate_app = view.findViewById(R.id.rate_app);

        terms = view.findViewById(R.id.terms);

        portfolio = view.findViewById(R.id.portfolio);
        // This fragment is the single listener for every row and switch, and onClick tells them
        // apart by view id.
        portfolio.setOnClickListener(this);
        notify_toggle.setOnClickListener(this);
        background_sync_toggle.setOnClickListener(this);
        sound_toggle.setOnClickListener(this);
        feed_images_toggle.setOnClickListener(this);
        interval.setOnClickListener(this);

        feedback.setOnClickListener(this);

        rate_app.setOnClickListener(this);

        terms.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Any view id not listed in a case is ignored.
        switch (view.getId()) {
            case R.id.background_toggle:
                // No checked state is passed here, so whatever gets stored for the switch's new
                // position is decided inside Settings.
                Settings.set_background_sync();
                break;
            case R.id.sound_toggle:
                Settings.set_play_sound();
                break;
            case R.id.notification_toggle:
                Settings.set_recieve_notification();
                break;
            case R.id.interval:
                display_interval_dialog();
                break;
            case R.id.portfolio:
                Intent intent = new Intent(getActivity(), DeveloperActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback:
                // The recipient comes from a string resource and the subject from
                // feedback_subject. The body starts empty.
                String[] TO = {getResources().getString(R.string.app_email)};
                String[] CC = {""};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_CC, CC);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                try {
                    // The chooser lets the user pick a mail app. If nothing can handle the send,
                    // ActivityNotFoundException is caught and a short message is shown instead.
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    snackbar("Error", "There is no email client installed.");
                }
                break;
            case R.id.rate_app:
                rateApp();
                break;
            case R.id.terms:
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens the ApiUrl.TERMS address in whichever app handles ACTION_VIEW.
                i.setData(Uri.parse(ApiUrl.TERMS));
                startActivity(i);
                break;
            case R.id.feed_images_toggle:
                // Restart the app so the new image setting takes effect
                Settings.set_feed_images_show();
                // The current activity is finished, and the launch intent is started with NEW_TASK
                // and CLEAR_TASK. Together these rebuild the app's task from its launcher entry,
                // so every screen is recreated after the setting changes.
                getActivity().finish();
                Intent i_s = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
                i_s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i_s);
                break;
        }
    }

    /**
     * Builds a centered, cancelable list dialog from the six interval options. A tap stores the
     * choice by its position and then dismisses the dialog. Cancelling stores nothing.
     */
    private void display_interval_dialog() {
        IntervalAdapter adapter = new IntervalAdapter(getActivity(), getIntervalOptionItems());
        dialog = DialogPlus.newDialog(getActivity())
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                        set_check_interval(position);

                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setMargin(50, 0, 50, 0)
                .setPadding(10, 0, 0, 0)
                .create();

        dialog.show();
    }

    /**
     * Builds four labelled items, each with an icon string from resources. Only the Twitter item
     * gets a true flag.
     */
    private ArrayList<FeedsOptionItem> getThemeOptionItems() {
        ArrayList<FeedsOptionItem> options = new ArrayList<>();
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_facebook), "Facebook", false));
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_twitter), "Twitter", true));
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_google), "Google Plus", false));
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_chat), "Skype", false));
        return options;
    }

    /**
     * The six labels are in the exact order set_check_interval expects, and all use the same icon
     * and a false flag. Reordering them here without matching set_check_interval would store the
     * wrong label.
     */
    private ArrayList<FeedsOptionItem> getIntervalOptionItems() {
        ArrayList<FeedsOptionItem> options = new ArrayList<>();
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_facebook), "15 Minutes", false));
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_facebook), "30 Minutes", false));
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_facebook), "1 Hour", false));
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_facebook), "6 Hours", false));
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_facebook), "12 Hours", false));
        options.add(new FeedsOptionItem(getResources().getString(R.string.icon_facebook), "24 Hours", false));
        return options;
    }

    /**
     * Maps a dialog position to its label. For example, position 2 stores "1 Hour" and position 5
     * stores "24 Hours". A position outside 0 to 5 stores nothing.
     */
    private void set_check_interval(int pos) {
        switch (pos) {
            case 0:
                Settings.set_check_interval("15 Minutes");
                break;
            case 1:
                Settings.set_check_interval("30 Minutes");
                break;
            case 2:
                Settings.set_check_interval("1 Hour");
                break;
            case 3:
                Settings.set_check_interval("6 Hours");
                break;
            case 4:
                Settings.set_check_interval("12 Hours");
                break;
            case 5:
                Settings.set_check_interval("24 Hours");
                break;
        }
    }

    /**
     * First tries the store app's details page for this package. If no app handles that URI, the
     * ActivityNotFoundException branch opens the same page over http instead.
     */
    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }

    }

    /**
     * Only the message is shown, as a short toast. The header argument is not displayed.
     */
    private void snackbar(String header, String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
