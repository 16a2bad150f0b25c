/*
 * Lists channels in a RecyclerView, starts playback and opens PlayRadioActivity when a row is
 * tapped, and filters rows by name. The adapter shows and edits the list it was given, while temp
 * keeps a copy of the starting contents that filter rebuilds from.
 */
package dalleren.adsum.radiofms.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dalleren.adsum.radiofms.R;
import dalleren.adsum.radiofms.config.Constants;
import dalleren.adsum.radiofms.model.Channel;
import dalleren.adsum.radiofms.service.Notification_Service;
import dalleren.adsum.radiofms.service.RadiophonyService;

public class StationsListAdapter extends RecyclerView.Adapter<StationsListAdapter.StationViewHolder> {

    List<Channel> list;
    /**
     * Copy of the full list taken in the constructor; filter always rebuilds from it, so clearing
     * list loses no channel.
     */
    List<Channel> temp;
    Activity activity;

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself while the parent's layout params
        // still apply.
        return new StationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_row, parent, false));
    }

    public StationsListAdapter(Activity activity, List<Channel> list) {
        // The caller's list object is kept rather than copied, so filter's clear and add change
        // that list too.
        this.list = list;
        this.activity = activity;
        this.temp = new ArrayList<>();
        this.temp.addAll(this.list);
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, final int position) {
        holder.tv_station_name.setText(list.get(position).getName());
        Picasso.with(activity).load(list.get(position).getImage()).placeholder(R.drawable.radio_dis).into(holder.iv_station);

        // The click keeps the bind-time position; notifyDataSetChanged in filter rebinds every
        // row, so it matches the list as filtered.
        holder.cv_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loadMusic(position);



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadMusic(int position) {
        try {

            // Shared playback state is written first. RadiophonyService is then started and
            // initialized with the channel, the notification is refreshed, and PlayRadioActivity
            // opens with the channel and current list as JSON extras. CURRENT_POSITION is the
            // index in the list as currently filtered.
            Constants.RADIO_STATION_NAME = list.get(position).getName();
            Constants.STREAMING_URL = list.get(position).getLink();
            Constants.IMAGE_URL= list.get(position).getImage();
            Constants.CURRENT_POSITION=position;
            Constants.IS_PLAYING=true;
            Constants.is_registered=false;

            Intent i = new Intent(activity, RadiophonyService.class);
            i.setAction(Constants.ACTION_ENABLE_STICKING);
            activity.startService(i);

            RadiophonyService.initialize(activity, list.get(position), 1);

            Intent i1 = new Intent(activity, Notification_Service.class);
            i1.setAction(Constants.ACTION_ENABLE_STICKING);
            activity.startService(i1);

            Intent i3 = new Intent(activity, PlayRadioActivity.class);
            i3.putExtra(Constants.data, new Gson().toJson(list.get(position)));
            i3.putExtra(Constants.dataList, new Gson().toJson(list));

            activity.startActivity(i3);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void filter(String charText) {
        // Matches case-insensitively by substring in the default locale, so "rock" keeps "Classic
        // Rock". An empty query restores all channels; a null query or channel name throws
        // NullPointerException.
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(temp);
        } else {
            for (Channel channel : temp) {
                if (channel.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list.add(channel);
                }
            }
        }
        notifyDataSetChanged();
    }


    public class StationViewHolder extends RecyclerView.ViewHolder {

        TextView tv_station_name;
        ImageView iv_station, iv_play;
        CardView cv_contain;

        public StationViewHolder(View v) {
            super(v);

            tv_station_name = v.findViewById(R.id.tv_station_name);
            iv_station = v.findViewById(R.id.iv_station);
            iv_play = v.findViewById(R.id.iv_play);
            cv_contain = v.findViewById(R.id.cv_contain);
        }
    }

}
