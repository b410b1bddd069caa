/*
 * Calls MotionEvent, SurfaceView, Activity and ListView methods through reflection so the code
 * still runs where a method is absent. The static block looks up each method once, when the class
 * loads, and stores null for any that is missing. Each wrapper checks its stored method and
 * invokes it. When the method is missing or the call throws, it quietly falls back: 0 for
 * coordinates, 1 for pointer count, and no action for the void calls.
 */
package com.aldezo.Utility;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.ListView;

import java.lang.reflect.Method;

public class CompatibleUtility {
    private static Method getX;
    private static Method getY;
    private static Method setZOrderOnTop;
    private static Method getPointerCount;
    private static Method overridePendingTransition;
    private static Method smoothScrollToPositionFromTop;

    static {
        // A failed lookup leaves the field null, which the matching wrapper below treats as
        // unsupported.
        try {
            getX = MotionEvent.class.getMethod("getX", new Class<?>[] { int.class });
        } catch (NoSuchMethodException e) {
            getX = null;
        }
        try {
            getY = MotionEvent.class.getMethod("getY", new Class<?>[] { int.class });
        } catch (NoSuchMethodException e) {
            getY = null;
        }
        try {
            setZOrderOnTop = SurfaceView.class.getMethod("setZOrderOnTop", new Class<?>[] { boolean.class });
        } catch (NoSuchMethodException e) {
            setZOrderOnTop = null;
        }
        try {
            getPointerCount = MotionEvent.class.getMethod("getPointerCount", new Class<?>[] { });
        } catch (NoSuchMethodException e) {
            getPointerCount = null;
        }
        try {
            overridePendingTransition = Activity.class.getMethod(
                    "overridePendingTransition", new Class<?>[] { int.class, int.class });
        } catch (NoSuchMethodException e) {
            overridePendingTransition = null;
        }
        try {
            smoothScrollToPositionFromTop = ListView.class
                    .getMethod("smoothScrollToPositionFromTop", new Class<?>[] {
                            int.class, int.class });
        } catch (NoSuchMethodException e) {
            smoothScrollToPositionFromTop = null;
        }
    }

    /**
     * Returns the pointer's x, or 0 when the method is missing or the call throws, for example for
     * an out-of-range pointer index.
     */
    public static float getX(MotionEvent event, int pointerIndex) {
        float flt = 0;
        if (getX != null) {
            try {
                // invoke returns the float boxed, so it is unboxed through Float; a null event
                // makes invoke throw, and the caught exception leaves 0.
                flt = (Float) getX.invoke(event, pointerIndex);
            } catch (Exception e) {
            }
        }
        
        return flt;
    }
    
    public static float getY(MotionEvent event, int pointerIndex) {
        float flt = 0;
        if (getY != null) {
            try {
                flt = (Float) getY.invoke(event, pointerIndex);
            } catch (Exception e) {
            }
        }
        
        return flt;
    }
    
    public static void setZOrderOnTop(SurfaceView view, boolean bTop) {
        if (setZOrderOnTop != null) {
            try {
                setZOrderOnTop.invoke(view, bTop);
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Defaults to 1, so without multi-touch support every event counts as a single pointer.
     */
    public static int getPointerCount(MotionEvent event) {
        int points = 1;
        if (getPointerCount != null) {
            try {
                points = (Integer) getPointerCount.invoke(event);
            } catch (Exception e) {
            }
        }
        return points;
    }
    
    public static void overridePendingTransition(Activity activity, int animEnter, int animExit) {
        if (overridePendingTransition != null) {
            try {
                overridePendingTransition.invoke(activity, animEnter, animExit);
            } catch (Exception e) {
            }
        }
    }


    /**
     * 延迟500毫秒后平滑滚动到指定位置，不支持时直接定位
     */
    public static void smoothScrollToPositionFromTop(final ListView listView, final int pos, final int topOffset) {
        // Posted to the view's message queue, so the scroll runs on the UI thread 500 ms later,
        // even when the caller is already on it.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (smoothScrollToPositionFromTop != null) {
                    try {
                        smoothScrollToPositionFromTop.invoke(listView, pos, topOffset);
                    } catch (Exception e) {
                    }
                } else {
                    // The fallback jumps straight to the position with no animation and a top
                    // offset of 0 rather than topOffset.
                    listView.setSelectionFromTop(pos, 0);
                }
            }
        }, 500);
    }
}
