/*
 * Shows the activity's live fragment tree in a dialog, for debugging. The dialog opens in two
 * ways: a phone shake picked up by the accelerometer once registerSensor(1) has run, or a tap on a
 * draggable floating button added by showHierarchyButton(2). getFragmentTree walks the active
 * fragments of the activity's manager, and addFragmentNode recurses into each fragment's child
 * manager through getChildFragmentNodes. The result is a tree of DebugFragmentRecord titles
 * carrying marker suffixes. The hierarchyDialog field is shared by both triggers, so a second
 * trigger is ignored while a dialog is showing, and unregisterSensor should be called to stop
 * listening.
 */
package debug.fragmentation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentationMagician;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.debug.DebugFragmentRecord;
import me.yokeyword.fragmentation.debug.DebugHierarchyViewContainer;

import me.yokeyword.fragmentation.ISupportFragment;

public class FragmentStackDebugger implements SensorEventListener {
    public FragmentActivity activity;
    public AlertDialog hierarchyDialog;
    public SensorManager sensorManager;

    public FragmentStackDebugger(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a flag of 1 registers this object for accelerometer events at normal delay; any other
     * value leaves sensorManager null, which also makes unregisterSensor do nothing.
     */
    public void registerSensor(int flag) {
        if (flag == 1) {
            sensorManager = (SensorManager) activity.getSystemService(activity.SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Only a value of 2 adds the button, and only when the content root is a FrameLayout; each
     * qualifying call adds another button.
     */
    public void showHierarchyButton(int isShow) {
        if (isShow == 2) {
            View rootView = activity.findViewById(android.R.id.content);
            if (rootView instanceof FrameLayout) {
                final FrameLayout rootFrameLayout = ((FrameLayout) rootView);
                ImageView hierarchyView = new ImageView(activity);
                hierarchyView.setImageResource(me.yokeyword.fragmentation.R.drawable.fragmentation_ic_stack);
                FrameLayout.LayoutParams hierarchyLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                hierarchyLp.gravity = Gravity.END;
                // 18dp converted to pixels. At density 2.0 this gives 36px, so the button sits
                // 252px from the top and 36px from the right edge, with a drag slop of 9px.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, activity.getResources().getDisplayMetrics());
                hierarchyLp.topMargin = margin * 7;
                hierarchyLp.rightMargin = margin;
                hierarchyView.setLayoutParams(hierarchyLp);
                rootFrameLayout.addView(hierarchyView);
                // This listener consumes every touch, so the click listener below runs only
                // through its performClick call when a gesture ends without a drag.
                hierarchyView.setOnTouchListener(new ViewDragListener(hierarchyView, margin / 4));

                hierarchyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHierarchyDialog();
                    }
                });
            }
        }
    }

    public void showHierarchyDialog() {
        // Repeated shakes or taps while a dialog is open return here, so dialogs never stack.
        if (hierarchyDialog != null && hierarchyDialog.isShowing())
            return;

        DebugHierarchyViewContainer container = new DebugHierarchyViewContainer(activity);
        // getFragmentTree returns null rather than an empty list when there are no active
        // fragments, and that null is passed straight to the container.
        container.bindFragmentRecords(getFragmentTree());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        hierarchyDialog = new AlertDialog.Builder(activity)
                .setView(container)
                .setPositiveButton(android.R.string.cancel, null)
                .setCancelable(true)
                .create();
        hierarchyDialog.show();
    }

    /**
     * Top-level fragments keep the manager's list order; each fragment's children are gathered
     * through addFragmentNode's recursion.
     */
    public final List<DebugFragmentRecord> getFragmentTree() {
        final List<DebugFragmentRecord> fragmentNodes = new ArrayList<>();
        List<Fragment> fragmentList = FragmentationMagician.getActiveFragments(activity.getSupportFragmentManager());
        if (fragmentList == null || fragmentList.size() < 1) return null;

        for (Fragment fragment : fragmentList) {
            addFragmentNode(fragmentNodes, fragment);
        }

        return fragmentNodes;
    }

    public final List<DebugFragmentRecord> getChildFragmentNodes(Fragment parentF) {
        final List<DebugFragmentRecord> fragmentNodes = new ArrayList<>();
        List<Fragment> fragmentList = FragmentationMagician.getActiveFragments(parentF.getChildFragmentManager());
        if (fragmentList == null || fragmentList.size() < 1) return null;

        // Children are walked from the end of the list, so the last active child is listed first,
        // unlike the top level.
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            Fragment childF = fragmentList.get(i);
            addFragmentNode(fragmentNodes, childF);
        }

        return fragmentNodes;
    }

    /**
     * A null entry is skipped. The title starts as the class's simple name. It gets " *" when no
     * back stack entry of the fragment's manager has a name equal to the fragment's tag (both null
     * also counts as a match), or when that stack is empty. It gets " ☀" when it is a visible
     * ISupportFragment. For example, a fragment tagged "home" whose stack holds "a" and "b" finds
     * no match, reaches j == 1 and becomes "HomeFragment *".
     */
    public final void addFragmentNode(List<DebugFragmentRecord> fragmentNodes, Fragment fragment) {
        if (fragment == null) return;

        CharSequence tag = fragment.getClass().getSimpleName();
        int stackNum = fragment.getFragmentManager().getBackStackEntryCount();

        // Fragments without a matching back stack entry get a " *" suffix
        if (stackNum != 0) {
            for (int j = 0; j < stackNum; j++) {
                FragmentManager.BackStackEntry backStackEntry = fragment.getFragmentManager().getBackStackEntryAt(j);
                // Only the last iteration can add the suffix, and a match breaks out first, so "
                // *" is appended at most once.
                if ((backStackEntry.getName() != null && backStackEntry.getName().equals(fragment.getTag())) || (backStackEntry.getName() == null && fragment.getTag() == null)) {
                    break;
                } else if (j == stackNum - 1) {
                    tag = appendSuffix(tag, " *");
                }
            }
        } else {
            tag = appendSuffix(tag, " *");
        }

        if (fragment instanceof ISupportFragment && ((ISupportFragment) fragment).isSupportVisible()) {
            tag = appendSuffix(tag, " ☀");
        }

        // Recursion depth follows the nesting of child fragment managers; a fragment with no
        // active children gets a null child list.
        List<DebugFragmentRecord> tempList = getChildFragmentNodes(fragment);
        fragmentNodes.add(new DebugFragmentRecord(tag, tempList));
    }

    @NonNull
    public final CharSequence appendSuffix(CharSequence tag, String suffix) {
        // Concatenation turns any CharSequence into a plain String, so styling on the tag is
        // dropped.
        return tag + suffix;
    }

    /**
     * Values are in m/s². A phone lying still reads about 9.8 on one axis, below the threshold of
     * 12. A shake that pushes any single axis to 12 or beyond, say x = -13, opens the dialog.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            if ((Math.abs(values[0]) >= 12 || Math.abs(values[1]) >= 12 || Math.abs(values[2]) >= 12)) {
                showHierarchyDialog();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Tells a tap from a drag on the floating button. While the pointer stays within touchSlop of
     * the down point, dragging remains true and the gesture still counts as a tap. The first move
     * past the slop clears dragging, and the view then follows the finger for the rest of the
     * gesture.
     */
    public class ViewDragListener implements View.OnTouchListener {
        public float downX = 0;
        public float downY = 0;
        public float offsetX;
        public float offsetY = 0;
        public boolean dragging;
        public View view;
        public int touchSlop;

        public ViewDragListener(View v, int touchSlop) {
            super();
            view = v;
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float x = event.getRawX();
            float y = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;

                    downX = x;
                    downY = y;
                    // Stores the gap between the view's position and the finger so the view keeps
                    // the same grab point while moving, rather than jumping its corner to the
                    // finger.
                    offsetX = this.view.getX() - event.getRawX();
                    offsetY = this.view.getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With touchSlop 9, a 5px wobble on both axes leaves the view in place. A 10px
                    // move on either axis clears dragging, and the view moves from then on,
                    // including on later small moves.
                    if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop && dragging) {
                        dragging = true;
                        break;
                    }

                    dragging = false;
                    this.view.setX(event.getRawX() + offsetX);
                    this.view.setY(event.getRawY() + offsetY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that never left the slop fires the click listener, on cancel as
                    // well as on up.
                    if (x - downX < touchSlop && dragging) {
                        this.view.performClick();
                    }
                    break;
                default:
                    // Other actions are left unconsumed.
                    return false;
            }
            return true;
        }
    }
}
