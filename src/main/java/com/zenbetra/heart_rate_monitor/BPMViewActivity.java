/*
 * Shows one stored reading in full and lets the user delete it. The caller fills the public static
 * fields (timestamp, BPM, type and mood ordinals, comment) before launching, and onCreate renders
 * them once, animating the gauge as BPMSaveActivity does. The timestamp doubles as the key for
 * deletion. RESULT_OK is returned only when the database reports at least one row removed, so the
 * caller can tell whether to refresh its list.
 */
package com.zenbetra.heart_rate_monitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetra.heart_rate_monitor.BPMSaveActivity.BPM_TYPE;
import com.zenbetra.heart_rate_monitor.BPMSaveActivity.MOOD;

import java.text.DateFormat;
import java.util.Locale;

import jha.heartrate.R;

public class BPMViewActivity extends Activity {

    /**
     * Record timestamp in milliseconds, used both for display and as the delete key; its initial
     * value is only the class-load time, so callers must set it.
     */
    public static long mDate = System.currentTimeMillis();
    public static int mBPM = 0;

    public static int mMood = MOOD.relax.ordinal();
    public static int mType = BPM_TYPE.rest.ordinal();

    public static String mComments = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        setContentView(R.layout.bpm_view);

        TextView dateTV = (TextView) findViewById(R.id.date_tv);

        // Long date with short time in the device locale, fuller than the list row's format.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG,
                DateFormat.SHORT, Locale.getDefault());
        dateTV.setText(df.format(mDate));

        TextView bpmTV = (TextView) findViewById(R.id.bpm_tv);

        bpmTV.setText(String.valueOf(mBPM));

        TextView typeTV = (TextView) findViewById(R.id.type_tv);
        ImageView typeIV = (ImageView) findViewById(R.id.type_iv);
        
        // Ordinals are decoded as in BPMAdapter; a value matching no branch leaves both views
        // unchanged.
        if (mType == BPM_TYPE.rest.ordinal()) {
            typeTV.setText(getString(R.string.rest));
            typeIV.setImageResource(R.drawable.rest);
        } else if (mType == BPM_TYPE.after_exercise.ordinal()) {
            typeTV.setText(getString(R.string.after_exercise));
            typeIV.setImageResource(R.drawable.exercise);
        } else if (mType == BPM_TYPE.after_sport.ordinal()) {
            typeTV.setText(getString(R.string.after_sport));
            typeIV.setImageResource(R.drawable.sport);
        } else if (mType == BPM_TYPE.after_walk.ordinal()) {
            typeTV.setText(getString(R.string.after_walk));
            typeIV.setImageResource(R.drawable.walk);
        }

        TextView moodTV = (TextView) findViewById(R.id.mood_tv);
        ImageView moodIV = (ImageView) findViewById(R.id.mood_iv);
        
        if (mMood == MOOD.relax.ordinal()) {
            moodTV.setText(getString(R.string.relaxed));
            moodIV.setImageResource(R.drawable.relax);
        } else if (mMood == MOOD.excited.ordinal()) {
            moodTV.setText(getString(R.string.excited));
            moodIV.setImageResource(R.drawable.excited);
        } else if (mMood == MOOD.happy.ordinal()) {
            moodTV.setText(getString(R.string.happy));
            moodIV.setImageResource(R.drawable.happy);
        } else if (mMood == MOOD.sad.ordinal()) {
            moodTV.setText(getString(R.string.sad));
            moodIV.setImageResource(R.drawable.sad);
        }

        final BPMImageView bpmView = (BPMImageView) findViewById(R.id.bpm_iv);

        // Target is set before the redraw timer starts, so the pointer slides to mBPM.
        bpmView.setBPM(mBPM);

        // Redraw the gauge repeatedly so the pointer animates into place
        new CountDownTimer(3000, 50) {

            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                bpmView.invalidate();
            }
        }.start();

        TextView commentTV = (TextView) findViewById(R.id.comment_tv);

        // The comment is shown as stored, possibly empty.
        commentTV.setText(mComments);

        ImageButton returnBtn = (ImageButton) findViewById(R.id.return_ib);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Closes without setResult, so the caller sees a cancelled result.
                finish();
            }
        });

        ImageButton deleteBtn = (ImageButton) findViewById(R.id.delete_ib);
        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Deletion is confirmed first; only the positive button touches the database.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        BPMViewActivity.this);
                alertDialogBuilder.setTitle(getString(R.string.delete));
                alertDialogBuilder.setMessage(getString(R.string.sure_to_delete));
                alertDialogBuilder.setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletes by timestamp; the returned row count decides the result
                                // code.
                                int result = MeasureFragment.mDBAdapter.deteleBPM(mDate);
                                // Zero rows means nothing matched mDate; the activity still
                                // closes, but with the default cancelled result.
                                if (result > 0) {
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            }
                        });
                alertDialogBuilder.setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            // Empty handler: the dialog closes on its own and the record stays.
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }
}
