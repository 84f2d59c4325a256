/*
 * Feeds parking records to a list widget, one row per record showing its address name, amount, car
 * number, start time and end time. getView inflates a row only when no recycled view is offered,
 * keeps the five text views in a ParkViewHolder stored as the view's tag, and on later calls reads
 * them back from the tag. Both paths then fill the texts from the record at that position. The
 * list given to the constructor is the one setList refills in place.
 */
package com.welrolio.cloud.main.scenes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.park.bean.ParkRecordItem;

import java.util.List;

public class ParkRecordAdapter extends BaseAdapter {
    private List<ParkRecordItem> list;
    private Context context;

    public ParkRecordAdapter(Context context, List<ParkRecordItem> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Copies into the held list, so the argument must not be that same list, or clear() empties it
     * before addAll copies it; the widget is then told to redraw.
     */
    public void setList(List<ParkRecordItem> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot, not a particular record, and
        // changes meaning after setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkViewHolder parkViewHolder = null;
        if(convertView == null) {
            View view;
            parkViewHolder = new ParkViewHolder();
            // Inflated without a parent, so the layout_ attributes on the row's root element are
            // not applied by this call.
            convertView = view = View.inflate(context, R.layout.item_park_record, null);
            parkViewHolder.parkAddressName = (TextView) view.findViewById(R.id.parkAddressName);
            parkViewHolder.parkAddressMoney = (TextView) view.findViewById(R.id.parkAddressMoney);
            parkViewHolder.park_carNum = (TextView) view.findViewById(R.id.park_carNum);
            parkViewHolder.park_startTime = (TextView) view.findViewById(R.id.park_startTime);
            parkViewHolder.park_endTime = (TextView) view.findViewById(R.id.park_endTime);
            view.setTag(parkViewHolder);
        }else {
            // Every row is created by the branch above, so a recycled view always carries a
            // ParkViewHolder as its tag.
            parkViewHolder = (ParkViewHolder) convertView.getTag();
        }
        // The texts are set on both paths, so a recycled row never keeps the previous record's
        // values.
        parkViewHolder.parkAddressName.setText(list.get(position).getParkAddressName());
        parkViewHolder.parkAddressMoney.setText(list.get(position).getParkAddressMoney());
        parkViewHolder.park_carNum.setText(list.get(position).getCarNum());
        parkViewHolder.park_startTime.setText(list.get(position).getStartTime());
        parkViewHolder.park_endTime.setText(list.get(position).getEndTime());
        return convertView;
    }

    /**
     * Holds the text views of one row so binding does not call findViewById once per field.
     */
    public final class ParkViewHolder{
        public TextView parkAddressName;
        public TextView parkAddressMoney;
        public TextView park_carNum;
        public TextView park_startTime;
        public TextView park_endTime;
    }



}
