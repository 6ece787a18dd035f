package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for the floating action menu library (com.github.clans:fab), whose served builds keep
 * FloatingActionButton.getLabelView() package-private. A column of the buttons from the layout,
 * shown and hidden by a menu button of its own.
 */
public class FloatingActionMenu extends LinearLayout {

    private final Button mMenuButton;
    private boolean mOpened;
    private boolean mClosedOnTouchOutside;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.END);
        mMenuButton = new Button(context);
        mMenuButton.setText("菜单");
        mMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showButtons(!mOpened);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showButtons(false);
    }

    public void setClosedOnTouchOutside(boolean close) {
        mClosedOnTouchOutside = close;
    }

    public void close(boolean animate) {
        showButtons(false);
    }

    private void showButtons(boolean show) {
        mOpened = show;
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * The menu fills the screen; a touch that no button takes lands here. While closed it passes
     * on to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOpened && mClosedOnTouchOutside) {
            close(true);
            return true;
        }
        return false;
    }
}
