/*
 * Puts four tiny, transparent, non-focusable helper views into the content root of each resumed
 * activity, so that an external tool can find them by content description or tag. Tapping one
 * reports a scroll offset as its text, tapping another starts a keyboard thread, one carries fixed
 * version text, and changing the text of the last runs a scroll command. initialize registers
 * lifecycle callbacks once: onActivityResumed sets the shared locked flag and adds the views, and
 * onActivityPaused clears the list, unlocks, then removes the views by tag. While locked is set,
 * each HelperView puts itself back after being detached, so the pause path must unlock before it
 * removes the views.
 */
package app.behavior;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class AppiumHelper {

    /**
     * Holds the HelperView wrappers added since the last pause; resetViews empties it.
     */
    private static ArrayList<HelperView> helperViews = new ArrayList<>();

    /**
     * Non-null once initialize has registered the callbacks, and used as the guard that makes
     * later initialize calls return early.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    /**
     * True between an activity resume and the next pause; HelperView.onViewDetachedFromWindow
     * reads it to decide whether a detached helper view is added back.
     */
    private static boolean locked = false;

    /**
     * Being one static instance lets removeOnAttachStateChangeListener find it by identity before
     * it is added again.
     */
    private static final View.OnAttachStateChangeListener rootAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            Log.d("EyesAppiumHelper", "Attaching view group container: " + view);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            Log.d("EyesAppiumHelper", "Detaching view group container: " + view);
        }
    };

    /**
     * Builds the four helper views on the calling thread, which is the resume callback, and adds
     * each to the content root through the HelperView constructor, which also starts watching its
     * attach state. Each view is 1x1 pixel with transparent text and background and is not
     * focusable, so it stays out of sight and out of focus order.
     */
    private static void addHelperViews(final Activity activity) {

        final ViewGroup root = getContentRoot(activity);

        final TextView offsetView = new TextView(root.getContext());

        offsetView.setContentDescription("EyesAppiumHelper");
        offsetView.setHeight(1);
        offsetView.setWidth(1);
        offsetView.setTextColor(Color.TRANSPARENT);
        offsetView.setBackgroundColor(Color.TRANSPARENT);
        // setScreenReaderFocusable exists only from API 28, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 28){
            offsetView.setScreenReaderFocusable(false);
        }
        offsetView.setFocusable(false);
        offsetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("EyesAppiumHelper", "SDK pressed EyesAppiumHelper to trigger execute command field");
                try {
                    // Blocks the UI thread on the future from ScrollOffsetCalculator. The result
                    // is a semicolon-separated string and only its first field is parsed, so
                    // "1450;3" puts 1450 into the view's text.
                    int offset = Integer.parseInt(ScrollOffsetCalculator.getInstance().getScrollableOffset(activity,null, -1L).get().split(";")[0]);
                    offsetView.setText(String.valueOf(offset));
                } catch (InterruptedException |  ExecutionException e) {
                    // An interrupted or failed calculation leaves the view's text unchanged.
                    return;
                }
            }
        });

        final EditText editText = new EditText(root.getContext());
        editText.setContentDescription("EyesAppiumHelperEDT");
        editText.setHeight(1);
        editText.setWidth(1);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setFocusable(false);
        if (Build.VERSION.SDK_INT >= 28){
            editText.setScreenReaderFocusable(false);
        }
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("EyesAppiumHelper", "SDK pressed EyesAppiumHelperEDT to trigger execute of command field");
                // The keyboard work runs on its own thread, given the activity and this EditText,
                // so the click handler returns at once.
                KeyboardShowThread changeProperties  = new KeyboardShowThread(activity, editText);
                changeProperties.start();
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.
                WRAP_CONTENT, Gravity.START);
        // removeHelperViews finds the views by these tags, so each tag must match the string used
        // there.
        offsetView.setTag("OFFSET_VIEW_TAG");
        helperViews.add(new HelperView(root, offsetView, params));

        params.leftMargin = 1;
        editText.setTag("EDT_VIEW_TAG");
        helperViews.add(new HelperView(root, editText, params));

        TextView verView = new TextView(root.getContext());
        verView.setContentDescription("EyesAppiumHelper_Version");
        verView.setHeight(1);
        verView.setWidth(1);
        verView.setTextColor(Color.TRANSPARENT);
        verView.setBackgroundColor(Color.TRANSPARENT);
        verView.setClickable(false);
        verView.setFocusable(false);
        if (Build.VERSION.SDK_INT >= 28){
            verView.setScreenReaderFocusable(false);
        }
        verView.setText("1.9.3");

        verView.setTag("VERSION_VIEW_TAG");

        params.leftMargin = 2;
        helperViews.add(new HelperView(root, verView, params));

        final EditText actionView = new EditText(root.getContext());
        actionView.setContentDescription("EyesAppiumHelper_Action");
        actionView.setHeight(1);
        actionView.setWidth(1);
        actionView.setTextColor(Color.TRANSPARENT);
        actionView.setBackgroundColor(Color.TRANSPARENT);
        actionView.setFocusable(false);
        if (Build.VERSION.SDK_INT >= 28){
            actionView.setScreenReaderFocusable(false);
        }
        // Only afterTextChanged acts: every text change, clearing included, runs a command with
        // the new text length, so setting five characters passes 5 and clearing passes 0.
        actionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                Log.d("EyesAppiumHelper", "SDK changed editText property of EyesAppiumHelper_Action");
                ScrollCommandExecutor.getInstance().runCommand(activity, actionView, root, text.length());
            }
        });

        params.leftMargin = 3;
        actionView.setTag("ACTION_VIEW_TAG");
        helperViews.add(new HelperView(root, actionView, params));
    }

    /**
     * A null application throws an unchecked wrapper around HelperException. If callbacks are
     * already registered, the method returns without doing anything, so repeated calls register
     * only once. It is synchronized so that two concurrent first calls cannot both register.
     */
    public static synchronized void initialize(Application application) {
        if (application == null) {
            throw new RuntimeException(new HelperException("The Application reference must not be NULL"));
        }
        if (lifecycleCallbacks != null) {
            return;
        }

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pausing removes the helper views; resetViews unlocks first, so the views are not
                // added back.
                resetViews(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume adds a fresh set of helper views to the activity's content root.
                attachViews(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        Log.v("EyesAppiumHelper", "EyesAppiumHelper ver:1.9.3 for AndroidX initialized");
    }

    /**
     * Sets locked before adding the views, so any helper view detached between now and the next
     * pause is added back.
     */
    private static synchronized void attachViews(final Activity activity) {
        locked = true;
        final ViewGroup root = getContentRoot(activity);
        // This listener only logs, and it is registered at most once per root.
        root.removeOnAttachStateChangeListener(rootAttachListener);
        root.addOnAttachStateChangeListener(rootAttachListener);
        addHelperViews(activity);
    }

    /**
     * Looks up each of the four tags under the content root and removes the view it finds; a
     * missing tag is skipped. Only the first view found for each tag is removed.
     */
    private static void removeHelperViews(final Activity activity) {
        final ViewGroup root = getContentRoot(activity);
        View view = root.findViewWithTag("OFFSET_VIEW_TAG");
        if (view != null) {
            root.removeView(view);
        }
        view = root.findViewWithTag("EDT_VIEW_TAG");
        if (view != null) {
            root.removeView(view);
        }
        view = root.findViewWithTag("VERSION_VIEW_TAG");
        if (view != null) {
            root.removeView(view);
        }
        view = root.findViewWithTag("ACTION_VIEW_TAG");
        if (view != null) {
            root.removeView(view);
        }
    }

    /**
     * Posts the runnable to the activity's UI thread and blocks the calling thread until it has
     * run. When called on the UI thread, runOnUiThread runs the runnable at once, so set happens
     * before get and get returns immediately. If the runnable throws, set is never reached and the
     * caller keeps waiting.
     */
    public static void runOnUiThreadBlocking(final Runnable runnable, final Activity activity) {
        final BlockingResult result = new BlockingResult("runOnUiThread");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                result.set(null);
            }
        });
        result.get();
    }

    /**
     * Order matters: locked is cleared before the views are removed, so their detach callbacks
     * record the detach instead of posting a re-add.
     */
    private static synchronized void resetViews(Activity activity) {
        helperViews.clear();
        locked = false;
        removeHelperViews(activity);
    }

    /**
     * Returns the android.R.id.content container, which is the parent of the layout given to
     * setContentView.
     */
    private static ViewGroup getContentRoot(final Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Wraps one helper view: the constructor adds the view to the container and listens to the
     * view's own attach state. The attached flag only changes the log wording between a first
     * attach and a reattach.
     */
    private static class HelperView implements View.OnAttachStateChangeListener {
        final ViewGroup container;

        final View view;

        final ViewGroup.LayoutParams layoutParams;

        boolean attached;

        public HelperView(ViewGroup viewgroup, View view, ViewGroup.LayoutParams layoutparams) {
            attached = false;
            container = viewgroup;
            this.view = view;
            layoutParams = layoutparams;
            // The listener is registered before addView, so an attach caused by adding the view to
            // an already attached root is reported.
            view.addOnAttachStateChangeListener(this);
            viewgroup.addView(view, layoutparams);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            if (attached) {
                Log.v("EyesAppiumHelper", "Reattaching appium helper view to root layout: " + this.view.getContentDescription());
            } else {
                Log.v("EyesAppiumHelper", "Attaching appium helper view to root layout: " + this.view.getContentDescription());
            }
            attached = true;
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // While the activity is resumed the helper view is put back as soon as it is removed
            if (locked) {
                // The re-add is posted rather than done inside the detach callback, so it runs
                // after the current removal has finished.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("EyesAppiumHelper", "Helper view: " + HelperView.this.view.getContentDescription() + " is locked, it will be reattached");
                        container.addView(HelperView.this.view, layoutParams);
                    }
                });
                return;
            }
            attached = false;
            Log.v("EyesAppiumHelper", "Detaching appium helper view from root layout: " + this.view.getContentDescription());
        }
    }
}
