/*
 * Lets the user label a fresh measurement: it shows the BPM on the animated gauge, offers four
 * activity-type and four mood buttons, and takes a free-text comment. Input and output pass
 * through public static fields. The caller sets mBPM before launching, and on leaving, the
 * activity has written mType, mMood, mComments and mIsSaved for the caller to read. Because those
 * fields outlive the activity, a new launch starts with the previous type and mood selected. OK
 * finishes with RESULT_OK; cancel finishes with mIsSaved false and no explicit result.
 */
package com.zenbetra.heart_rate_monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import jha.heartrate.R;

public class BPMSaveActivity extends Activity {

    /**
     * Values are stored and compared as ordinals, and BPMAdapter and BPMViewActivity decode them
     * the same way, so reordering constants changes the meaning of saved records.
     */
    public static enum MOOD {
        relax, happy, sad, excited, nervous
    };

    public static enum BPM_TYPE {
        rest, after_exercise, after_sport, after_walk
    };

    /**
     * Measured value to display; read once in onCreate, so it must be set before the activity
     * starts.
     */
    public static int mBPM = 0;

    public static int mMood = MOOD.relax.ordinal();
    public static int mType = BPM_TYPE.rest.ordinal();

    public static String mComments = "";
    
    /**
     * Outcome flag for the caller: true after OK, false after cancel. Leaving by other means, such
     * as the back key, does not touch it.
     */
    public static boolean mIsSaved = true;

    private ImageButton relaxMoodBtn = null;
    private ImageButton excitedMoodBtn = null;
    private ImageButton happyMoodBtn = null;
    private ImageButton sadMoodBtn = null;

    private ImageButton restTypeBtn = null;
    private ImageButton sportTypeBtn = null;
    private ImageButton exerciseTypeBtn = null;
    private ImageButton walkTypeBtn = null;

    private TextView typeTV = null;
    private TextView moodTV = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        setContentView(R.layout.bpm_save);

        TextView bpmTV = (TextView) findViewById(R.id.bpm_tv);

        bpmTV.setText(String.valueOf(mBPM));

        typeTV = (TextView) findViewById(R.id.type_tv);
        moodTV = (TextView) findViewById(R.id.mood_tv);
        final BPMImageView bpmView = (BPMImageView) findViewById(R.id.bpm_iv);

        // Target is set before the timer starts, so every redraw moves the pointer toward this
        // value.
        bpmView.setBPM(mBPM);

        // Redraw the gauge repeatedly so the pointer animates into place
        new CountDownTimer(3000, 50) {

            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Roughly 60 ticks arrive over 3 s, while the gauge needs only about a dozen draws
                // to reach its target; later ticks repaint the same picture.
                bpmView.invalidate();
            }
        }.start();

        restTypeBtn = (ImageButton) findViewById(R.id.type_rest_ib);
        sportTypeBtn = (ImageButton) findViewById(R.id.type_after_sport_ib);
        exerciseTypeBtn = (ImageButton) findViewById(R.id.type_after_exercise_ib);
        walkTypeBtn = (ImageButton) findViewById(R.id.type_after_walk_ib);
        // Each type button stores its ordinal in the static mType first and then refreshes the
        // icons, since updateType reads the field.
        restTypeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mType = BPM_TYPE.rest.ordinal();
                updateType(mType);
            }
        });

        sportTypeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mType = BPM_TYPE.after_sport.ordinal();
                updateType(mType);
            }
        });

        exerciseTypeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mType = BPM_TYPE.after_exercise.ordinal();
                updateType(mType);
            }
        });

        walkTypeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mType = BPM_TYPE.after_walk.ordinal();
                updateType(mType);
            }
        });

        relaxMoodBtn = (ImageButton) findViewById(R.id.mood_relax_ib);
        excitedMoodBtn = (ImageButton) findViewById(R.id.mood_excited_ib);
        happyMoodBtn = (ImageButton) findViewById(R.id.mood_happy_ib);
        sadMoodBtn = (ImageButton) findViewById(R.id.mood_sad_ib);

        // Mood buttons follow the same store-then-refresh order as the type buttons.
        relaxMoodBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mMood = MOOD.relax.ordinal();
                updateMood(mMood);
            }
        });

        excitedMoodBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mMood = MOOD.excited.ordinal();
                updateMood(mMood);
            }
        });

        happyMoodBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mMood = MOOD.happy.ordinal();
                updateMood(mMood);
            }
        });

        sadMoodBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mMood = MOOD.sad.ordinal();
                updateMood(mMood);
            }
        });

        final EditText commentET = (EditText) findViewById(R.id.comment_et);

        Button okBtn = (Button) findViewById(R.id.ok_bt);

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                
                // Set explicitly because an earlier cancel may have left the static flag false.
                mIsSaved = true;

                // The comment is copied only on OK; cancel leaves the previous mComments in place.
                mComments = commentET.getText().toString();

                Intent intent = new Intent();
                // An empty intent: the result code alone signals success, and the data travels in
                // the static fields.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        Button cancelBtn = (Button) findViewById(R.id.cancel_bt);

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                
                // No setResult here, so the caller receives the default cancelled result.
                mIsSaved = false;

                finish();
            }
        });

        // Paint the initial highlight from the static selections, which may carry over from an
        // earlier launch.
        updateMood(mMood);
        updateType(mType);
    }

    /**
     * Colours the selected mood's button, greys the other three and shows its label. The argument
     * is ignored in favour of mMood, so the field must be set first; a value with no branch leaves
     * the buttons and label unchanged.
     */
    private void updateMood(int mood) {

        if (mMood == MOOD.relax.ordinal()) {
            relaxMoodBtn.setImageResource(R.drawable.relax);
            excitedMoodBtn.setImageResource(R.drawable.excited_grey);
            happyMoodBtn.setImageResource(R.drawable.happy_grey);
            sadMoodBtn.setImageResource(R.drawable.sad_grey);

            moodTV.setText(getString(R.string.relaxed));
        } else if (mMood == MOOD.excited.ordinal()) {
            relaxMoodBtn.setImageResource(R.drawable.relax_grey);
            excitedMoodBtn.setImageResource(R.drawable.excited);
            happyMoodBtn.setImageResource(R.drawable.happy_grey);
            sadMoodBtn.setImageResource(R.drawable.sad_grey);

            moodTV.setText(getString(R.string.excited));
        } else if (mMood == MOOD.happy.ordinal()) {
            relaxMoodBtn.setImageResource(R.drawable.relax_grey);
            excitedMoodBtn.setImageResource(R.drawable.excited_grey);
            happyMoodBtn.setImageResource(R.drawable.happy);
            sadMoodBtn.setImageResource(R.drawable.sad_grey);

            moodTV.setText(getString(R.string.happy));
        } else if (mMood == MOOD.sad.ordinal()) {
            relaxMoodBtn.setImageResource(R.drawable.relax_grey);
            excitedMoodBtn.setImageResource(R.drawable.excited_grey);
            happyMoodBtn.setImageResource(R.drawable.happy_grey);
            sadMoodBtn.setImageResource(R.drawable.sad);

            moodTV.setText(getString(R.string.sad));
        }
    }

    /**
     * Same scheme for activity type, driven by mType rather than by the parameter.
     */
    private void updateType(int type) {

        if (mType == BPM_TYPE.rest.ordinal()) {
            restTypeBtn.setImageResource(R.drawable.rest);
            sportTypeBtn.setImageResource(R.drawable.sport_grey);
            exerciseTypeBtn.setImageResource(R.drawable.exercise_grey);
            walkTypeBtn.setImageResource(R.drawable.walk_grey);

            typeTV.setText(getString(R.string.rest));

        } else if (mType == BPM_TYPE.after_exercise.ordinal()) {
            restTypeBtn.setImageResource(R.drawable.rest_grey);
            sportTypeBtn.setImageResource(R.drawable.sport_grey);
            exerciseTypeBtn.setImageResource(R.drawable.exercise);
            walkTypeBtn.setImageResource(R.drawable.walk_grey);

            typeTV.setText(getString(R.string.after_exercise));

        } else if (mType == BPM_TYPE.after_sport.ordinal()) {
            restTypeBtn.setImageResource(R.drawable.rest_grey);
            sportTypeBtn.setImageResource(R.drawable.sport);
            exerciseTypeBtn.setImageResource(R.drawable.exercise_grey);
            walkTypeBtn.setImageResource(R.drawable.walk_grey);

            typeTV.setText(getString(R.string.after_sport));

        } else if (mType == BPM_TYPE.after_walk.ordinal()) {
            restTypeBtn.setImageResource(R.drawable.rest_grey);
            sportTypeBtn.setImageResource(R.drawable.sport_grey);
            exerciseTypeBtn.setImageResource(R.drawable.exercise_grey);
            walkTypeBtn.setImageResource(R.drawable.walk);

            typeTV.setText(getString(R.string.after_walk));

        }
    }
}
