/*
 * Hosts one fragment at a time in fragment_fl. It starts on MeasureFragment and swaps in a new
 * MeasureFragment or MoreFragment when a tab button is tapped. It also decodes the pointer bitmap
 * into a static field that gauge views read.
 */
package com.zenbetra.heart_rate_monitor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import jha.heartrate.R;

/**
 * The launcher. It shows the measure screen, and two buttons switch between it and More apps.
 */
public class HeartRateMonitor extends FragmentActivity {

    /**
     * The gauge's pointer, drawn by every BPMImageView.
     */
    public static Bitmap mPointer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // Decoded on every create, so the static field is set before this create shows any
        // fragment.
        mPointer = BitmapFactory.decodeResource(getResources(), R.drawable.pointer);

        // After a restart the fragment manager puts the shown fragment back itself.
        if (savedInstanceState == null) {
            show(new MeasureFragment());
        }

        findViewById(R.id.measure_tab_bt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each tap builds a fresh fragment, so the measure screen's filter starts again at
                // -1, all types.
                show(new MeasureFragment());
            }
        });

        findViewById(R.id.more_tab_bt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                show(new MoreFragment());
            }
        });
    }

    private void show(Fragment fragment) {
        // replace drops whichever fragment was shown; commit runs the swap later on the main
        // thread, not before show returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_fl, fragment)
                .commit();
    }
}
