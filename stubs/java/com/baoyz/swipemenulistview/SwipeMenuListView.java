// Stand-in for SwipeMenuListView: a ListView whose rows open a menu from the creator when swiped
// left (or through openMenu(position)). The menu shows one view per item at the row's right end;
// a click on item index calls the OnMenuItemClickListener with the row's position, and a false
// answer closes the menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private PopupWindow openMenu;
    private float downX;
    private float downY;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** Opens the swipe menu of the row at position; returns the menu view, child i = item i. */
    public LinearLayout openMenu(final int position) {
        closeMenu();
        final SwipeMenu menu = new SwipeMenu(getContext());
        // The creator fills a new menu on every open here, while the library asks it once when a
        // row's view is made and keeps that menu with the row.
        menuCreator.create(menu);
        LinearLayout menuView = new LinearLayout(getContext());
        int width = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            ImageView itemView = new ImageView(getContext());
            itemView.setBackground(item.getBackground());
            itemView.setImageResource(item.getIcon());
            itemView.setScaleType(ImageView.ScaleType.CENTER);
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                        closeMenu();
                    }
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            width += item.getWidth();
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View anchor = row != null ? row : this;
        openMenu = new PopupWindow(menuView, width, anchor.getHeight());
        openMenu.setOutsideTouchable(true);
        openMenu.showAsDropDown(anchor, anchor.getWidth() - width, -anchor.getHeight());
        return menuView;
    }

    public void closeMenu() {
        if (openMenu != null) {
            openMenu.dismiss();
            openMenu = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = downX - ev.getX();
                int position = pointToPosition((int) downX, (int) downY);
                if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY)
                        && position != INVALID_POSITION && menuCreator != null) {
                    openMenu(position);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
