/*
 * Runs the real activity and fragment, with Robolectric shadows standing in for the camera, the
 * clock and the other screens. measure feeds generated frames and advances the clock. save
 * completes the save screen and hands its result back to the activity. row builds a list row so
 * its views can be read. The tests then check the store, the list and the view screen's delete
 * dialog.
 */
package com.zenbetra.heart_rate_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import jha.heartrate.R;

/**
 * The measure screen as the app's start shows it: measuring, then saving, browsing, viewing and
 * deleting the readings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureFragmentTest {

    private final HeartRateMonitor mActivity = Robolectric.setupActivity(HeartRateMonitor.class);
    /**
     * Read once per test instance, after setup has committed the measure fragment into
     * fragment_fl.
     */
    private final MeasureFragment mFragment = (MeasureFragment) mActivity
            .getSupportFragmentManager().findFragmentById(R.id.fragment_fl);
    private final ListView mList = (ListView) mActivity.findViewById(R.id.bpm_lv);

    /** The store lives as long as the app's process, and each test stands for a new process. */
    @After
    public void forgetTheStore() {
        MeasureFragment.mDBAdapter = null;
    }

    /** Taps Measure and feeds the camera 11 s of frames at 30 a second; pulse 0 is steady. */
    private void measure(double pulse) {
        mActivity.findViewById(R.id.measure_bt).performClick();
        // The camera is private, so it is read by reflection after the tap has opened it.
        Camera camera = ReflectionHelpers.getField(mFragment, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // width*height*3/2 bytes is the NV21 size of one frame.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < 330; i++) {
            // A sine at pulse cycles a minute around 128, sampled at 30 frames a second; at 72,
            // one cycle lasts 60/72 s, about 25 frames.
            double brightness = 128 + 20 * Math.sin(2 * Math.PI * pulse / 60 * i / 30.0);
            // Values above 127 wrap negative in the byte, and the mask in onPreviewFrame turns
            // them back into 128 to 148.
            Arrays.fill(frame, (byte) Math.round(brightness));
            shadowOf(camera).invokePreviewCallback(frame);
            // The step alternates between 33 and 34 ms so that after frame i the clock sits at
            // (i+1)*1000/30 ms; 330 frames take exactly 11000 ms, past MEASURE_TIME.
            long next = (i + 1) * 1000 / 30 - i * 1000 / 30;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next));
        }
        // Running past ten seconds must have stopped the measurement and released the camera.
        assertTrue(shadowOf(camera).isReleased());
    }

    /** Completes the save screen that the fragment started, with OK or Cancel. */
    private void save(int typeId, int moodId, String comment, boolean ok) {
        // Expects the save screen to be the next activity started, and builds it from that intent.
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(BPMSaveActivity.class.getName(), started.getComponent().getClassName());
        BPMSaveActivity save = Robolectric.buildActivity(BPMSaveActivity.class, started)
                .setup().get();
        save.findViewById(typeId).performClick();
        save.findViewById(moodId).performClick();
        ((EditText) save.findViewById(R.id.comment_et)).setText(comment);
        save.findViewById(ok ? R.id.ok_bt : R.id.cancel_bt).performClick();
        assertTrue(save.isFinishing());
        // Handing the result to the activity lets it reach the fragment's onActivityResult, where
        // the reading is stored or dropped.
        shadowOf(mActivity).receiveResult(started, shadowOf(save).getResultCode(),
                shadowOf(save).getResultIntent());
    }

    private View row(int position) {
        // A new row is inflated each time, so it shows the adapter's current items.
        return mList.getAdapter().getView(position, null, mList);
    }

    @Test
    public void measuresThePulseAndSavesIt() {
        // The permission is granted first, so the tap opens the camera instead of asking for it.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (int pulse : new int[] { 72, 100 }) {
            measure(pulse);
            // Beats only land on frame times about 33 ms apart, so the rate can be off by a
            // little; a delta of 3 allows for that.
            assertEquals(pulse, BPMSaveActivity.mBPM, 3);
            save(R.id.type_rest_ib, R.id.mood_relax_ib, "", true);
            // The newest reading is row 0, so each pass finds its own value there.
            assertEquals(String.valueOf(BPMSaveActivity.mBPM),
                    ((TextView) row(0).findViewById(R.id.bpm_tv)).getText().toString());
        }
        assertEquals(2, mList.getAdapter().getCount());
    }

    @Test
    public void asksForTheCameraAndFindsNoPulseInSteadyFrames() {
        mActivity.findViewById(R.id.measure_bt).performClick();
        // Without the permission, the tap only asks for it and opens no camera.
        assertTrue(Arrays.asList(shadowOf(mActivity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        assertNull(ReflectionHelpers.getField(mFragment, "mCamera"));
        // Clears earlier starts so that the final check sees only what the measurement starts.
        shadowOf(mActivity).clearNextStartedActivities();

        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pulse 0 makes every frame the same brightness, so the test expects the no-pulse toast
        // and no save screen.
        measure(0);
        assertEquals(mActivity.getString(R.string.no_pulse), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void savesWithTypeMoodAndCommentAndCancelStoresNothing() {
        // saveBPM is called directly, skipping the camera.
        mFragment.saveBPM(95);
        save(R.id.type_after_sport_ib, R.id.mood_happy_ib, "ran", true);

        HeartDBAdapter.BPMData top = (HeartDBAdapter.BPMData) mList.getAdapter().getItem(0);
        assertEquals(BPMSaveActivity.BPM_TYPE.after_sport.ordinal(), top.Type);
        assertEquals(BPMSaveActivity.MOOD.happy.ordinal(), top.Mood);
        assertEquals("ran", top.Comments);
        View row = row(0);
        assertFalse(((TextView) row.findViewById(R.id.time_tv)).getText().toString().isEmpty());
        TextView bpm = (TextView) row.findViewById(R.id.bpm_tv);
        assertEquals("95", bpm.getText().toString());
        // For these choices, the test expects 95 drawn in red and the sport and happy images.
        assertEquals(Color.RED, bpm.getCurrentTextColor());
        ImageView type = (ImageView) row.findViewById(R.id.type_iv);
        assertEquals(R.drawable.sport, shadowOf(type.getDrawable()).getCreatedFromResId());
        ImageView mood = (ImageView) row.findViewById(R.id.mood_iv);
        assertEquals(R.drawable.happy, shadowOf(mood.getDrawable()).getCreatedFromResId());

        mFragment.saveBPM(55);
        save(R.id.type_rest_ib, R.id.mood_sad_ib, "", true);
        mFragment.saveBPM(70);
        // This save is cancelled, so the list keeps two readings.
        save(R.id.type_rest_ib, R.id.mood_sad_ib, "no", false);

        assertEquals(2, mList.getAdapter().getCount());
        // Two saves can land in the same millisecond; the _id tie-break still puts the later one,
        // 55, first.
        HeartDBAdapter.BPMData newest = MeasureFragment.mDBAdapter.getPulseData(-1).get(0);
        assertEquals(55, newest.Value);
        assertEquals("", newest.Comments);
    }

    @Test
    public void filtersTheListByType() {
        mFragment.saveBPM(60);
        save(R.id.type_rest_ib, R.id.mood_relax_ib, "", true);
        mFragment.saveBPM(120);
        save(R.id.type_after_walk_ib, R.id.mood_relax_ib, "", true);

        Spinner filter = (Spinner) mActivity.findViewById(R.id.type_sp);
        // The position is one more than the ordinal because the spinner's first entry is All.
        filter.setSelection(BPMSaveActivity.BPM_TYPE.after_walk.ordinal() + 1);
        // The selection listener runs from the looper, so the looper is idled before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mList.getAdapter().getCount());
        assertEquals(120, ((HeartDBAdapter.BPMData) mList.getAdapter().getItem(0)).Value);

        filter.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, mList.getAdapter().getCount());
    }

    @Test
    public void viewsAReadingAndDeletesItOnlyOnYes() {
        mFragment.saveBPM(88);
        save(R.id.type_after_exercise_ib, R.id.mood_excited_ib, "stairs", true);

        // No comes first and must keep the reading; Yes comes second and must delete it.
        for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_POSITIVE }) {
            mList.performItemClick(row(0), 0, 0);
            Intent started = shadowOf(mActivity).getNextStartedActivity();
            BPMViewActivity view = Robolectric.buildActivity(BPMViewActivity.class, started)
                    .setup().get();
            assertEquals("88", ((TextView) view.findViewById(R.id.bpm_tv)).getText().toString());
            assertEquals(view.getString(R.string.after_exercise),
                    ((TextView) view.findViewById(R.id.type_tv)).getText().toString());
            assertEquals(view.getString(R.string.excited),
                    ((TextView) view.findViewById(R.id.mood_tv)).getText().toString());
            assertEquals("stairs",
                    ((TextView) view.findViewById(R.id.comment_tv)).getText().toString());

            view.findViewById(R.id.delete_ib).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            boolean yes = button == DialogInterface.BUTTON_POSITIVE;
            assertEquals(yes, view.isFinishing());
            assertEquals(yes ? 0 : 1, MeasureFragment.mDBAdapter.getPulseData(-1).size());
            if (yes) {
                assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
                // Only Yes returns RESULT_OK; handing it back makes the fragment reload, which
                // leaves the list empty.
                shadowOf(mActivity).receiveResult(started, Activity.RESULT_OK,
                        shadowOf(view).getResultIntent());
            }
        }
        assertEquals(0, mList.getAdapter().getCount());
    }
}
