/*
 * Shows a web page from the "url" argument in a WebView. When a CheckInOnlineData parcel is also
 * passed, an expandable panel above the page holds tap-to-copy rows for the flight number, flight
 * reference, e-ticket number and booking reference. onCreateView reads the arguments, builds the
 * panel, configures the WebView and then either restores saved history or loads the url; a missing
 * or empty url shows an error dialog and finishes the activity. Tapping a row copies its value,
 * sets copyShown and opens the panel, and a layout listener uses copyShown and the panel's opened
 * state to switch the arrows, header colour and copied-value strip. onSaveInstanceState stores the
 * WebView history for the next onCreateView.
 */
package com.ixsatix.travel.web;

import android.animation.Animator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.lanbetec.progressbar.FZProgressBar;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables;

public final class CheckInWebFragment extends BaseSupportFragment
{
	/**
	 * Host activity captured at the start of onCreateView; the click and layout callbacks and
	 * showErrorAndFinish all read it, so it must be set before any of them runs.
	 */
	Activity       activity;
	private MessageDialogFragment errorDialog;                        /* a MessageFragment used when showing an error */
	/**
	 * the web view which holds the check-in page
	 */
	private WebView                  webView;
	/**
	 * Assigned only when the layout contains the web view; the WebViewClient callbacks start and
	 * stop its animation around each page load.
	 */
	FZProgressBar         progressBar;
	private View                     rootView;

	private String url;
	private String title;
	/**
	 * Becomes true on the first copy and is never reset; the panel's layout listener reads it to
	 * decide whether the collapsed header shows the last copied value.
	 */
	boolean        copyShown;

	/**
	 * The fragment's UI, including the web view which holds the check-in page.
	 *
	 * @param inflater LayoutInflater used to inflate views in this fragment
	 * @param container if non-null, this is the parent view that the fragment's UI
	 * should be attached to. The fragment should not add the view itself,
	 * but this can be used to generate the LayoutParams of the view.
	 * @param savedInstanceState Bundle with previous state
	 * @return the View shown for this fragment
	 */
	@Override
	public View onCreateView( final LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState )
	{
		super.onCreateView( inflater, container, savedInstanceState );

		activity = getActivity();

		rootView = inflater.inflate( AppResources.Layout.fragment_web, container, false );

		final Bundle arguments = getArguments();
		if ( arguments == null )
		{
			// No arguments means there is no url to show, so the error is shown and the host
			// activity finished; rootView is still returned below.
			showErrorAndFinish();
		}
		else
		{
			url = arguments.getString( "url" );
			// An empty string is treated the same as a missing url.
			if ( url == null || url.length() <= 0 )
			{
				showErrorAndFinish();
			}
			else
			{
				final CheckInOnlineData checkInOnlineData = arguments.getParcelable( "checkInOnlineData" );
				// Without check-in data the page is shown alone and the copy panel keeps the
				// visibility set in the layout.
				if ( checkInOnlineData == null )
				{
					title = "WebFragment";
				}
				else
				{
					title = "Check-in";
					final View webViewContainer = rootView.findViewById( AppResources.Id.webViewContainer );

					final ExpandableLayout checkInContainer = (ExpandableLayout) rootView.findViewById( AppResources.Id.checkInOnlineContainer );
					checkInContainer.setVisibility( View.VISIBLE );

					final View headerLayout = checkInContainer.getHeaderLayout();
					// measure(0, 0) passes an unspecified measure spec in both directions, so the
					// header reports its natural height before any layout pass; that height
					// becomes the top padding of the web view container so the page content starts
					// below the header.
					headerLayout.measure( 0, 0 );
					final int headerHeight = headerLayout.getMeasuredHeight();
					webViewContainer.setPadding( 0, headerHeight, 0, 0 );

					// One tinted down-arrow drawable instance is set on both down-arrow images.
					Drawable drawable = DrawableHelper.getTintedDrawableByTheme( activity, AppResources.Drawable2.rm_icon_arrow_down_help, AppResources.Color2.copyPasteButtonForeground, IconDrawables.IconSize.small );
					final ImageView arrowDown = (ImageView) headerLayout.findViewById( AppResources.Id.arrowDown );
					arrowDown.setImageDrawable( drawable );
					final ImageView showCopiedTextContainerArrowDown = (ImageView) headerLayout.findViewById( AppResources.Id.showCopiedTextContainerArrowDown );
					showCopiedTextContainerArrowDown.setImageDrawable( drawable );

					drawable = DrawableHelper.getTintedDrawableByTheme( activity, AppResources.Drawable2.rm_icon_arrow_up_help, AppResources.Color2.copyPasteButtonForeground, IconDrawables.IconSize.small );
					final ImageView arrowUp = (ImageView) headerLayout.findViewById( AppResources.Id.arrowUp );
					arrowUp.setImageDrawable( drawable );

					// The listener runs after each layout pass that changes the panel's bounds, so
					// the header styling follows the panel as it opens or closes, including the
					// show() call made by a copy tap.
					checkInContainer.addOnLayoutChangeListener( new View.OnLayoutChangeListener()
					{
						@Override
						public void onLayoutChange( View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
						{
							// After each layout change, the arrows and header background are
							// switched between the two states of the container. The copied-value
							// strip is shown only when something has been copied and
							// checkInContainer.isOpened() is false.
							if ( checkInContainer.isOpened() )
							{
								arrowDown.setVisibility( View.GONE );
								arrowUp.setVisibility( View.VISIBLE );
								final int primaryColor = ColorUtils2.getColor( activity, AppResources.Color2.copyPasteButtonBackground );
								headerLayout.findViewById( AppResources.Id.superContainer ).setBackgroundColor( primaryColor );
								headerLayout.findViewById( AppResources.Id.showCopiedTextContainer ).setVisibility( View.GONE );
							}
							else
							{
								arrowDown.setVisibility( View.VISIBLE );
								arrowUp.setVisibility( View.GONE );
								// While nothing has been copied yet, the collapsed state keeps
								// whatever header background it already had.
								if ( copyShown )
								{
									final int backgroundColor = ColorUtils2.getColor( activity, AppResources.Color2.black );
									headerLayout.findViewById( AppResources.Id.superContainer ).setBackgroundColor( backgroundColor );
									headerLayout.findViewById( AppResources.Id.showCopiedTextContainer ).setVisibility( View.VISIBLE );
								}
							}
						}
					} );

					final View contentLayout = checkInContainer.getContentLayout();
					final ViewGroup copyPasteContainer = (ViewGroup) contentLayout.findViewById( AppResources.Id.copyPasteContainer );

					// foundOne records whether a row has been added yet; the first row actually
					// added hides its vertical line, so a null or empty value passes that role on.
					// For example, with an empty flight number and a flight reference of "AB12",
					// the flight reference row hides its line while the e-ticket and booking rows
					// keep theirs.
					boolean foundOne = false;
					final String textToPaste1 = checkInOnlineData.flightNumber;
					View separator = addCopyPasteItem( inflater, checkInContainer, headerLayout, copyPasteContainer, AppResources.StringRes.flight_number, textToPaste1 );
					if ( separator != null )
					{
						separator.findViewById( AppResources.Id.verticalLine ).setVisibility( View.INVISIBLE );
						foundOne = true;
					}
					final String textToPaste2 = checkInOnlineData.flightReference;
					separator = addCopyPasteItem( inflater, checkInContainer, headerLayout, copyPasteContainer, AppResources.StringRes.flight_ref, textToPaste2 );
					if ( separator != null && !foundOne )
					{
						separator.findViewById( AppResources.Id.verticalLine ).setVisibility( View.INVISIBLE );
						foundOne = true;
					}
					final String textToPaste3 = checkInOnlineData.eTicketNumber;
					separator = addCopyPasteItem( inflater, checkInContainer, headerLayout, copyPasteContainer, AppResources.StringRes.e_ticket_number, textToPaste3 );
					if ( separator != null && !foundOne )
					{
						separator.findViewById( AppResources.Id.verticalLine ).setVisibility( View.INVISIBLE );
						foundOne = true;
					}
					final String textToPaste4 = checkInOnlineData.bookingReference;
					separator = addCopyPasteItem( inflater, checkInContainer, headerLayout, copyPasteContainer, AppResources.StringRes.booking_ref, textToPaste4 );
					// foundOne is not updated here because no row follows the booking reference.
					if ( separator != null && !foundOne )
					{
						separator.findViewById( AppResources.Id.verticalLine ).setVisibility( View.INVISIBLE );
					}
				}

				// The web view setup runs for both plain and check-in pages; the null check skips
				// it for a layout without a web view.
				webView = (WebView) rootView.findViewById( AppResources.Id.webView );

				if ( webView != null )
				{
					progressBar = (FZProgressBar) rootView.findViewById( AppResources.Id.fzProgressBar );

					progressBar.resetSpeed();

					final int progressBarColor = ColorUtils2.getColor( activity, AppResources.Color2.roadmapWebviewProgressBar );
					// Two-stop gradient from the theme progress colour to 0, which as an ARGB int
					// is fully transparent.
					int[] colors = new int[]{
						progressBarColor,
						0
					};
					progressBar.setGradientColors( colors );

					// allow some webView zooming
					webView.getSettings().setJavaScriptEnabled( true );
					// Wide viewport with overview mode fits the page width to the screen, and
					// built-in zoom stays on while its on-screen buttons are hidden, so pinch zoom
					// alone controls it.
					webView.getSettings().setLoadWithOverviewMode( true );
					webView.getSettings().setUseWideViewPort( true );
					webView.getSettings().setBuiltInZoomControls( true );
					webView.getSettings().setSupportZoom( true );
					webView.getSettings().setDisplayZoomControls( false );

					webView.setWebViewClient( new WebViewClient()
					{
						@Override
						public void onPageStarted( WebView view, String url, Bitmap favicon )
						{
							super.onPageStarted( view, url, favicon );
							// The bar restarts and becomes visible at every page start, including
							// redirects and reloads, and is hidden again at every page finish.
							progressBar.startAnimation( FZProgressBar.EndAction.RESTART );
							progressBar.setVisibility( View.VISIBLE );
						}

						@Override
						public void onPageFinished( WebView view, String url )
						{
							super.onPageFinished( view, url );
							progressBar.stopAnimation();
							progressBar.setVisibility( View.INVISIBLE );
						}

						@Override
						public boolean shouldOverrideUrlLoading( WebView view, String url )
						{
							final boolean shouldOverride;

							// A mailto link becomes an ACTION_SEND intent whose recipient, body,
							// subject and cc come from MailTo.parse, typed message/rfc822 for apps
							// that handle mail; the view then reloads and true is returned so the
							// WebView itself does not navigate to the link.
							if ( url.startsWith( "mailto:" ) )
							{
								final Activity activity = getActivity();
								// A detached fragment has no activity to start the intent from, so
								// the default handling decides instead.
								if ( activity != null )
								{
									final MailTo mailTo = MailTo.parse( url );

									final Intent i = new Intent( Intent.ACTION_SEND );
									i.putExtra( Intent.EXTRA_EMAIL, new String[]{ mailTo.getTo() } );
									i.putExtra( Intent.EXTRA_TEXT, mailTo.getBody() );
									i.putExtra( Intent.EXTRA_SUBJECT, mailTo.getSubject() );
									i.putExtra( Intent.EXTRA_CC, mailTo.getCc() );
									i.setType( "message/rfc822" );

									activity.startActivity( i );

									view.reload();
									shouldOverride = true;
								}
								else
								{
									shouldOverride = super.shouldOverrideUrlLoading( view, url );
								}
							}
							else
							{
								shouldOverride = super.shouldOverrideUrlLoading( view, url );
							}

							return shouldOverride;
						}
					} );
					// A recreated screen goes back to the page it showed; otherwise the url loads.
					if ( savedInstanceState == null || webView.restoreState( savedInstanceState ) == null )
					{
						webView.loadUrl( url );
					}

					// setAcceptThirdPartyCookies exists only from API 21; older versions skip the
					// call.
					if ( Build.VERSION.SDK_INT >= 21 )
					{
						CookieManager.getInstance().setAcceptThirdPartyCookies( webView, true );
					}
				}
			}
		}

		return rootView;
	}

	/**
	 * Returns "Check-in" when check-in data was passed and "WebFragment" otherwise; on both error
	 * paths title is never assigned and null is returned.
	 */
	@Override protected String getScreenName()
	{
		return title;
	}

	/**
	 * Adds one tap-to-copy row with a label resource and value to copyPasteContainer and returns
	 * it, or returns null without adding anything when the value is null or empty; the caller uses
	 * that null to choose which row hides its vertical line. A tap copies the value as plain text,
	 * shows the checkmark notice in the header and opens the panel.
	 */
	private View addCopyPasteItem( final LayoutInflater inflater, final ExpandableLayout checkInContainer,
		final View headerLayout, final ViewGroup copyPasteContainer, final int resId,
		final String stringToPaste )
	{
		final View separator;

		if ( stringToPaste == null || stringToPaste.length() <= 0 )
		{
			separator = null;
		}
		else
		{
			separator = inflater.inflate( AppResources.Layout.button_copy_paste_content_item, copyPasteContainer, false );
			final TextView headerText = (TextView) separator.findViewById( AppResources.Id.headerText );
			headerText.setText( resId );
			final TextView checkInValue1 = (TextView) separator.findViewById( AppResources.Id.detailText );
			checkInValue1.setText( stringToPaste );
			copyPasteContainer.addView( separator );

			separator.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					// The clip label is the same string resource shown as the row's header text.
					final String label = getString( resId );
					final String[] mimeTypes = new String[]{ "text/plain" };
					final ClipDescription clipDescription = new ClipDescription( label, mimeTypes );
					final ClipData.Item item = new ClipData.Item( stringToPaste );
					final ClipData clipData = new ClipData( clipDescription, item );

					final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService( Context.CLIPBOARD_SERVICE );
					clipboard.setPrimaryClip( clipData );
					// copyShown stays true from the first copy onward. The layout listener uses it
					// to restore the copied-value strip whenever the container is not in its
					// checkInContainer.isOpened() state.
					copyShown = true;

					// The checkmark notice appears at full opacity now and is faded out by the
					// delayed runnable below.
					final View copiedContainer = headerLayout.findViewById( AppResources.Id.numberCopiedContainer );
					final Drawable drawable = DrawableHelper.getTintedDrawableByTheme( activity, AppResources.Drawable2.rm_icon_checkmark, AppResources.Color2.copyPasteButtonForeground, IconDrawables.IconSize.small );
					final ImageView checkmark = (ImageView) copiedContainer.findViewById( AppResources.Id.checkMarkImageView );
					checkmark.setImageDrawable( drawable );
					copiedContainer.setVisibility( View.VISIBLE );

					// open the check-in container
					checkInContainer.show();

					// show copied text
					new Handler().postDelayed( new Runnable()
					{
						@Override
						public void run()
						{
							final View showCopiedTextContainer = headerLayout.findViewById( AppResources.Id.showCopiedTextContainer );
							final TextView headerText3 = (TextView) showCopiedTextContainer.findViewById( AppResources.Id.headerText );
							headerText3.setText( resId );
							final TextView checkInValue3 = (TextView) showCopiedTextContainer.findViewById( AppResources.Id.detailText );
							checkInValue3.setText( stringToPaste );
							showCopiedTextContainer.setVisibility( View.VISIBLE );

							final int backgroundColor = ColorUtils2.getColor( activity, AppResources.Color2.black );
							headerLayout.findViewById( AppResources.Id.superContainer ).setBackgroundColor( backgroundColor );

							// remove the "number copied" info
							copiedContainer.animate()
								.alpha( 0 )
								.setDuration( 300 )
								.setListener( new Animator.AnimatorListener()
								{
									@Override
									public void onAnimationStart( Animator animation )
									{
									}

									@Override
									public void onAnimationEnd( Animator animation )
									{
										copiedContainer.setVisibility( View.GONE );
										// Alpha goes back to 1 once the notice is hidden, so the
										// next copy shows it fully opaque again.
										copiedContainer.setAlpha( 1f );
									}

									@Override
									public void onAnimationCancel( Animator animation )
									{
									}

									@Override
									public void onAnimationRepeat( Animator animation )
									{
									}
								} );

						}
					}, 1000 );
				}
			} );
		}

		return separator;
	}

	/**
	 * Shows the generic internal error dialog and finishes the host activity; it relies on
	 * activity, which onCreateView assigns before either error path can call this.
	 */
	private void showErrorAndFinish()
	{
		errorDialog = MessageDialogFragment.newInstanceWithOneButton(
			0,
			2,
			getString( AppResources.StringRes.internalAppError ),
			getString( AppResources.StringRes.OK )
		);
		errorDialog.show( getActivity().getFragmentManager(), "message" );
		activity.finish();
	} // showErrorAndFinish()

	@Override public void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		if ( webView != null )
		{
			// The history saved here is what restoreState reads in onCreateView when the screen is
			// recreated.
			webView.saveState( outState );
		}
	}

	@Override public void onPause()
	{
		super.onPause();

		// A visible error dialog is dismissed as soon as the fragment pauses.
		if ( errorDialog != null )
		{
			if ( errorDialog.isVisible() )
			{
				errorDialog.dismiss();
			}
		}
	}
}
