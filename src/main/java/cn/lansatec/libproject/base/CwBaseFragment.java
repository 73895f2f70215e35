package cn.lansatec.libproject.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * A screen fragment of the library; its activity passes on back presses and restarts.
 */
public class CwBaseFragment extends Fragment {

    public void onBackPressed() {
        finishActivity();
    }

    public void onActivityRestart() {
    }

    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
