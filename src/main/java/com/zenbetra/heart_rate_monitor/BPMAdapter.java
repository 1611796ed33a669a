/*
 * Backs a list of saved heart-rate readings. The constructor and updateItems load the rows for one
 * type from the database adapter shared through MeasureFragment. getView turns each row into a
 * bpm_list_item with its short date and time, its BPM value coloured against the BPMImageView
 * thresholds, and icons for its activity type and mood. Type and mood are stored as ordinals of
 * the BPMSaveActivity enums, so the icon chosen depends on those enum orders staying fixed.
 */
package com.zenbetra.heart_rate_monitor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import jha.heartrate.R;

public class BPMAdapter extends BaseAdapter {

    /**
     * Rows currently shown; getCount, getItem and getView all index into this list, and
     * updateItems replaces it as a whole rather than editing it.
     */
    private List<HeartDBAdapter.BPMData> mPDs = null;
    private Context mContext = null;

    public BPMAdapter(Context context, int type) {
        this.mContext = context;
        this.mPDs = MeasureFragment.mDBAdapter.getPulseData(type);
    }

    /**
     * Swaps in a freshly queried list for the given type; no change notification is sent from
     * here, so the list view redraws only when notifyDataSetChanged is called on this adapter.
     */
    public void updateItems(int type) {
        this.mPDs = MeasureFragment.mDBAdapter.getPulseData(type);
    }

    public int getCount() {
        return this.mPDs.size();
    }

    public Object getItem(int position) {
        return this.mPDs.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflate only when the list has no recycled row to offer; a reused view keeps the texts
        // and images it last showed until they are overwritten below.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.bpm_list_item, parent, false);
        }

        HeartDBAdapter.BPMData pd = this.mPDs.get(position);

        TextView timeTV = (TextView) convertView.findViewById(R.id.time_tv);
        TextView bpmTV = (TextView) convertView.findViewById(R.id.bpm_tv);

        // Short style for both date and time in the device locale, applied to the row's
        // millisecond timestamp.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT, Locale.getDefault());
        timeTV.setText(df.format(pd.TimeStamp));

        bpmTV.setText(String.valueOf(pd.Value));

        // Both bounds count as normal: with BPM_LOW 60 and BPM_HIGH 90, a reading of 59 is blue,
        // 60 and 90 are green, and 91 is red.
        if (pd.Value < BPMImageView.BPM_LOW) {
            bpmTV.setTextColor(Color.BLUE);
        } else if (pd.Value > BPMImageView.BPM_HIGH) {
            bpmTV.setTextColor(Color.RED);
        } else {
            bpmTV.setTextColor(Color.GREEN);
        }

        ImageView typeIV = (ImageView) convertView.findViewById(R.id.type_iv);
        // Type is compared with enum ordinals (rest 0, after_exercise 1, after_sport 2, after_walk
        // 3), matching how BPMSaveActivity stores it.
        if (pd.Type == BPMSaveActivity.BPM_TYPE.rest.ordinal()) {
            typeIV.setImageResource(R.drawable.rest);
        } else if (pd.Type == BPMSaveActivity.BPM_TYPE.after_exercise.ordinal()) {
            typeIV.setImageResource(R.drawable.exercise);
        } else if (pd.Type == BPMSaveActivity.BPM_TYPE.after_sport.ordinal()) {
            typeIV.setImageResource(R.drawable.sport);
        } else if (pd.Type == BPMSaveActivity.BPM_TYPE.after_walk.ordinal()) {
            typeIV.setImageResource(R.drawable.walk);
        }

        ImageView moodIV = (ImageView) convertView.findViewById(R.id.mood_iv);
        if (pd.Mood == BPMSaveActivity.MOOD.relax.ordinal()) {
            moodIV.setImageResource(R.drawable.relax);
        } else if (pd.Mood == BPMSaveActivity.MOOD.happy.ordinal()) {
            moodIV.setImageResource(R.drawable.happy);
        } else if (pd.Mood == BPMSaveActivity.MOOD.sad.ordinal()) {
            moodIV.setImageResource(R.drawable.sad);
        } else if (pd.Mood == BPMSaveActivity.MOOD.excited.ordinal()) {
            moodIV.setImageResource(R.drawable.excited);
        }

        return convertView;
    }

}
