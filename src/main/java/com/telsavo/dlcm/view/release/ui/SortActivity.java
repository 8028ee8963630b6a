/*
 * Shows a list of ComposeBean entries passed in under the "sort" extra, lets the user delete
 * entries, and returns the edited list as the activity result. onCreate binds the views, loads the
 * data from the intent, and then builds the view. The adapter, the delete handler and both result
 * paths all use the one datas list, so a deletion appears both on screen and in the returned
 * bundle. Leaving through the title-bar back area returns only "sort"; the hardware back key also
 * returns "isVedio".
 */
package com.telsavo.dlcm.view.release.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.utils.draglivtview.DragListView;
import com.telsavo.dlcm.view.release.adapter.SortAdapter;
import com.telsavo.dlcm.view.release.modle.ComposeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SortActivity extends BaseActivity implements View.OnClickListener {

    private SortAdapter adapter;
    /**
     * Starts true and changes only when an item is deleted: true if that entry had no video URL,
     * false if it had one. So it reflects the last deletion only.
     */
    private Boolean isVedio = true;

    private List<ComposeBean> datas = new ArrayList<>();

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_title)
    TextView titleTitle;
    @BindView(R.id.title_logo)
    ImageView titleLogo;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_layout_right)
    RelativeLayout titleLayoutRight;
    @BindView(R.id.sort_listView)
    DragListView sortListView;
    @BindView(R.id.sort_tv)
    TextView sortTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        ButterKnife.bind(this);
        // Data is loaded before initView() so the list is already filled when the adapter is
        // created.
        iniData();
        initView();
    }


    public void iniData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            datas.clear();
            // The extras must hold a Collection under "sort". If the key is absent,
            // getSerializable returns null and addAll throws a NullPointerException.
            datas.addAll((Collection) bundle.getSerializable("sort"));
        }

    }


    private void initView() {
        sortTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "";
                // The text is a quick check of the list. For example, with three entries it reads
                // the size 3 followed by the third entry, datas.get(2), turned into a string.
                if (datas.size() == 0) {
                    str = "没有数据了";
                } else {
                    str = "数据大小：" + datas.size() + ", 最后一个：" + datas.get(datas.size() - 1);
                }
                sortTv.setText(str);
            }
        });
        adapter = new SortAdapter(this, datas);
        sortListView.setAdapter(adapter);
        titleLayoutLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left:
                Intent mIntent2 = new Intent();
                Bundle mBundle2 = new Bundle();
                // datas is an ArrayList, which is Serializable, so the cast succeeds. This path
                // does not put "isVedio" in the result.
                mBundle2.putSerializable("sort", (Serializable) datas);
                mIntent2.putExtras(mBundle2);
                setResult(RESULT_OK, mIntent2);
                finish();
                break;

            // initView() does not register this id. The clicks arrive from views that have the
            // activity as their listener, and the adapter receives the activity. Each such view's
            // tag must hold the row position as an Integer, because the cast unboxes it.
            case R.id.sort_delete_item:
                int position = (int) v.getTag();
                ComposeBean composeBean = datas.get(position);
                String cpVedioUrl = composeBean.getCpVedioUrl();
                if (cpVedioUrl == null || cpVedioUrl.equals("")) {
                    isVedio = true;
                } else {
                    isVedio = false;
                }
                // position is an int, so remove(int) deletes by index; for example, position 2
                // removes the third entry.
                datas.remove(position);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent2 = new Intent();
            Bundle mBundle2 = new Bundle();
            mBundle2.putSerializable("sort", (Serializable) datas);
            // Only this back path adds the flag, so the caller receives "isVedio" only when the
            // hardware back key was used.
            mBundle2.putBoolean("isVedio", isVedio);
            mIntent2.putExtras(mBundle2);
            setResult(RESULT_OK, mIntent2);
            finish();
            // Returning here skips super.onKeyDown, so the default back handling does not run
            // after finish().
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }




}
