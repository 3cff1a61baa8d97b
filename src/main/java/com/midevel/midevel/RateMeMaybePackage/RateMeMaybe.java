/*
 * Counts app launches and shows a rating dialog once both a launch count and a day count, measured
 * from the first recorded launch, reach their minimums. All state lives in one private
 * SharedPreferences file that run and the three button listeners read and write. The rate and
 * "never" buttons set a flag that makes later runs return at once. The "not now" button resets the
 * counters and switches run to the second pair of minimums. Callers set the minimums and dialog
 * text before calling run, or the zero and null defaults apply.
 */
package com.midevel.midevel.RateMeMaybePackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once enough launches and days have passed since the first launch,
 * or since the user last chose "not now". Rating or "never" stops the prompt for good.
 */
public class RateMeMaybe {

    /**
     * Preference file name and keys. run reads them on each launch and the button listeners write
     * them, so renaming one drops the state saved under the old name.
     */
    private static final String PREFERENCES = "rate_me_maybe";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH_TIME = "first_launch_time";
    private static final String PROMPTED_BEFORE = "prompted_before";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the long literal keeps the product in long arithmetic.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private Activity activity;
    /**
     * All four stay 0 until setPromptMinimums is called, and with zeros the very first run can
     * already show the dialog.
     */
    private int minLaunchesUntilInitialPrompt, minDaysUntilInitialPrompt, minLaunchesUntilNextPrompt, minDaysUntilNextPrompt;
    private String dialogMessage, dialogTitle, positiveBtn, negativeBtn, neutralBtn;

    public RateMeMaybe(Activity activity){
        this.activity = activity;
    }

    public void setPromptMinimums(int minLaunchesUntilInitialPrompt, int minDaysUntilInitialPrompt, int minLaunchesUntilNextPrompt, int minDaysUntilNextPrompt){
        this.minLaunchesUntilInitialPrompt = minLaunchesUntilInitialPrompt;
        this.minDaysUntilInitialPrompt = minDaysUntilInitialPrompt;
        this.minLaunchesUntilNextPrompt = minLaunchesUntilNextPrompt;
        this.minDaysUntilNextPrompt = minDaysUntilNextPrompt;
    }

    public void setDialogMessage(String message){
        dialogMessage = message;
    }

    public void setDialogTitle(String title){
        dialogTitle = title;
    }

    public void setPositiveBtn(String text){
        positiveBtn = text;
    }

    public void setNegativeBtn(String text){
        negativeBtn = text;
    }

    public void setNeutralBtn(String text){
        neutralBtn = text;
    }

    /**
     * Counts this launch and shows the prompt when both minimums are reached.
     */
    public void run(){
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if(preferences.getBoolean(DONT_SHOW_AGAIN, false))
            return;

        // The launch is counted before any check, so the first run gives 1 and a minimum of 1 is
        // met at once.
        int launches = preferences.getInt(LAUNCH_COUNT, 0) + 1;
        // The current time is only the fallback when nothing is stored. It is written back on the
        // next line, so later runs measure days from that first launch.
        long firstLaunch = preferences.getLong(FIRST_LAUNCH_TIME, System.currentTimeMillis());
        // The counters are saved even when no dialog follows. The values used below are the
        // locals, not re-reads.
        preferences.edit().putInt(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH_TIME, firstLaunch).apply();

        boolean promptedBefore = preferences.getBoolean(PROMPTED_BEFORE, false);
        // Before any "not now", the initial minimums apply; after it, the next-prompt minimums
        // apply.
        int minLaunches = promptedBefore ? minLaunchesUntilNextPrompt : minLaunchesUntilInitialPrompt;
        int minDays = promptedBefore ? minDaysUntilNextPrompt : minDaysUntilInitialPrompt;
        // Integer division truncates to whole days, for example 180,000,000 ms (50 hours) /
        // 86,400,000 = 2 days.
        long days = (System.currentTimeMillis() - firstLaunch) / DAY_MILLIS;

        // Both minimums must be reached; falling short on either one skips the dialog for this
        // launch.
        if(launches < minLaunches || days < minDays)
            return;

        new AlertDialog.Builder(activity)
                .setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before the store is opened, so the dialog stays off even
                        // if the user leaves the store without rating.
                        preferences.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        // A market URI built from this app's package name opens its store page.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Never" stores the same flag as rating, so the two end the prompts in
                        // the same way.
                        preferences.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                    }
                })
                .setNeutralButton(neutralBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the count again; the next prompt waits for the later minimums.
                        preferences.edit().putInt(LAUNCH_COUNT, 0).putLong(FIRST_LAUNCH_TIME, System.currentTimeMillis())
                                .putBoolean(PROMPTED_BEFORE, true).apply();
                    }
                })
                .show();
    }
}
