// Stand-in for the SimpleSideDrawer library (com.navdrawer.SimpleSideDrawer), which no registry here serves: a
// small side drawer. The drawer layout is inflated into the activity's content frame (android.R.id.content) as a
// hidden panel at the left or right edge, over the content, so the activity's own findViewById reaches the
// drawer's views as soon as the layout is set. Toggling shows or hides the panel. Only the members the app calls
// are written.
package com.navdrawer;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer {

    // Part of the screen width the open drawer covers.
    private static final float PANEL_WIDTH_FRACTION = 0.8f;
    // Keeps the panel above content children that have an elevation of their own.
    private static final float PANEL_ELEVATION_DP = 16f;

    private final Activity activity;
    private ViewGroup leftPanel;
    private ViewGroup rightPanel;

    public SimpleSideDrawer(Activity activity) {
        this.activity = activity;
    }

    /** Puts the layout in a hidden panel at the left edge and returns that panel. */
    public ViewGroup setLeftBehindContentView(int layoutResId) {
        leftPanel = addPanel(layoutResId, Gravity.LEFT);
        return leftPanel;
    }

    /** Puts the layout in a hidden panel at the right edge and returns that panel. */
    public ViewGroup setRightBehindContentView(int layoutResId) {
        rightPanel = addPanel(layoutResId, Gravity.RIGHT);
        return rightPanel;
    }

    public void toggleLeftDrawer() {
        toggle(leftPanel);
    }

    public void toggleRightDrawer() {
        toggle(rightPanel);
    }

    public void closeLeftSide() {
        close(leftPanel);
    }

    public void closeRightSide() {
        close(rightPanel);
    }

    /** True when neither side is open. */
    public boolean isClosed() {
        return !isOpen(leftPanel) && !isOpen(rightPanel);
    }

    private ViewGroup addPanel(int layoutResId, int gravity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout panel = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(layoutResId, panel, true);
        panel.setBackgroundColor(backgroundColor());
        // Touches on the open panel stay there instead of reaching the content behind it.
        panel.setClickable(true);
        panel.setElevation(PANEL_ELEVATION_DP * activity.getResources().getDisplayMetrics().density);
        panel.setVisibility(View.GONE);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * PANEL_WIDTH_FRACTION);
        content.addView(panel, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return panel;
    }

    // The theme's window background colour, so the content does not show through the panel.
    private int backgroundColor() {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.WHITE;
    }

    private static void toggle(ViewGroup panel) {
        if (panel != null) {
            panel.setVisibility(isOpen(panel) ? View.GONE : View.VISIBLE);
        }
    }

    private static void close(ViewGroup panel) {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    private static boolean isOpen(ViewGroup panel) {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }
}
