package com.ixsatix.travel.detailviews;

import android.app.Activity;
import android.content.Context;

import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.timeline.CheckInHelper;
import com.dalretec.roadmap.data.mytrips.TripItem;

/**
 * This is base class for all our details fragments. it can create DetailView and contains structure that
 * can be used by all details fragments.
 */
public abstract class BaseTripDetailFragment
        extends BaseFragment {
    /**
     * Valid only after setArguments has been called by the activity; otherwise getArguments is
     * null.
     */
    protected final TripItem getTripItem() {
        return ((TripItem) getArguments().getParcelable("tripItem"));
    }

    abstract CheckInHelper createDetailView();

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnCloseButtonClickedListener {
        void onCloseButtonClicked();
    }

    OnCloseButtonClickedListener activityListener;

    /**
     * Both onAttach versions are overridden because older platforms call only the Activity one;
     * the listener may be assigned twice, which is harmless.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachListener(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    private void attachListener(Context context) {
        try {
            activityListener = (OnCloseButtonClickedListener) context;
        } catch (ClassCastException e) {
            // Fails as soon as the fragment is attached if the host does not implement the
            // listener, rather than later when close is pressed.
            throw new ClassCastException(context.toString() + " must implement OnCloseButtonClickedListener");
        }
    }
}
