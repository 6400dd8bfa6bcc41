/*
 * Shows a translucent message dialog with an icon, a title, some text and one or two buttons, and
 * reports the pressed button to a listener together with the message id. The factory methods store
 * every setting in the arguments bundle. onSaveInstanceState copies those settings out, and
 * onCreateView copies them back before the getters read them, so the dialog can rebuild itself
 * after recreation. The listener comes from showWithListener, or else from the attaching context
 * when that context implements MessageDialogListener. Button clicks and cancel both slide the
 * button row out, and the dialog is dismissed only once that animation ends.
 */
package com.ixsatix.travel;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.ixsatix.travel.customUI.RoadmapViews.RoadmapRoundedButton;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.IconDrawables;

public final class MessageDialogFragment extends DialogFragment {
	private Context context;
	private MessageDialogListener listener;
	/**
	 * When set, this object is handed to either button callback in place of null or the text.
	 */
	public Object payload;
	/**
	 * Kept as a field because dismissWithAnimation animates it after onCreateView has returned.
	 */
	private View buttonContainer;
	private RoadmapRoundedButton rightButton;

	public static MessageDialogFragment newInstance(int id, int iconType, String title, String text,
			String buttonText1) {
		return newInstanceFull(id, iconType, title, text, buttonText1, null,
				0);
	}

	public static MessageDialogFragment newInstanceWithOneButton(int id, int iconType,
			String title, String buttonText1) {
		// Stores an empty text rather than leaving it out, so the text view shows nothing instead
		// of the "-" default.
		return newInstanceFull(id, iconType, title, "", buttonText1, null, 0);
	}

	public static MessageDialogFragment newInstanceWithCancel(int id, int iconType,
			String title, String buttonText1,
			String buttonText2) {
		// The second button gets type 1, the only type that setButtonStyle recolours.
		return newInstanceFull(id, iconType, title, "", buttonText1, buttonText2,
				1);
	}

	public static MessageDialogFragment newInstanceFull(int id, int iconType, String title,
			String text, String buttonText1,
			String buttonText2, int buttonType2) {
		MessageDialogFragment fragment = new MessageDialogFragment();
		Bundle args = new Bundle();
		args.putInt("messageID", id);
		args.putInt("icontype", iconType);
		args.putString("title", title);
		args.putString("text", text);
		args.putString("buttonText1", buttonText1);
		args.putInt("buttonType1", 2);
		args.putString("buttonText2", buttonText2);
		args.putInt("buttonType2", buttonType2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		out.putInt("messageID", getMessageId());
		// The icon type has no getter, so it is read straight from the arguments.
		out.putInt("icontype", getArguments().getInt("icontype"));
		out.putString("title", getTitle());
		out.putString("text", getText());
		out.putString("buttonText1", getButtonText1());
		out.putInt("buttonType1", getButtonType1());
		out.putString("buttonText2", getButtonText2());
		out.putInt("buttonType2", getButtonType2());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void showIfNotAdded(Activity activity, String tag) {
		// On API 17 and up, isDestroyed exists, so the dialog is added only to a live activity.
		// commitAllowingStateLoss avoids a crash when the activity state is already saved. Both
		// branches check isAdded, so a fragment that is already added is not added again.
		if(Build.VERSION.SDK_INT >= 17) {
			if(activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isAdded()) {
				FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
				ft.add(this, tag);
				ft.commitAllowingStateLoss();
			}
		} else if(!isAdded())
			show(activity.getFragmentManager(), tag);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v;
		ImageView iconView;
		Drawable drawable;
		TextView titleView;
		TextView textView;
		Space space;
		RoadmapRoundedButton leftButton;

		v = inflater.inflate(AppResources.Layout.fragment_message_dialog, container);
		if(savedInstanceState != null) {
			// Set all arguments if savedInstanceState is not null!!!
			Bundle args = new Bundle();
			args.putInt("messageID", savedInstanceState.getInt("messageID"));
			args.putInt("icontype", savedInstanceState.getInt("icontype"));
			args.putString("title", savedInstanceState.getString("title"));
			args.putString("text", savedInstanceState.getString("text"));
			args.putString("buttonText1", savedInstanceState.getString("buttonText1"));
			args.putInt("buttonType1", savedInstanceState.getInt("buttonType1"));
			args.putString("buttonText2", savedInstanceState.getString("buttonText2"));
			args.putInt("buttonType2", savedInstanceState.getInt("buttonType2"));
			// putAll overwrites the same keys in the existing arguments, so every getter below
			// reads the restored values.
			getArguments().putAll(args);
		}
		iconView = (ImageView) v.findViewById(AppResources.Id.message_dialog_icon);
		// Any icon type not listed, including 0 when none was stored, falls into case 2 and gets
		// the positive icon on the failure colour.
		switch(getArguments().getInt("icontype")) {
			case 1 :
				drawable = IconDrawables.createIconFromResourceWithBorder(context,
						AppResources.Drawable2.rm_icon_positive, ColorUtils2
								.getColor(context, AppResources.Color2.roadmapSucceed),
						AppResources.Color2.white,
						IconDrawables.IconSize.large);
				break;

			case 2 :
			default :
				drawable = IconDrawables.createIconFromResourceWithBorder(context,
						AppResources.Drawable2.rm_icon_positive, ColorUtils2
								.getColor(context, AppResources.Color2.roadmapFailed),
						AppResources.Color2.white,
						IconDrawables.IconSize.large);
				break;

			case 3 :
				drawable = IconDrawables.createIconFromResourceWithBorder(context,
						AppResources.Drawable2.rm_icon_call, ColorUtils2
								.getColor(context, AppResources.Color2.roadmapSucceed),
						AppResources.Color2.white,
						IconDrawables.IconSize.large);
				break;

			case 4 :
				drawable = IconDrawables.createIconFromResourceWithBorder(context,
						AppResources.Drawable2.rm_icon_no_internet, ColorUtils2
								.getColor(context, AppResources.Color2.white),
						AppResources.Color2.black,
						IconDrawables.IconSize.large);
				break;

			case 5 :
				drawable = IconDrawables.createIconFromResourceWithBorder(getActivity(),
						AppResources.Drawable2.rm_icon_delete, ColorUtils2
								.getColor(context, AppResources.Color2.secondary),
						AppResources.Color2.primary,
						IconDrawables.IconSize.large);
				break;
		}

		iconView.setImageDrawable(drawable);
		titleView = (TextView) v.findViewById(AppResources.Id.message_dialog_title);
		titleView.setText(getTitle());
		textView = (TextView) v.findViewById(AppResources.Id.message_dialog_text);
		textView.setText(getText());
		space = (Space) v.findViewById(AppResources.Id.message_dialog_button_space);
		leftButton = (RoadmapRoundedButton) v.findViewById(AppResources.Id.message_dialog_left_button);
		leftButton.setText(getButtonText1());
		setButtonStyle(leftButton, getButtonType1());
		rightButton = (RoadmapRoundedButton) v.findViewById(AppResources.Id.message_dialog_right_button);
		// A null second text is the only signal for a one-button dialog. Both the button and the
		// spacer are hidden.
		if(getButtonText2() != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(getButtonText2());
			space.setVisibility(View.VISIBLE);
			setButtonStyle(rightButton, getButtonType2());
		} else {
			rightButton.setVisibility(View.GONE);
			space.setVisibility(View.GONE);
		}
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The callback runs before the dismiss animation starts, and only when a listener
				// is present.
				if(payload == null) {
					if(listener != null)
						listener.onFirstButtonClick(getMessageId(), null);
				} else {
					if(listener != null)
						listener.onFirstButtonClick(getMessageId(), payload);

				}

				dismissWithAnimation();
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Without a payload, the second button passes the message text, whereas the first
				// button passes null.
				if(payload == null) {
					if(listener != null)
						listener.onSecondButtonClick(getMessageId(), getText());
				} else {
					if(listener != null)
						listener.onSecondButtonClick(getMessageId(), payload);
				}

				dismissWithAnimation();
			}
		});
		buttonContainer = v.findViewById(AppResources.Id.message_dialog_button_container);
		// The button row slides in from the bottom and becomes visible when the animation starts.
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				AppResources.Anim.slide_in_bottom_quick);
		buttonContainer.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				buttonContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		return v;
	}

	/**
	 * The dismiss call is deferred to onAnimationEnd, so the row finishes sliding out before the
	 * dialog closes.
	 */
	private void dismissWithAnimation() {
		Animation anim;

		anim = AnimationUtils.loadAnimation(
				getActivity(),
				AppResources.Anim.slide_out_bottom_quick);
		buttonContainer.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				buttonContainer.setVisibility(View.GONE);
				MessageDialogFragment.this.dismiss();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Only type 1 sets colours. Any other type keeps whatever the layout defines.
	 */
	private static void setButtonStyle(RoadmapRoundedButton button, int buttonType) {
		switch(buttonType) {
			case 1 :
				button.setBackgroundColorRoadmap(AppResources.Color2.secondary);
				button.setBackgroundColorPressedRoadmap(AppResources.Color2.secondary_transparent);
				button.setTextColorRoadmap(AppResources.Color2.primary);
				button.setTextColorPressedRoadmap(AppResources.Color2.secondary);
				button.setBorderColorRoadmap(AppResources.Color2.secondary);
		}

	}

	/**
	 * Kept public and empty so the framework can recreate the fragment. All settings travel in the
	 * arguments.
	 */
	public MessageDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A translucent theme lets the activity show behind the dialog.
		setStyle(2, android.R.style.Theme_Translucent);
	}

	public void showWithListener(FragmentManager fm, String tag,
			MessageDialogListener listener) {
		// Set before show, so the early return in setContextAndListener keeps this listener over
		// the context. After recreation the field starts empty again and the context is used.
		this.listener = listener;
		show(fm, tag);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both onAttach overloads route here, and repeated calls only update the context.
		setContextAndListener(activity);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		setContextAndListener(context);
	}

	private void setContextAndListener(Context context) {
		this.context = context;
		if(listener != null) return;
		if(context instanceof MessageDialogListener) {
			listener = (MessageDialogListener) context;
		}
	}

	// Bundle args
	public int getMessageId() {
		return getArguments().getInt("messageID");
	}

	private String getTitle() {
		// The defaults apply only when a key is missing or null: an empty title, "-" for the text
		// and the first button, and null for the second button.
		return getArguments().getString("title", "");
	}

	public String getText() {
		return getArguments().getString("text", "-");
	}

	private String getButtonText1() {
		return getArguments().getString("buttonText1", "-");
	}

	private int getButtonType1() {
		return getArguments().getInt("buttonType1");
	}

	private String getButtonText2() {
		return getArguments().getString("buttonText2", null);
	}

	private int getButtonType2() {
		return getArguments().getInt("buttonType2");
	}

	// Listener

	public interface MessageDialogListener {

		/**
		 * i is the message id. obj is the payload, or null, or for the second button without a
		 * payload the message text.
		 */
		void onFirstButtonClick(int i, Object obj);

		void onSecondButtonClick(int i, Object obj);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling, for example with back, counts as a first-button press with null, even when a
		// payload is set.
		if(listener != null) {
			listener.onFirstButtonClick(getMessageId(), null);
		}
		dismissWithAnimation();
	}
}
