/*
 * Shows the comments of a news item as list rows. Each row has an avatar, a like count and state,
 * a name, a time, the content, and a delete action shown only to the comment's author. Row
 * listeners capture the row's index and values when the row is bound. Like and delete each send a
 * network request; on an OK status they update the shared list and call notifyDataSetChanged so
 * the rows rebind. setNewid should be called before a delete, since the request carries newid,
 * which starts as an empty string.
 */
package com.telsavo.dlcm.view.main.adpter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.main.modle.CommentBean;
import com.telsavo.dlcm.view.main.modle.LikeBean;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MovieFooterAdapter extends BaseAdapter {

    private Context c;

    /**
     * Each holds the most recently parsed like or delete response and is replaced on every
     * successful reply.
     */
    LikeBean likeBean;
    LikeBean deleteBean;
    /**
     * Supplies the current user's id, read afresh each time a row is bound or a request is built.
     */
    SystemConfig system;
    private LayoutInflater inflater;

    public MovieFooterAdapter(Context context, List<CommentBean.DataBean.CommentlistBean> listdate) {

        this.c = context;
        system = new SystemConfig(c);
        // Field initializers run before the constructor body, so this assignment replaces the
        // empty default list declared below; the list is stored by reference, not copied.
        this.listdate = listdate;
        inflater = LayoutInflater.from(c);
    }

    private List<CommentBean.DataBean.CommentlistBean> listdate = new ArrayList<>();

    private String newid = "";

    public void setNewid(String nseid) {
        this.newid = nseid;
    }

    public int getCount() {
        // listdate is not checked for null, so the constructor must receive a list.
        return listdate.size();
    }

    public Object getItem(int item) {
        return listdate.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows reuse their holder from the tag, so every visibility and icon below is set
        // in both branches to clear values left by the previous comment.
        if (view == null) {
            view = inflater.inflate(R.layout.item_movie_footer, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        new ImageManager(c).loadCircleImage1(listdate.get(i).getCmt_uhead(), holder.pinglunrenImg);

        /*点赞*/
        //点赞数
        String likecount = listdate.get(i).getLikecount();
        // likecount must be non-null. "0" hides the count view while still setting its text; "3"
        // shows it.
        if (likecount.equals("0")) {
            holder.isDianzannum.setVisibility(View.GONE);
        } else {
            holder.isDianzannum.setVisibility(View.VISIBLE);
        }
        holder.isDianzannum.setText(likecount);
        //点赞状态
        final int likestate = listdate.get(i).getLikestate();
        final String cmt_id = listdate.get(i).getCmt_id();

        //删除
        final String cmt_userid = listdate.get(i).getCmt_userid();

        // Both ids come from getCmt_userid, so the delete check compares the current user with the
        // comment's author.
        final String authorid = listdate.get(i).getCmt_userid();

        final String Userid = system.UserId();
        if (Userid.equals(authorid) || Userid.equals(cmt_userid)) {
            holder.tvDelet.setVisibility(View.VISIBLE);
        } else {
            holder.tvDelet.setVisibility(View.GONE);
        }


        // A state of 1 shows the liked icon; every other value shows the unliked one.
        if (likestate != 1) {
            Drawable drawable = ContextCompat.getDrawable(c, R.drawable.tuceng_013);
            holder.ivZan.setImageDrawable(drawable);
        } else {
            Drawable drawable = ContextCompat.getDrawable(c, R.drawable.tuceng_09);
            holder.ivZan.setImageDrawable(drawable);
        }
        // Tapping the avatar opens the user's own media screen when the commenter is the current
        // user. Otherwise it opens the author screen with an author_id extra. A blank id does
        // nothing.
        holder.pinglunrenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank(authorid)) {
                    /*登陆者是自己*/
                    if (authorid.equals(system.UserId())) {
                        Intent intent = new Intent(c, SelfmediaActivity.class);
                        c.startActivity(intent);
                    } else {
                        Intent intent = new Intent(c, AuthormediaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("author_id", authorid);
                        intent.putExtras(bundle);
                        c.startActivity(intent);
                    }
                }
            }
        });

        final ViewHolder finalHolder = holder;
        holder.llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isNotLoggedIn returns true, the login screen opens and no like request is sent.
                if (CommonUtils.isNotLoggedIn(c)) {
                    Intent intent = new Intent();
                    intent.setClass(c, LoginMainActivity.class);
                    c.startActivity(intent);
                } else {
                    // The like request is sent only when the user is logged in; the new state is
                    // the opposite of the captured one.
                    if (likestate == 0) {
                        likeComment(1, cmt_id, finalHolder.isDianzannum, i);
                    } else {
                        likeComment(0, cmt_id, finalHolder.isDianzannum, i);
                    }
                }

            }
        });

        //删除弹窗
        holder.tvDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation with two buttons; only the positive button triggers the
                // delete request.
                Dialog dialog1 = DialogUtils.setDialog(c, DialogUtils.STYLE_TWO_BUTTON,
                        "确定删除该评论？ ", new String[]{c.getString(R.string.sure), c.getString(R.string.quxiao)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (DialogInterface.BUTTON_POSITIVE == which) {
                                    // The row is looked up by index i when confirm is tapped,
                                    // using newid as the news id.
                                    delComment(cmt_id, i, newid);
                                    dialog.dismiss();
                                }
                            }
                        });
                dialog1.show();

            }
        });
        //评论者名
        String pinglunname = listdate.get(i).getCmt_uname();

        // A blank commenter name is shown as "--".
        if (StringUtils.isNotBlank(pinglunname)) {
            holder.vvPinglunrenName.setText(pinglunname);
        } else {
            holder.vvPinglunrenName.setText("--");
        }
        //评论时间
        holder.vvPinglunrenTime.setText(listdate.get(i).getCmt_time());
        //评论内容
        holder.tvPinluncontent.setText(listdate.get(i).getCmt_content());
        return view;
    }

    /**
     * The fields are filled by ButterKnife.bind through MovieFooterAdapter$ViewHolder_ViewBinding,
     * which fails if any id is missing from item_movie_footer.
     */
    class ViewHolder {
        @BindView(R.id.pinglunren_img)
        ImageView pinglunrenImg;
        @BindView(R.id.iv_zan)
        ImageView ivZan;
        @BindView(R.id.is_dianzannum)
        TextView isDianzannum;
        @BindView(R.id.tv_delet)
        TextView tvDelet;
        @BindView(R.id.ll_dianzan)
        LinearLayout llDianzan;
        @BindView(R.id.vv_pinglunren_name)
        TextView vvPinglunrenName;
        @BindView(R.id.vv_pinglunren_time)
        TextView vvPinglunrenTime;
        @BindView(R.id.ll_pinglunzhexinxi)
        RelativeLayout llPinglunzhexinxi;
        @BindView(R.id.tv_pinluncontent)
        TextView tvPinluncontent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Removes the comment that row i showed when it was bound, once the server returns 200. The
     * comment itself is kept, since earlier removals may have moved it to another position.
     */
    private void delComment(String cmt_id, final int i, final String newsid) {
        final CommentBean.DataBean.CommentlistBean row = listdate.get(i);

        Map<String, Object> params = new HashMap<String, Object>();
        // The request identifies the current user, the comment and the news item; newsid is empty
        // unless setNewid was called.
        params.put("userid", system.UserId());
        params.put("cmt_id", cmt_id);
        params.put("news_id", newsid);
        // The "delComment" tag comes back in OnResponsSuccess and selects the matching case; the
        // body is only parsed when ParseJosnUtil.parseJson returns true.
        RequestFacotry.getRequest().sendRequest(c, "delComment",
                params, new IOnResponseListener() {

                    @Override
                    public void OnResponsSuccess(Object tag, String response) {
                        if (ParseJosnUtil.parseJson(response, true, c)) {
                            switch (tag.toString()) {
                                case "delComment":
                                    Gson gs = new Gson();
                                    deleteBean = gs.fromJson(response, LikeBean.class);
                                    // Gson returns null for an empty body, so a new LikeBean takes
                                    // its place and getStatusCode is called on a non-null object.
                                    if (null == deleteBean) {
                                        deleteBean = new LikeBean();
                                    }
                                    if (deleteBean.getStatusCode() == ResultCode.NET_OK) {
                                        // List.remove(Object) finds the captured row by equals,
                                        // then notifyDataSetChanged rebinds the shifted rows.
                                        listdate.remove(row);
                                        notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void OnResponseFault(Object tag, int errorCode) {
                        // On failure only the network status is reported; the list is left
                        // unchanged.
                        ParseJosnUtil.ShowNetStatus(c, errorCode);
                    }
                });
    }

    /**
     * liketype is the new like state (1 like, 0 unlike), sent as liketype and stored as likestate
     * on success. position is the row; the comment there is kept, as a removal may move it. The
     * count is taken from the server reply, not counted locally.
     */
    private void likeComment(final int liketype, String cmt_id, final TextView view, final int position) {
        final CommentBean.DataBean.CommentlistBean row = listdate.get(position);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", system.UserId());
        params.put("cmt_id", cmt_id);
        // The new state is sent as the text "1" or "0".
        params.put("liketype", liketype + "");
        RequestFacotry.getRequest().sendRequest(c, "likeComment",
                params, new IOnResponseListener() {

                    @Override
                    public void OnResponsSuccess(Object tag, String response) {

                        if (ParseJosnUtil.parseJson(response, true, c)) {
                            switch (tag.toString()) {

                                case "likeComment":
                                    Gson gs = new Gson();
                                    likeBean = gs.fromJson(response, LikeBean.class);
                                    if (null == likeBean) {
                                        likeBean = new LikeBean();
                                    }
                                    if (likeBean.getStatusCode() == ResultCode.NET_OK) {
                                        // The count comes from the server's data block, so
                                        // getData() must be non-null in an OK reply; the captured
                                        // row is updated even if its position has moved.
                                        row.setLikecount(likeBean.getData().getLikecount());
                                        row.setLikestate(liketype);
                                        // Rebinding shows the new icon and count, and the stored
                                        // likestate makes the next tap send the opposite value.
                                        notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void OnResponseFault(Object tag, int errorCode) {
                        ParseJosnUtil.ShowNetStatus(c, errorCode);
                    }
                });

    }
}
