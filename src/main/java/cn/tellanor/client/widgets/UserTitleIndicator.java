/*
 * Builds one TitleItemView per adapter page from the ViewPager's page titles and keeps the
 * underline on the item of the current page. Clicking an item switches the pager, and the pager's
 * page-selected callback moves the underline and, when the bar holds focus, moves focus as well.
 * setViewPager needs a pager that already has its adapter.
 */
package cn.tellanor.client.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 用户页的标题栏：每页一个标题，当前页的标题下显示横线
 */
public class UserTitleIndicator extends LinearLayout {

    public UserTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        // Clears earlier items, so calling setViewPager again does not stack duplicate titles.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TitleItemView item = new TitleItemView(getContext());
            // String.valueOf turns a null page title into the text "null".
            item.setTitle(String.valueOf(adapter.getPageTitle(i)));
            item.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(item);
        }
        // Marks the starting page directly, because the page-change listener only reports later
        // selections.
        select(pager.getCurrentItem());
        // setOnPageChangeListener replaces any listener the pager already had rather than adding a
        // second one.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int page) {
        // 标题有焦点时焦点跟到当前页的标题，确认键作用于显示的这一页
        if (hasFocus()) {
            getChildAt(page).requestFocus();
        }
        // Child index equals page index because the items were added in page order; every item
        // other than the selected one gets INVISIBLE, so the row keeps its spacing.
        for (int i = 0; i < getChildCount(); i++) {
            ((TitleItemView) getChildAt(i)).setBottomLineVisibility(i == page ? VISIBLE : INVISIBLE);
        }
    }
}
