// Stand-in for the trs channellib ChannelDataHelepr (spellings kept): the home channel helper.
// There is no channel editor here, so every channel is shown and the login flag is only kept; a tap
// on the subscribe entry stands for an edit closed with changes: the listener's updateData.
package com.trs.channellib.channel.channel.helper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ChannelDataHelepr<T> {

    public interface ChannelDataRefreshListenter {
        void updateData();

        void onChannelSeleted(boolean update, int position);
    }

    private final Context context;
    private final ChannelDataRefreshListenter listenter;
    private final View topBar;
    private View switchView;
    private boolean notLoggedIn;

    public ChannelDataHelepr(Context context, ChannelDataRefreshListenter listenter, View topBar) {
        this.context = context;
        this.listenter = listenter;
        this.topBar = topBar;
    }

    public List<T> getShowChannels(List<T> channels) {
        return new ArrayList<>(channels);
    }

    public void setSwitchView(View switchView, boolean notLoggedIn) {
        this.switchView = switchView;
        this.notLoggedIn = notLoggedIn;
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenter.updateData();
            }
        });
    }
}
