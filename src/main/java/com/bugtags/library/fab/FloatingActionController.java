/*
 * Runs a floating overlay button with a sliding menu and a full-screen backdrop, each in its own
 * TYPE_PHONE window added through the WindowManager. The constructor loads sizes, creates the
 * backdrop, the menu and the button in that order, and then places the menu beside the button.
 * Visibility depends on several flags: suspended freezes show and hide, shown records the last
 * request, menuOpen decides whether the backdrop and menu come back, and showRequested or pinned
 * mark a session that hideIfIdle ends. The menu has a report mode and a publish mode. Every window
 * call goes through runSafely, which may open the overlay-permission screen when a call fails.
 */
package com.bugtags.library.fab;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.R;
import com.bugtags.library.biz.AppConfig;
import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.issue.log.ActivityTracker;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.ui.rounded.CircleImageView;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.PermissionUtils;
import com.bugtags.library.utils.PreferenceUtils;
import com.bugtags.library.utils.TagRegistry;
import com.bugtags.library.vender.nineoldandroids.animation.ObjectAnimator;

public class FloatingActionController {

    /**
     * Set on all three views and registered with TagRegistry in the constructor.
     */
    private static final String FAB_VIEW_TAG = "X-COM-BUGTAGS-FAB-VIEW-TAG";
    /**
     * Preference keys under which savePosition stores the button window's x and y.
     */
    private static final String BUTTON_X = "x-com.bugtags.library-button_pos_x";
    private static final String BUTTON_Y = "x-com.bugtags.library-button_pos_y";
    /**
     * The side values also serve as FabMenuLayout expand directions through
     * setExpandDir(dockSide), so a button docked right (1) expands its menu to the left.
     */
    private static final int SIDE_LEFT = 0;
    private static final int SIDE_RIGHT = 1;
    private static final int MENU_REPORT = 0;
    private static final int MENU_PUBLISH = 1;

    private BugtagsService service;
    RelativeLayout fabView;
    private ImageView fabButton;
    FabMenuLayout menuLayout;
    private ProgressBar progressBar;
    /**
     * Limits for the button window position, set by computeBounds. minX is negative, so a
     * left-docked button hangs actionOffset pixels past the screen edge, and maxX lets it overhang
     * the right edge by the same amount.
     */
    int minX, maxX;
    private int minY, maxY;
    // Drag state shared with the touch listener
    int touchStartX;
    int touchStartY;
    int startParamX;
    int startParamY;
    long lastTime;
    private Handler handler;
    private boolean showRequested;
    private boolean pinned;
    private boolean shown;
    private boolean suspended;
    WindowManager windowManager;
    View backgroundView;
    private Point screenSize = new Point();
    /**
     * Static but assigned in every constructor, so all instances share the latest controller's
     * values.
     */
    private static int actionSize;
    private static int menuItemSize;
    private static int actionOffset;
    private static int leftEdgeX;
    int dockSide;
    boolean snapping;
    boolean menuOpen;
    private String avatarUrl;
    private boolean permissionRequested = false;
    /**
     * Holds MENU_REPORT or MENU_PUBLISH; several click handlers call hideIfIdle only in report
     * mode.
     */
    private int menuState;

    public FloatingActionController(BugtagsService service) {
        this.service = service;
        handler = new Handler();
        actionSize = this.service.getResources().getDimensionPixelSize(R.dimen.btg_fab_action_size);
        menuItemSize = this.service.getResources().getDimensionPixelSize(R.dimen.btg_fab_menu_item_size);
        actionOffset = this.service.getResources().getDimensionPixelOffset(R.dimen.btg_fab_action_offset);
        // leftEdgeX must be set before initViews, because computeBounds and updateMenuLayout read
        // it.
        leftEdgeX = -actionOffset;
        initViews();
        TagRegistry.register(FAB_VIEW_TAG);
    }

    /**
     * Stores the flag, then shows the button and opens the menu whatever value was passed.
     */
    public void setShowRequested(boolean showRequested) {
        this.showRequested = showRequested;
        show();
        expandMenu();
    }

    public boolean isShowRequested() {
        return this.showRequested;
    }

    /**
     * Stores the flag and starts the publish flow; onPublishClick returns at once if already in
     * publish mode.
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        onPublishClick();
    }

    public boolean isPinned() {
        return this.pinned;
    }

    /**
     * hide() clears shown, so the earlier value is restored afterwards for resume to act on.
     * suspended is set last because hide does nothing while suspended.
     */
    public void suspend() {
        if (!suspended) {
            boolean wasShown = shown;
            hide();
            shown = wasShown;
            suspended = true;
        }
    }

    /**
     * suspended is cleared first because show and hide ignore calls while it is set.
     */
    public void resume() {
        if (suspended) {
            suspended = false;
            if (shown) {
                show();
            } else {
                hide();
            }
        }
    }

    /**
     * The backdrop and menu reappear only if the menu was open.
     */
    public void show() {
        if (!suspended) {
            fabView.setVisibility(View.VISIBLE);
            if (menuOpen) {
                backgroundView.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.VISIBLE);
            }
            shown = true;
        }
    }

    public void hide() {
        if (!suspended) {
            fabView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            shown = false;
        }
    }

    public void reset() {
        if (!suspended) {
            setupReportMenu();
            collapseMenu();
            hideIfIdle();
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides with INVISIBLE rather than GONE and leaves shown unchanged. It acts only when a show
     * was requested or the button was pinned, and it clears both flags.
     */
    private void hideIfIdle() {
        if (showRequested || pinned) {
            fabView.setVisibility(View.INVISIBLE);
            showRequested = false;
            pinned = false;
        }
    }

    private void toggleMenu() {
        if (!menuOpen) {
            expandMenu();
        } else {
            collapseMenu();
        }
    }

    /**
     * Clearing all handler callbacks cancels a pending HideMenuTask from an earlier collapse,
     * which would otherwise hide the menu just after it reopens. The button turns to 45 degrees
     * when docked left and to -135 when docked right.
     */
    private void expandMenu() {
        if (!menuOpen) {
            backgroundView.setVisibility(View.VISIBLE);
            handler.removeCallbacksAndMessages(null);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.expand();
            float r = (dockSide == SIDE_LEFT) ? 45 : -135;
            ObjectAnimator.ofFloat(fabButton, "rotation", r).a(300).a();
            menuOpen = true;
        }
    }

    /**
     * The menu window stays visible until HideMenuTask runs 200 ms later, while collapse() moves
     * the items back. Older pending callbacks are removed first, so only this hide is queued.
     */
    private void collapseMenu() {
        if (menuOpen) {
            backgroundView.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new HideMenuTask(this), 200);
            menuLayout.collapse();
            ObjectAnimator.ofFloat(fabButton, "rotation", 0).a(100).a();
            menuOpen = false;
        }
    }

    /**
     * Taps are ignored while snapping is set, so a tap cannot toggle the menu during the edge
     * animation.
     */
    void onFabClick() {
        if (!snapping) {
            toggleMenu();
            ActivityTracker.getInstance().onViewClicked(fabView);
        }
    }

    /**
     * Item order matters: setAvatarUrl expects the avatar CircleImageView at index 1. With an
     * avatar URL the avatar gets a 10-pixel border and a square thumbnail sized to menuItemSize;
     * without one it shows the default user icon.
     */
    private void setupReportMenu() {
        if (fabButton != null) {
            fabButton.setImageResource(R.drawable.btg_btn_fab);
        }
        menuLayout.clearItems();

        ImageView menu1 = new ImageView(service);
        menu1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menu1.setImageResource(R.drawable.btg_btn_report);
        menu1.setOnClickListener(new MainClickListener(this));
        menu1.setOnLongClickListener(new MainLongClickListener(this));
        ViewGroup.LayoutParams menu1LayoutParams = new ViewGroup.LayoutParams(menuItemSize, menuItemSize);
        menuLayout.addMenuItem(menu1, menu1LayoutParams);

        CircleImageView menu2 = new CircleImageView(service);
        menu2.setBorderColor(0);
        if (TextUtils.isEmpty(avatarUrl)) {
            menu2.setBorderWidth(0);
            menu2.setImageResource(R.drawable.btg_btn_user);
        } else {
            menu2.setBorderWidth(10);
            ImageLoader2.load(menu2, AppConfig.buildSquareThumbnailUrl(avatarUrl, menuItemSize));
        }
        menu2.setOnClickListener(new MenuClickListener(this));
        ViewGroup.LayoutParams menu2LayoutParams = new ViewGroup.LayoutParams(menuItemSize, menuItemSize);
        menuLayout.addMenuItem(menu2, menu2LayoutParams);

        menuState = MENU_REPORT;
    }

    /**
     * Swaps the button icon and replaces the items with a tick and a cross; menuState changes only
     * after both items are added.
     */
    void setupPublishMenu() {
        if (fabButton != null) {
            fabButton.setImageResource(R.drawable.btg_btn_publish);
        }
        menuLayout.clearItems();

        ImageView menu1 = new ImageView(service);
        menu1.setImageResource(R.drawable.btg_btn_tick);
        menu1.setOnClickListener(new ToggleClickListener(this));
        ViewGroup.LayoutParams menu1LayoutParams = new ViewGroup.LayoutParams(menuItemSize, menuItemSize);
        menuLayout.addMenuItem(menu1, menu1LayoutParams);

        ImageView menu2 = new ImageView(service);
        menu2.setImageResource(R.drawable.btg_btn_cross);
        menu2.setOnClickListener(new SecondaryClickListener(this));
        ViewGroup.LayoutParams menu2LayoutParams = new ViewGroup.LayoutParams(menuItemSize, menuItemSize);
        menuLayout.addMenuItem(menu2, menu2LayoutParams);

        menuState = MENU_PUBLISH;
    }

    void onTickClick() {
        collapseMenu();
        service.sendBroadcast(new Intent(BugtagsState.getConfirmAction()));
    }

    void onCrossClick() {
        collapseMenu();
        service.sendBroadcast(new Intent(BugtagsState.getCancelAction()));
    }

    /**
     * Report and user clicks end an idle session only in report mode; in publish mode the button
     * keeps its visibility.
     */
    void onReportClick() {
        collapseMenu();
        service.sendBroadcast(new Intent(BugtagsState.getRestartLogAction()));
        if (menuState == MENU_REPORT) {
            hideIfIdle();
        }
    }

    void onUserClick() {
        collapseMenu();
        service.sendBroadcast(new Intent(BugtagsState.getPortalAction()));
        if (menuState == MENU_REPORT) {
            hideIfIdle();
        }
    }

    /**
     * Returns at once when already in publish mode. When the state is not invoked and there is no
     * access token, it goes to the user portal flow instead. Otherwise it closes the menu, queues
     * DeferredHideRunnable 300 ms out behind the 200 ms HideMenuTask, broadcasts the report action
     * and marks publish mode without rebuilding the items here.
     */
    void onPublishClick() {
        if (menuState == MENU_PUBLISH) {
            return;
        }
        if (!BugtagsState.isInvoked() && TextUtils.isEmpty(BugtagsState.getAccessToken())) {
            onUserClick();
        } else {
            collapseMenu();
            handler.postDelayed(new DeferredHideRunnable(this), 300);
            service.sendBroadcast(new Intent(BugtagsState.getReportAction()));
            menuState = MENU_PUBLISH;
        }
    }

    void onMenuDismiss() {
        collapseMenu();
        if (menuState == MENU_REPORT) {
            hideIfIdle();
        }
    }

    /**
     * Order matters: initScreenSize fills maxX, which is the default x for a button with no saved
     * position, and updateMenuLayout reads both windows' layout params, so it runs after the menu
     * and the button are created.
     */
    private void initViews() {
        initScreenSize();
        initBackgroundView(false);
        initMenuView(false);
        initFabView(false);
        updateMenuLayout();
    }

    /**
     * API 13 and above fill screenSize with getSize, while older versions read width and height
     * separately. computeBounds then derives the limits from the new size.
     */
    private void initScreenSize() {
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            windowManager.getDefaultDisplay().getSize(screenSize);
        } else {
            int w = windowManager.getDefaultDisplay().getWidth();
            int h = windowManager.getDefaultDisplay().getHeight();
            screenSize.set(w, h);
        }
        Logger.info("size: w:" + screenSize.x + " h:" + screenSize.y);
        computeBounds();
    }

    /**
     * Keeps the current window position, recomputes the bounds from the current display size,
     * clamps the button back into them and animates it to its docked edge, then resumes if
     * suspended.
     */
    public void refreshPosition() {
        LayoutParams params = (LayoutParams) fabView.getLayoutParams();
        int ix = params.x;
        int iy = params.y;
        initScreenSize();
        moveTo(ix, iy, params);
        if (dockSide == SIDE_LEFT) {
            int left = fabView.getLeft();
            animateToLeft(left);
        } else {
            int right = fabView.getRight();
            animateToRight(right);
        }
        if (suspended) {
            resume();
        }
    }

    /**
     * With a 1080 x 1920 screen, actionSize 150, offset 30 and a 66-pixel margin: minX = -30, maxX
     * = 960, minY = 66, maxY = 1704. clampPoint uses 0, not minY, as the lower y limit.
     */
    void computeBounds() {
        minX = leftEdgeX;
        maxX = screenSize.x - actionSize + actionOffset;
        minY = getEdgeMargin();
        maxY = screenSize.y - actionSize - getEdgeMargin();
    }

    /**
     * Builds a full-screen, non-focusable backdrop that starts GONE; a tap on its closeTrigger
     * child goes to TertiaryClickListener. With reinitialize false it is built only once.
     */
    private void initBackgroundView(boolean reinitialize) {
        if (reinitialize || backgroundView == null) {
            LayoutInflater layoutInflate = (LayoutInflater) service.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            backgroundView = layoutInflate.inflate(R.layout.btg_view_fab_bg, null);
            backgroundView.setTag(FAB_VIEW_TAG);
            backgroundView.findViewById(R.id.closeTrigger).setOnClickListener(new TertiaryClickListener(this));

            int testType = overlayWindowType();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    testType,
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);

            backgroundView.setVisibility(View.GONE);
            runSafely(new FabViewAdder(this, params));
        }
    }

    /**
     * A saved position is clamped to the current bounds; with nothing saved the button starts at
     * maxX and y 0. Gravity LEFT|TOP makes params.x and params.y offsets from the top-left. The
     * side is chosen by screen half: x 960 on a 1080-wide screen is past 540, so the button docks
     * right.
     */
    private void initFabView(boolean reinitialize) {
        if (reinitialize || fabView == null) {
            LayoutInflater layoutInflate = (LayoutInflater) service.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            fabView = (RelativeLayout) layoutInflate.inflate(R.layout.btg_view_fab_action, null);
            fabView.setTag(FAB_VIEW_TAG);
            fabButton = (ImageView) fabView.findViewById(R.id.fabButton);
            progressBar = (ProgressBar) fabView.findViewById(R.id.progressBar);

            int testType = overlayWindowType();
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    testType,
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);

            fabView.setVisibility(View.GONE);
            fabView.setOnTouchListener(createTouchListener());
            int cachedX = PreferenceUtils.getPreferences(service).getInt(BUTTON_X,
                    maxX);
            int cachedY = PreferenceUtils.getPreferences(service).getInt(BUTTON_Y, 0);
            Point pos = clampPoint(cachedX, cachedY);
            int ix = pos.x;
            int iy = pos.y;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = ix;
            params.y = iy;
            dockSide = ix > (screenSize.x / 2) ? SIDE_RIGHT : SIDE_LEFT;
            runSafely(new AddActionViewTask(this, params));
        }
    }

    /**
     * API 11 and below get LegacyFabMenuLayout. FLAG_NOT_TOUCH_MODAL lets touches outside the menu
     * window reach the windows behind it. The report menu is built after the window is added.
     */
    private void initMenuView(boolean reinitialize) {
        if (reinitialize || menuLayout == null) {
            int testType = overlayWindowType();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                menuLayout = new LegacyFabMenuLayout(service);
            } else {
                menuLayout = new FabMenuLayout(service);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    testType,
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            menuLayout.setTag(FAB_VIEW_TAG);
            menuLayout.setVisibility(View.GONE);
            runSafely(new AddMenuViewTask(this, params));
            setupReportMenu();
        }
    }

    /**
     * All three windows use this TYPE_PHONE type.
     */
    private int overlayWindowType() {
        //noinspection deprecation
        int testType = LayoutParams.TYPE_PHONE;
        return testType;
    }

    /**
     * Any exception from the window call is caught. Only when PermissionUtils reports
     * SYSTEM_ALERT_WINDOW, the device runs API 23 or later and overlays cannot be drawn does it
     * open this package's overlay-permission settings and set permissionRequested. In every other
     * case the failure is dropped.
     */
    private void runSafely(Runnable r) {
        try {
            r.run();
        } catch (Exception e) {
            if (PermissionUtils.hasPermission(service, android.Manifest.permission.SYSTEM_ALERT_WINDOW) &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(service)) {
                Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + service.getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(i);
                permissionRequested = true;
            }
        }
    }

    /**
     * Stores the button window's current x and y, committing each key separately.
     */
    void savePosition() {
        LayoutParams params = (LayoutParams) fabView.getLayoutParams();
        int ix = params.x;
        int iy = params.y;
        PreferenceUtils.getEditor(service).putInt(BUTTON_X, ix).commit();
        PreferenceUtils.getEditor(service).putInt(BUTTON_Y, iy).commit();
        Logger.debug("update cache pos" + ix + ":" + iy);
    }

    /**
     * Before the menu is measured its measured size is 0, so the sizes from measureItems are used.
     * Left docking puts the menu at leftEdgeX, and right docking makes it end actionOffset past
     * the screen's right edge. y centres the menu on the button: iy 400, actionSize 150 and fh 120
     * give 75 + 400 - 60 = 415.
     */
    void updateMenuLayout() {
        LayoutParams buttonParams = (LayoutParams) fabView.getLayoutParams();
        LayoutParams menuParams = (LayoutParams) menuLayout.getLayoutParams();
        int ix = buttonParams.x;
        int iy = buttonParams.y;
        int iw = actionSize;
        int fw = menuLayout.getMeasuredWidth() != 0 ? menuLayout.getMeasuredWidth() : menuLayout.getExpectedWidth();
        int fh = menuLayout.getMeasuredHeight() != 0 ? menuLayout.getMeasuredHeight() : menuLayout.getExpectedHeight();
        int x = dockSide == SIDE_LEFT ? leftEdgeX : screenSize.x - fw + actionOffset;
        int y = iw / 2 + iy - fh / 2;
        Logger.debug("ix : ", ix, " iy:", iy);
        Logger.debug("x : ", x, " y:", y);
        Logger.debug("fw : ", fw, " fh:", fh);
        menuParams.x = x;
        menuParams.y = y;
        menuLayout.setExpandDir(dockSide);
        runSafely(new MenuLayoutUpdater(this, menuParams));
    }

    private View.OnTouchListener createTouchListener() {
        return new FabDragListener(this);
    }

    /**
     * The menu is repositioned after every move so it follows the button.
     */
    void moveTo(int x, int y, LayoutParams params) {
        Point pos = clampPoint(x, y);
        params.x = pos.x;
        params.y = pos.y;
        runSafely(new FabLayoutUpdater(this, params));
        updateMenuLayout();
    }

    /**
     * Keeps x within [minX, maxX] and y within [0, maxY].
     */
    private Point clampPoint(int x, int y) {
        if (x < minX) {
            x = minX;
        } else if (x > maxX) {
            x = maxX;
        }
        if (y < 0) {
            y = 0;
        } else if (y > maxY) {
            y = maxY;
        }
        return new Point(x, y);
    }

    /**
     * Picks the edge by screen half; an ix exactly at the middle goes right.
     */
    void snapToEdge(final int ix, int iy, LayoutParams params) {
        int middle = screenSize.x / 2;
        if (ix < middle) {
            animateToLeft(ix);
        } else {
            animateToRight(ix);
        }
    }

    /**
     * total is the distance left to minX, so ix 300 with minX -30 gives 330. 500 and 5 are passed
     * as duration and interval, and snapping makes onFabClick ignore taps.
     */
    private void animateToLeft(final int ix) {
        snapping = true;
        final int duration = 500;
        final int interval = 5;
        final int total = ix - minX;
        new ExpandAnimationTimer(this, duration, interval, total).start();
    }

    /**
     * Mirrors animateToLeft toward maxX: ix 700 with maxX 960 gives a total of 260.
     */
    private void animateToRight(int ix) {
        snapping = true;
        final int duration = 500;
        final int interval = 5;
        final int total = maxX - ix;
        new CollapseAnimationTimer(this, duration, interval, total).start();
    }

    void updateWindowLayout(LayoutParams params) {
        runSafely(new FabLayoutRefresher(this, params));
    }

    /**
     * Damped cosine amplitude * e^(-0.055x) * cos(0.08x): x 0 returns the amplitude, and at x 20
     * the result is about -0.0097 times it.
     */
    double dampedOscillation(long x, long amplitude) {
        double dampingFactor = 0.055d;
        double wavelengthFactor = 0.08d;
        return amplitude * Math.exp(-dampingFactor * x) * Math.cos(wavelengthFactor * x);
    }

    /**
     * Converts 25 dp to pixels, rounded up: a density of 2.625 gives 65.625, so 66.
     */
    private int getEdgeMargin() {
        return (int) Math.ceil(25.0f * service.getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Updates the avatar item in place only in report mode, relying on setupReportMenu putting the
     * CircleImageView at index 1. In publish mode the URL is only stored, and setupReportMenu uses
     * it later.
     */
    public void setAvatarUrl(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
        if (!TextUtils.isEmpty(this.avatarUrl)) {
            if (menuState == MENU_REPORT && menuLayout != null) {
                CircleImageView menu2 = (CircleImageView) menuLayout.getItem(1);
                if (menu2 != null) {
                    menu2.setBorderWidth(10);
                    ImageLoader2.load(menu2, AppConfig.buildSquareThumbnailUrl(this.avatarUrl, menuItemSize));
                }
            }
        } else {
            if (menuState == MENU_REPORT && menuLayout != null) {
                CircleImageView menu2 = (CircleImageView) menuLayout.getItem(1);
                if (menu2 != null) {
                    menu2.setBorderWidth(0);
                    menu2.setImageResource(R.drawable.btg_btn_user);
                }
            }
        }
    }

    /**
     * Clears permissionRequested, builds all three views and windows again in the startup order,
     * then repositions the menu.
     */
    public void reinitialize() {
        permissionRequested = false;
        initBackgroundView(true);
        initMenuView(true);
        initFabView(true);
        updateMenuLayout();
    }

    public boolean isPermissionRequested() {
        return permissionRequested;
    }

    public int getMenuState() {
        return menuState;
    }

    /**
     * True in publish mode, as set by setupPublishMenu or onPublishClick.
     */
    public boolean isMenuConfirm() {
        return getMenuState() == MENU_PUBLISH;
    }
}
