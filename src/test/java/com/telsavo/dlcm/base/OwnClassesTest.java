/*
 * Checks three app classes under Robolectric: the tab adapter that swaps fragments as RadioGroup
 * buttons are checked, the sort screen that reorders compose blocks by dragging and returns them
 * in its result intent, and the MD5 helper. Each test builds its own views or activity and drives
 * it through ordinary view calls. Where fragment transactions are involved, the test idles the
 * main looper before asserting on fragment state, result extras or the digest.
 */
package com.telsavo.dlcm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.DigestMD5;
import com.telsavo.dlcm.view.release.modle.ComposeBean;
import com.telsavo.dlcm.view.release.ui.SortActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OwnClassesTest extends AppTestBase {

    @Test
    public void tabAdapterShowsTheFragmentOfTheCheckedButtonUnderItsTag() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < 3; i++) {
            RadioButton button = new RadioButton(activity);
            // Each button gets a generated id, because RadioGroup reports a check by button id.
            // The container also gets an id, because the adapter is given it by id.
            button.setId(View.generateViewId());
            group.addView(button);
        }
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        root.addView(group);
        root.addView(container);
        activity.setContentView(root);
        List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        int[] reported = {-1};
        // Tab 0 is shown first. The listener stores the index the adapter reports, starting from
        // -1 so that a missing callback fails the later check.
        new FragmentTabAdapter(activity, fragments, Arrays.asList("a", "b", "c"), container.getId(), group, 0)
                .setOnRgsExtraCheckedChangedListener((rg, checkedId, index) -> reported[0] = index);
        // Fragment transactions commit on the main looper, so it is idled before isAdded and
        // isHidden are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.get(0).isAdded() && !fragments.get(0).isHidden());

        ((RadioButton) group.getChildAt(2)).setChecked(true);
        // Checking the third button is what drives the adapter. After the looper runs, fragment 2
        // is shown under its tag "c" and fragment 0 is only hidden, not removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reported[0]);
        assertTrue(fragments.get(2).isAdded() && !fragments.get(2).isHidden());
        assertTrue(fragments.get(0).isHidden());
        assertEquals(fragments.get(2), activity.getSupportFragmentManager().findFragmentByTag("c"));
    }

    @Test
    public void draggingARowReordersTheListTheSortScreenReturns() {
        // These three blocks are in this order before the drag. Their texts are compared after the
        // sort screen hands them back.
        ArrayList<ComposeBean> blocks = new ArrayList<>();
        for (String text : new String[]{"一", "二", "三"}) {
            ComposeBean bean = new ComposeBean();
            bean.setContentType("0");
            bean.setCpText(text);
            blocks.add(bean);
        }
        SortActivity sort = Robolectric.buildActivity(SortActivity.class,
                new Intent().putExtra("sort", blocks)).setup().get();
        ListView list = sort.findViewById(R.id.sort_listView);
        // The long press on row 0 starts the drag. The move and up events land one pixel inside
        // row 2, so the row is dropped at position 2 and [一, 二, 三] becomes [二, 三, 一].
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        View last = list.getChildAt(2);
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, last.getLeft() + 1, last.getTop() + 1, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, last.getLeft() + 1, last.getTop() + 1, 0));
        // The title bar's left button ends the screen, and the reordered list goes back as the
        // "sort" extra of the result intent.
        sort.findViewById(R.id.title_layout_left).performClick();

        List<?> result = (List<?>) shadowOf(sort).getResultIntent().getSerializableExtra("sort");
        List<String> texts = new ArrayList<>();
        for (Object bean : result) {
            texts.add(((ComposeBean) bean).getCpText());
        }
        assertEquals(Arrays.asList("二", "三", "一"), texts);
    }

    @Test
    public void passwordIsSentAsLowercaseMd5Hex() {
        // The digest must come back as 32 lowercase hex characters for this fixed input.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", DigestMD5.md5("123456"));
    }
}
