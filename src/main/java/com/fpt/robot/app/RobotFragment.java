/*
 * Fragment base that attaches only to a RobotFragmentActivity and gives subclasses that activity
 * between onAttach and onDetach.
 */
package com.fpt.robot.app;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class RobotFragment extends Fragment {

    private RobotFragmentActivity mActivity;

    public RobotFragmentActivity getRobotActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Activity activity) {

        // Any other host fails at once, before the superclass attach runs.
        if (!(activity instanceof RobotFragmentActivity)) {
            throw new IllegalStateException(this.getClass().getSimpleName()
                    + " must be attached to a RobotFragmentActivity.");
        }

        this.mActivity = (RobotFragmentActivity) activity;

        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        this.mActivity = null;
        super.onDetach();
    }
}
