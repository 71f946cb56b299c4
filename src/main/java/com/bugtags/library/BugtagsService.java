/*
 * Runs a started, unbound service that owns the floating button controller and drives it from
 * intents whose "start_type" extra names a command. The current invocation event, mEvent, decides
 * what each lifecycle command does. Under event 2 the button is shown and hidden directly; under
 * event 1 a shake detector runs and a shake marks the button as requested; under event 99 the
 * button is pinned and the earlier event is kept to be restored on reset. setEvent changes the
 * event, and resume, pause, lock, unlock and reset then follow it.
 */
package com.bugtags.library;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.fab.FloatingActionController;
import com.bugtags.library.utils.ContextUtils;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.ShakeDetector;

/**
 * Bugtags悬浮菜单的服务
 */
public class BugtagsService extends Service implements ShakeDetector.ShakeListener {
    private final static int EVENT_ILLEGAL = -1;
    private FloatingActionController mFab;
    private ShakeDetector mShakeDetector;
    private SensorManager mSensorManager;
    /**
     * Starts at 0, which matches no branch, so resume, pause, lock, unlock and reset do nothing
     * until setEvent is called.
     */
    private int mEvent;
    /**
     * Event in force before event 99 was set; -1 means none is saved.
     */
    private int mPreviousEvent = EVENT_ILLEGAL;

    public final static String START_TYPE_KEY = "start_type";
    public final static int START_TYPE_URL = 100;
    public final static String URL_KEY = "url";

    public final static int START_TYPE_RESUME = 1;
    public final static int START_TYPE_PAUSE = 2;
    public final static int START_TYPE_RESET = 3;
    public final static int START_TYPE_LOCK = 4;
    public final static int START_TYPE_UNLOCK = 5;
    public final static int START_TYPE_SHOW_PROGRESS = 6;
    public final static int START_TYPE_HIDE_PROGRESS = 7;
    public final static int START_TYPE_SET_INVOCATION = 9;

    public final static String INVOCATION_EVENT_TYPE_KEY = "invocation_event_type";
    public final static String INVOCATION_EVENT_START_TYPE_KEY = "invocation_event_start_type";

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only driven through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFab = new FloatingActionController(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("config: ", newConfig);
        // After rotation or another configuration change, refreshes the context and the button
        // position, and stores the new locale as the language.
        ContextUtils.update(this);
        mFab.refreshPosition();
        if (newConfig.locale != null) {
            BugtagsState.setLanguage(newConfig.locale.toString());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing type reads as 0 and falls to the default case, so the intent does nothing.
            // A URL command sets the button's avatar image and then also reaches the switch, where
            // 100 matches nothing.
            int type = intent.getIntExtra(START_TYPE_KEY, 0);
            Logger.debug("onStartCommand type is: " + type);
            if (type == START_TYPE_URL) {
                if (intent.getStringExtra(URL_KEY) != null) {
                    mFab.setAvatarUrl(intent.getStringExtra(URL_KEY));
                }
            }
            // Returns early so the new event is not followed by a lifecycle command from the same
            // intent; without the event extra, type 9 falls through to the switch and does
            // nothing.
            if (type == START_TYPE_SET_INVOCATION && intent.hasExtra(INVOCATION_EVENT_TYPE_KEY)) {
                setEvent(intent.getIntExtra(INVOCATION_EVENT_TYPE_KEY, EVENT_ILLEGAL),
                        intent.getBooleanExtra(INVOCATION_EVENT_START_TYPE_KEY, false));
                return START_NOT_STICKY;
            }
            switch (type){
                case START_TYPE_RESUME:
                    onResume();
                    break;
                case START_TYPE_PAUSE:
                    onPause();
                    break;
                case START_TYPE_RESET:
                    onReset();
                    break;
                case START_TYPE_LOCK:
                    onLock();
                    break;
                case START_TYPE_UNLOCK:
                    onUnlock();
                    break;
                case START_TYPE_SHOW_PROGRESS:
                    mFab.setProgressVisible(true);
                    break;
                case START_TYPE_HIDE_PROGRESS:
                    mFab.setProgressVisible(false);
                    break;
                default:
                    break;
            }
        }
        // With START_NOT_STICKY, if the system kills the service it is not restarted until another
        // intent starts it.
        return START_NOT_STICKY;
    }

    private void onReset() {
        // Under event 2 the button is reset unconditionally, under 1 only if a shake requested it,
        // and under 99 only if it is pinned; onLock and onUnlock use the same three-way choice
        // with suspend and resume.
        if (mEvent == 2) {
            mFab.reset();
        } else if (mEvent == 1) {
            if (mFab.isShowRequested()) {
                mFab.reset();
            }
        }else if (mEvent == 99) {
            if(mFab.isPinned()){
                mFab.reset();
            }
            // Leaving event 99 restores the saved event. For example, setEvent(99) while mEvent
            // was 1 saves 1; a later reset calls setEvent(1, false), which restarts the shake
            // detector, and then clears the saved value.
            if(mPreviousEvent != EVENT_ILLEGAL){
                setEvent(mPreviousEvent,false);
                mPreviousEvent = EVENT_ILLEGAL;
            }
        }
    }

    private void onLock() {
        if (mEvent == 2) {
            mFab.suspend();
        } else if (mEvent == 1) {
            if (mFab.isShowRequested()) {
                mFab.suspend();
            }
        }else if (mEvent == 99) {
            if (mFab.isPinned()) {
                mFab.suspend();
            }
        }
    }

    private void onUnlock() {
        if (mEvent == 2) {
            mFab.resume();
        } else if (mEvent == 1) {
            if (mFab.isShowRequested()) {
                mFab.resume();
            }
        }else if (mEvent == 99) {
            if (mFab.isPinned()) {
                mFab.resume();
            }
        }
    }

    private void onResume() {
        if (mEvent == 2) {
            if (mFab != null) {
                if (mFab.isPermissionRequested()) {
                    mFab.reinitialize();
                }
                mFab.show();
            }
        } else if (mEvent == 1) {
            // The sensor manager and detector are made once and reused, since onPause only stops
            // the detector.
            if (mShakeDetector == null) {
                mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
                mShakeDetector = new ShakeDetector(this);
            }
            mShakeDetector.start(mSensorManager);
            // Under event 1 the button appears on resume only once the menu is confirmed.
            if (mFab != null && mFab.isMenuConfirm()) {
                mFab.show();
            }
        } else if (mEvent == 99) {
            if (mFab != null) {
                if (mFab.isPermissionRequested()) {
                    mFab.reinitialize();
                }
                if (mFab != null && mFab.isMenuConfirm()) {
                    mFab.show();
                }
            }
        }
    }

    private void onPause() {
        if (mEvent == 2) {
            if (mFab != null) {
                mFab.hide();
            }
        } else if (mEvent == 1) {
            if (mShakeDetector != null) {
                mShakeDetector.stop();
            }
            if (mFab != null) {
                mFab.hide();
            }
        } else if (mEvent == 99) {
            if (mFab != null) {
                mFab.hide();
            }
        }
    }

    /**
     * Hides the button and stops shake detection first, so nothing from the old event keeps
     * running. When isTypeModify is false, onResume then applies the new event at once; when true,
     * the new event takes effect only on the next resume command.
     */
    public void setEvent(int event,boolean isTypeModify) {
        Logger.debug("setEvent :" +event + " fromStart:" + isTypeModify );
        int oldEvent = mEvent;
        mEvent = event;
        if (mFab != null) {
            mFab.hide();
        }
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }

        //mShakeDetector初始化需要onResume
        if(!isTypeModify){
            onResume();
        }

        // The event being replaced is saved for onReset, and the pinned flag then lets reset, lock
        // and unlock act on the button.
        if (event == 99) {
            mPreviousEvent = oldEvent;
            if (mFab != null) {
                mFab.setPinned(true);
            }
        }
    }

    @Override
    public void hearShake() {
        // Called by the shake detector. It only marks the button as requested, and under event 1
        // reset, lock and unlock consult this flag.
        mFab.setShowRequested(true);
    }
}
