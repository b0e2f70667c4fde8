/*
 * Compound view that inflates a title layout into itself and exposes setters for the title text
 * and the visibility of a bottom line; both constructors run the same inflation, so the child
 * views exist before any setter is called.
 */
package cn.tellanor.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.shafa36.R;

public class TitleItemView extends LinearLayout {

    private Context context;

    private TextView titleView;

    private ImageView bottomLine;

    public TitleItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root layout params in the XML are dropped and
        // addView gives it default ones.
        View view = View.inflate(context, R.layout.layout_title_item, null);
        titleView = view.findViewById(R.id.title_tv);
        bottomLine = view.findViewById(R.id.bottom_line);
        addView(view);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
