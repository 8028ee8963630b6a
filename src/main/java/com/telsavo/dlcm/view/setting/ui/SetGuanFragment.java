/*
 * Shows the authors the current user follows, one page at a time, in a pull-to-refresh list, and
 * lets the user follow again or unfollow each row. The pull gestures change page and call
 * getAttentionAndFan, which asks for type "1". OnResponsSuccess sorts replies by tag: a page reply
 * clears or appends to listdate, and a follow reply flips the state of the row remembered by
 * onClick. clickedPosition and attentionstate carry that row from the click to the reply. Both
 * reply handlers return early once onDestroyView has unbound mlView.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.view.main.modle.ShouCangBean;
import com.telsavo.dlcm.view.setting.adapter.SetGuanAdapter;
import com.telsavo.dlcm.view.setting.model.GuanZhuBean;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshBase;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetGuanFragment extends BaseFragment implements
        IOnResponseListener, PullToRefreshBase.OnRefreshListener<View>, View.OnClickListener {


    /**
     * Obtained when the layout is bound and released in onDestroyView.
     */
    Unbinder unbinder;
    SetGuanAdapter madapter;
    @BindView(R.id.ml_view)
    PullToRefreshListView mlView;

    GuanZhuBean mguanzhubean;

    /**
     * Owned here and handed to the adapter by reference, so every change is followed by
     * notifyDataSetChanged.
     */
    List<GuanZhuBean.DataBean> listdate = new ArrayList<>();
    /**
     * Pages are 1-based. Pull-down resets to 1, and pull-up increments before requesting; a failed
     * pull-up lowers it again.
     */
    int page = 1;
    SystemConfig system;
    /**
     * Holds the last parsed "attentionAuthor" reply.
     */
    ShouCangBean guanzhubean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_guanzhu_guanzhu, null);
        unbinder = ButterKnife.bind(this, v);
        init();
        return v;
    }

    private void init() {


        mlView.setTip("暂无关注");
        system = new SystemConfig(getActivity());
        // The adapter receives this fragment, which implements View.OnClickListener, along with
        // the shared list.
        madapter = new SetGuanAdapter(this, listdate);
        mlView.setAdapter(madapter);
        mlView.setPullRefreshEnabled(true);
        mlView.setPullLoadEnabled(true);
        mlView.setOnRefreshListener(this);
        // Runs a pull-down refresh so the first page is requested without a user gesture. It
        // relies on the refresh listener set on the line above.
        mlView.doPullRefreshing(true, 100);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mlView, and the reply handlers rely on that to ignore replies that
        // arrive late.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getAttentionAndFan() {


        Map<String, Object> params = new HashMap<>();
        params.put("userid", system.UserId());
        // For example, the second pull-up after a refresh sends "3".
        params.put("page", "" + page);

        //  1表示我的关注 2是我的粉丝
        params.put("type", "1");
        // The tag names the request so that OnResponsSuccess and OnResponseFault can tell the two
        // kinds of reply apart.
        RequestFacotry.getRequest().sendRequest(getContext(), "getAttentionAndFan", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        final String fun = tag.toString();
        // onDestroyView unbound the views, so a reply arriving after it has nothing to show.
        if (mlView == null) {
            return;
        }
        if (ParseJosnUtil.parseJson(response, true, getActivity())) {
            switch (fun) {
                case "getAttentionAndFan":
                    // For page 1, existing rows are cleared before parsing, so a refresh never
                    // stacks onto the old list.
                    if (page == 1) {
                        listdate.clear();
                    }
                    mguanzhubean = new Gson().fromJson(response, GuanZhuBean.class);
                    if (mguanzhubean.getStatusCode() == ResultCode.NET_OK) {
                        listdate.addAll(mguanzhubean.getData());
                        madapter.notifyDataSetChanged();
                    }
                    // Both pulls are completed because this branch cannot tell which gesture
                    // caused the request.
                    mlView.onPullDownRefreshComplete();
                    mlView.onPullUpRefreshComplete();
                    break;
                case "attentionAuthor":
                    // Gson gives null for empty input, so an empty bean is used and getStatusCode
                    // can still be called.
                    guanzhubean = new Gson().fromJson(response,
                            ShouCangBean.class);
                    if (guanzhubean == null) {
                        guanzhubean = new ShouCangBean();
                    }

                    // Flips the state captured at click time, 0↔1, and writes it to row
                    // clickedPosition. Both clickedPosition and attentionstate refer to the most
                    // recently clicked row.
                    if (guanzhubean.getStatusCode() == ResultCode.NET_OK) {
                        if (attentionstate == 0) {
                            attentionstate = 1;
                        } else {
                            attentionstate = 0;
                        }
                        listdate.get(clickedPosition).setAttentionstate(attentionstate);
                        madapter.notifyDataSetChanged();
                    }
                    break;
            }
        } else if (fun.equals("getAttentionAndFan")) {
            // A refused page ends both pulls too, and a refused pull-up lowers page again.
            if (page > 1) {
                page--;
            }
            mlView.onPullDownRefreshComplete();
            mlView.onPullUpRefreshComplete();
        }

    }


    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        Log.e("OnResponseFault", errorCode + "");
        // After onDestroyView the views are unbound and the fragment has left its activity, so a
        // fault arriving then has nothing to show.
        if (mlView == null) {
            return;
        }
        ParseJosnUtil.ShowNetStatus(getActivity(), errorCode);
        // A failed pull-up lowers page again, so the next one asks for the same page.
        if (tag.toString().equals("getAttentionAndFan") && page > 1) {
            page--;
        }
        mlView.onPullDownRefreshComplete();
        mlView.onPullUpRefreshComplete();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        // Resetting to 1 makes the reply replace the list rather than extend it.
        page = 1;
        getAttentionAndFan();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // For example, page 2 becomes 3 before sending; a failed or refused reply brings it back
        // to 2.
        page++;
        getAttentionAndFan();
    }

    /**
     * Written by onClick and read when the "attentionAuthor" reply arrives. Both always describe
     * the most recent click.
     */
    int clickedPosition;
    int attentionstate;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //       关注
            case R.id.ll_jiaohu:
                // The clicked view's tag has to be an Integer row index into listdate.
                clickedPosition = (int) view.getTag();
                attentionstate = listdate.get(clickedPosition).getAttentionstate();
                listdate.get(clickedPosition).getFanstate();
                final String authorid = listdate.get(clickedPosition).getAuthor_id();
                final String authorname = listdate.get(clickedPosition).getAuthor_name();
                // State 0 sends a follow (1) straight away. Any other state opens a confirmation
                // dialog that can send an unfollow (0).
                if (attentionstate == 0) {//0 未关注 ,未关注就直接去掉接口
                    attentionAuthor(1, authorid);
                } else {
                    Dialog dialog = DialogUtils.setDialog(getActivity(), DialogUtils.STYLE_TWO_BUTTON,
                            "确定取消关注 " + authorname, new String[]{getString(R.string.sure), getString(R.string.quxiao)}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only BUTTON_POSITIVE triggers the request and dismisses the
                                    // dialog.
                                    if (DialogInterface.BUTTON_POSITIVE == which) {
                                        attentionAuthor(0, authorid);
                                        dialog.dismiss();
                                    }
                                }
                            }
                    );
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds and sends the follow or unfollow request for authorid; the user id comes from
     * SystemConfig.
     */
    private void attentionAuthor(int i, String authorid) {

        Map<String, Object> params = new HashMap<>();
        params.put("userid", system.UserId());
        params.put("author_id", authorid);
        //      0表示取消关注, 1表示关注
        params.put("attentionType", "" + i);
        RequestFacotry.getRequest().sendRequest(getActivity(), "attentionAuthor", params, this);
    }
}
