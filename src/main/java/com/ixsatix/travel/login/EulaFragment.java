/*
 * Presents the agreement acceptance step: a logo, a tappable sentence naming the agreement, a
 * checkbox and a next button. Tapping the sentence opens the agreement detail activity for a
 * result. The checkbox gates the next button, and the next button reports acceptance to the host
 * through OnAcceptListener, which onAttach requires the host activity to implement.
 */
package com.ixsatix.travel.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.LinkSpanBuilder;

public final class EulaFragment extends BaseFragment {
    public static EulaFragment newInstance() {
        EulaFragment fragment = new EulaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected String getScreenName() {
        return "EULA";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_login_accept, container, false);
        ImageView loginLogo = (ImageView) view.findViewById(AppResources.Id.login_logo);
        loginLogo.setImageDrawable(DrawableHelper.getDrawable2(getActivity(), AppResources.Drawable2.logo_login));
        TextView acceptTextView = (TextView) view.findViewById(AppResources.Id.login_accept_text);
        acceptTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginAcceptDetailActivity.class);
                // The detail activity is started through the activity, so its result with request
                // code 1 goes to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.fade_out_medium);
            }
        });
        // The app name and agreement title are joined with a space, for example "App User
        // Agreement". That string is formatted into the acceptance sentence, and the same
        // substring is then coloured as the link.
        StringBuilder builder = new StringBuilder();
        builder.append(getString(AppResources.StringRes.inAppName));
        builder.append(" ");
        builder.append(getString(AppResources.StringRes.UserAgreement));
        String acceptInfoText = getString(AppResources.StringRes.AcceptUserAgreementText,builder.toString());
        int textColor = ColorUtils2.getColor(getActivity(), AppResources.Color2.linkColor);

        LinkSpanBuilder spanBuilder = new LinkSpanBuilder(getActivity(), acceptInfoText);
        spanBuilder
                .applyColor(builder.toString(), textColor)
                .applyTo(acceptTextView);


        final RoadmapImageButton nextButton;
        nextButton = (RoadmapImageButton) view.findViewById(AppResources.Id.login_accept_next);
        // Next starts disabled, and only the checkbox listener enables it, so onAccept cannot fire
        // before the box is ticked.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is assigned in onAttach, which runs before onCreateView, so it is set
                // by the time this click can happen.
                listener.onAccept();
            }
        });

        checkBox = (CheckBox) view.findViewById(AppResources.Id.login_accept_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        return view;
    }
    /**
     * Assigned in onCreateView, and null until the view is created.
     */
    CheckBox checkBox;
    public OnAcceptListener listener;
    interface OnAcceptListener {
        void onAccept();
    }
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
    /**
     * Both onAttach overloads call this, so the cast happens on every platform version. A host
     * without OnAcceptListener throws ClassCastException when attached.
     */
    private void attachListener(Context context) {
        try {
            this.listener = (OnAcceptListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + " must implement OnPhoneNumberListener");
        }
    }
}
