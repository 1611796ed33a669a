/*
 * Measures the pulse from the camera preview and manages the list of stored readings. A tap on
 * Measure opens the camera with the torch on. Each preview frame's mean brightness is compared
 * with a running mean, and every fall below it after the settle second counts as a beat. After ten
 * seconds the camera is released and the beat rate goes to the save screen. Readings reach
 * BPMSaveActivity and BPMViewActivity through their static fields, and the results that come back
 * decide whether a reading is inserted or the list is reloaded.
 */
package com.zenbetra.heart_rate_monitor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;

import jha.heartrate.R;

/**
 * The measure screen: measures the pulse with the camera, then lists the stored readings under a
 * type filter.
 */
public class MeasureFragment extends Fragment implements Camera.PreviewCallback {

    /**
     * The readings store that BPMAdapter and BPMViewActivity read. Set when the first of these
     * fragments is created, before either can run, and kept for the app's process.
     */
    public static HeartDBAdapter mDBAdapter = null;

    /**
     * Request codes for the save screen, the view screen and the camera permission request.
     */
    private static final int SAVE_REQUEST = 1;
    private static final int VIEW_REQUEST = 2;
    private static final int CAMERA_REQUEST = 3;

    /**
     * A measurement lasts this long, in ms. Beats in its first second, while the finger and the
     * running mean settle, don't count.
     */
    private static final long MEASURE_TIME = 10000;
    private static final long SETTLE_TIME = 1000;

    private BPMAdapter mAdapter = null;
    /** The filter's type: a BPM_TYPE ordinal, or -1 for all. */
    private int mType = -1;

    private SurfaceView mPreview = null;
    private Camera mCamera = null;
    private Camera.Size mPreviewSize = null;

    /**
     * Uptime when the current measurement began; SETTLE_TIME and MEASURE_TIME are counted from it.
     */
    private long mStartTime = 0;
    /** Running mean of the frames' brightness; a beat is a fall below it. */
    private double mAverage = 0;
    /**
     * Whether the previous frame was below the mean, so that only the step from above to below
     * counts as a beat.
     */
    private boolean mBelow = false;
    private int mBeats = 0;
    /**
     * Uptimes of the first and the latest counted beats; the rate is taken over the span between
     * them.
     */
    private long mFirstBeat = 0;
    private long mLastBeat = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The measure tab makes a new fragment each time it is shown; they share one store.
        if (mDBAdapter == null) {
            mDBAdapter = new HeartDBAdapter(getActivity().getApplicationContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.measure, container, false);

        mPreview = (SurfaceView) view.findViewById(R.id.preview_sv);

        view.findViewById(R.id.measure_bt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startMeasure();
            }
        });

        // The adapter starts with the current filter type, which is -1 on a new fragment.
        mAdapter = new BPMAdapter(getActivity(), mType);
        ListView bpmLV = (ListView) view.findViewById(R.id.bpm_lv);
        bpmLV.setAdapter(mAdapter);
        bpmLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                HeartDBAdapter.BPMData pd = (HeartDBAdapter.BPMData) mAdapter.getItem(position);
                // The reading reaches BPMViewActivity through its static fields, not through the
                // intent.
                BPMViewActivity.mDate = pd.TimeStamp;
                BPMViewActivity.mBPM = pd.Value;
                BPMViewActivity.mType = pd.Type;
                BPMViewActivity.mMood = pd.Mood;
                BPMViewActivity.mComments = pd.Comments;
                startActivityForResult(new Intent(getActivity(), BPMViewActivity.class),
                        VIEW_REQUEST);
            }
        });

        Spinner typeSP = (Spinner) view.findViewById(R.id.type_sp);
        typeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The first entry is All; the others follow the BPM_TYPE ordinals.
                mType = position - 1;
                reload();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    private void reload() {
        // Re-reads the store for mType, then notifyDataSetChanged redraws the list.
        mAdapter.updateItems(mType);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the save screen for a measured BPM; the reading is stored when it returns.
     */
    public void saveBPM(int bpm) {
        BPMSaveActivity.mBPM = bpm;
        startActivityForResult(new Intent(getActivity(), BPMSaveActivity.class), SAVE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The save screen reports through mIsSaved, not the result code. The time stored is when
        // the screen returns, not when the pulse was measured.
        if (requestCode == SAVE_REQUEST && BPMSaveActivity.mIsSaved) {
            mDBAdapter.insertBPM(System.currentTimeMillis(), BPMSaveActivity.mBPM,
                    BPMSaveActivity.mType, BPMSaveActivity.mMood, BPMSaveActivity.mComments);
            reload();
        } else if (requestCode == VIEW_REQUEST && resultCode == Activity.RESULT_OK) {
            // RESULT_OK from the view screen means a reading was deleted, so the list is read
            // again.
            reload();
        }
    }

    /**
     * Opens the back camera with its torch on and reads the preview frames. Without the camera
     * permission it only asks for it; the next tap measures.
     */
    private void startMeasure() {
        // A tap during a measurement is ignored, so the camera is never opened twice.
        if (mCamera != null) {
            return;
        }
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[] { Manifest.permission.CAMERA },
                    CAMERA_REQUEST);
            return;
        }
        mCamera = Camera.open();
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(params);
        // The size is read after setParameters so that the frame loop knows how many bytes make up
        // the brightness plane.
        mPreviewSize = params.getPreviewSize();
        try {
            mCamera.setPreviewDisplay(mPreview.getHolder());
        } catch (IOException e) {
            // If the preview surface cannot be attached, the camera is released at once and
            // nothing is measured.
            stopMeasure();
            return;
        }
        mStartTime = SystemClock.uptimeMillis();
        mBeats = 0;
        // -1 marks that no frame has been seen yet, since a real mean brightness is never
        // negative; the first frame then becomes the mean.
        mAverage = -1;
        mBelow = false;
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    private void stopMeasure() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Takes the mean brightness of an NV21 frame (its Y plane). With a finger on the lens it
     * falls below its running mean once with each heartbeat.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        long now = SystemClock.uptimeMillis();
        // An NV21 frame starts with width*height brightness bytes; min keeps the loop inside a
        // shorter buffer.
        int pixels = Math.min(data.length, mPreviewSize.width * mPreviewSize.height);
        long sum = 0;
        for (int i = 0; i < pixels; i++) {
            // Masking with 0xff reads each signed byte as 0 to 255.
            sum += data[i] & 0xff;
        }
        double brightness = (double) sum / pixels;

        // Each frame moves the mean a tenth of the way toward its own brightness, so the mean lags
        // the swing and each dip crosses below it.
        mAverage = mAverage < 0 ? brightness : mAverage * 0.9 + brightness * 0.1;
        boolean below = brightness < mAverage;
        // Only a fresh crossing counts, and none in the first SETTLE_TIME; mFirstBeat comes from
        // the first crossing that counts.
        if (below && !mBelow && now - mStartTime >= SETTLE_TIME) {
            if (mBeats == 0) {
                mFirstBeat = now;
            }
            mLastBeat = now;
            mBeats++;
        }
        mBelow = below;

        if (now - mStartTime >= MEASURE_TIME) {
            stopMeasure();
            if (mBeats > 1) {
                // n beats span n-1 intervals. For example, 11 beats with 8333 ms from first to
                // last give 10 * 60000 / 8333, which rounds to 72.
                saveBPM(Math.round((mBeats - 1) * 60000f / (mLastBeat - mFirstBeat)));
            } else {
                // Fewer than two beats give no interval, so a toast reports no pulse and nothing
                // is saved.
                Toast.makeText(getActivity(), R.string.no_pulse, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases the camera even mid-measure; a later tap starts over with
        // reset counters.
        stopMeasure();
    }
}
