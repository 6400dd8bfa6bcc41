/*
 * Shows an external link in a WebView with back, forward, refresh-or-stop and open-in-browser
 * buttons. onCreateView fills placeholders in the "url" argument with the office id, theme colours
 * and stored login id, wraps a .pdf address in an embedded viewer address, and then restores saved
 * history or loads the result. The WebViewClient sets pageLoading at each page start and finish
 * and calls updateNavigationButtons, which enables back and forward from the WebView history and
 * picks the refresh or stop icon; the refresh button acts on the same flag. A missing or empty url
 * only shows an error dialog and leaves the buttons unset.
 */
package com.ixsatix.travel.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.lanbetec.progressbar.FZProgressBar;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.PreferencesManager;

public final class ExternalLinkFragment extends Fragment
{
	private Activity activity;
	private MessageDialogFragment errorDialog;						/* a MessageFragment used when showing an error */

	WebView webView;
	private ImageButton backButton;									/* history back button */
	private ImageButton forwardButton;								/* history forward button */
	private ImageButton refreshButton;								/* refresh button */

	private String url;
	/**
	 * False from each page start until that page finishes and true afterwards, starting false
	 * before any load; the refresh button reloads when it is true and stops loading when it is
	 * false.
	 */
	private boolean pageLoading;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		super.onCreateView( inflater, container, savedInstanceState );

		activity = getActivity();

		View rootView = inflater.inflate( AppResources.Layout.fragment_external_link, container, false );

		Bundle bundle = getArguments();
		if ( bundle == null )
		{
			// Unlike the check-in screen, the activity is not finished here; the inflated layout
			// is returned without a configured web view.
			showErrorDialog();
		}
		else
		{
			url = bundle.getString( "url" );
			if ( url == null || url.length() <= 0 )
			{
				showErrorDialog();
			}
			else
			{
				String officeId = getString( AppResources.StringRes.officeId );

				// String.replace substitutes every occurrence, and a url without the placeholder
				// stays unchanged.
				url = url.replace( "{officeid}", officeId );

				String primary = getResources().getString( AppResources.Color2.primary );
				// When the colour string is 9 characters long, its first three are dropped, so
				// "#FF3366CC" becomes "3366CC"; a string of any other length, such as "#3366CC",
				// is inserted unchanged, hash included.
				if ( primary.length() == 9 )
				{
					primary = primary.substring( 3 );
				}
				// The primary colour fills both {background} and {color1}.
				url = url.replace( "{background}", primary );
				url = url.replace( "{color1}", primary );

				String flightColor = getResources().getString( AppResources.Color2.action_bar_background_flight );
				if ( flightColor.length() == 9 )
				{
					flightColor = flightColor.substring( 3 );
				}
				url = url.replace( "{color2}", flightColor );

				String hotelColor = getResources().getString( AppResources.Color2.action_bar_background_hotel );
				if ( hotelColor.length() == 9 )
				{
					hotelColor = hotelColor.substring( 3 );
				}
				url = url.replace( "{color3}", hotelColor );

				String carColor = getResources().getString( AppResources.Color2.action_bar_background_car );
				if ( carColor.length() == 9 )
				{
					carColor = carColor.substring( 3 );
				}
				url = url.replace( "{color4}", carColor );

				String meetingColor = getResources().getString( AppResources.Color2.action_bar_background_meeting );
				if ( meetingColor.length() == 9 )
				{
					meetingColor = meetingColor.substring( 3 );
				}
				url = url.replace( "{color5}", meetingColor );

				// The login id comes from stored preferences and defaults to an empty string,
				// which simply removes the placeholder.
				String userId = new PreferencesManager( activity ).getString( "loginId", "" );
				url = url.replace( "{userid}", userId );

				final FZProgressBar progressBar = (FZProgressBar) rootView.findViewById( AppResources.Id.fzProgressBar );
				progressBar.resetSpeed();
				// Two-stop gradient from the progress colour to 0, a fully transparent colour.
				int[] colors2 = new int[]{
					activity.getResources().getColor( AppResources.Color2.roadmapWebviewProgressBar ),
					0
				};
				progressBar.setGradientColors( colors2 );

				webView = (WebView) rootView.findViewById( AppResources.Id.webView );

				// allow some webView zooming
				webView.getSettings().setJavaScriptEnabled( true );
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
						// These callbacks run on the main thread after onCreateView returns, when
						// the buttons used by updateNavigationButtons are assigned; pageLoading
						// turns false here, so the stop icon shows and a refresh tap stops this
						// load.
						pageLoading = false;
						progressBar.startAnimation( FZProgressBar.EndAction.RESTART );
						progressBar.setVisibility( View.VISIBLE );
						updateNavigationButtons();
					}

					@Override
					public void onPageFinished( WebView view, String url )
					{
						super.onPageFinished( view, url );
						// Once the page finishes, the flag turns true, so the refresh icon comes
						// back and back and forward reflect the new history.
						pageLoading = true;
						progressBar.stopAnimation();
						progressBar.setVisibility( View.INVISIBLE );
						updateNavigationButtons();
					}

					@Override
					public boolean shouldOverrideUrlLoading( WebView view, String url )
					{
						final boolean shouldOverride;

						// As on the check-in screen, a mailto link becomes an ACTION_SEND mail
						// intent, the page reloads and true keeps the WebView from navigating to
						// it.
						if ( url.startsWith( "mailto:" ) )
						{
							Activity activity = getActivity();
							if ( activity != null )
							{
								MailTo mailTo = MailTo.parse( url );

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

				// This check sees the url after placeholder substitution, and the prefixed address
				// is stored back in url, so the refresh and open-in-browser fallbacks use the
				// wrapped address rather than the bare file.
				if ( url.endsWith( ".pdf" ) )
				{
					url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + url;
				}
				Log.d( "debug", "initWebView: url = " + url );
				// A recreated screen goes back to the page it showed; otherwise the url loads.
				if ( savedInstanceState == null || webView.restoreState( savedInstanceState ) == null )
				{
					webView.loadUrl( url );
				}

				if ( Build.VERSION.SDK_INT >= 21 )
				{
					CookieManager.getInstance().setAcceptThirdPartyCookies( webView, true );
				}

				// All four buttons share the primary colour as background, and each icon is scaled
				// to 0.35 and tinted with the secondary colour.
				int buttonBackgroundColor = getResources().getColor( AppResources.Color2.primary );

				backButton = (ImageButton) rootView.findViewById( AppResources.Id.webBackButton );
				Drawable backButtonDrawable = DrawableHelper.getDrawable2( activity, AppResources.Drawable2.rm_icon_arrowback );
				backButtonDrawable = DrawableHelper.scaleDrawable( activity, backButtonDrawable, 0.35F );
				backButtonDrawable = DrawableHelper.tintDrawableByAttr( activity, backButtonDrawable, AppResources.Color2.secondary );
				backButton.setImageDrawable( backButtonDrawable );
				backButton.setBackgroundColor( buttonBackgroundColor );
				backButton.setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View view )
					{
						// The page callbacks update the buttons again once the navigation actually
						// starts and finishes, so the call after goBack only covers the immediate
						// state.
						if ( webView.canGoBack() )
						{
							webView.goBack();
						}
						updateNavigationButtons();
					}
				} );

				forwardButton = (ImageButton) rootView.findViewById( AppResources.Id.webForwardButton );
				Drawable forwardButtonDrawable = DrawableHelper.getDrawable2( activity, AppResources.Drawable2.rm_icon_arrowforward );
				forwardButtonDrawable = DrawableHelper.scaleDrawable( activity, forwardButtonDrawable, 0.35F );
				forwardButtonDrawable = DrawableHelper.tintDrawableByAttr( activity, forwardButtonDrawable, AppResources.Color2.secondary );
				forwardButton.setImageDrawable( forwardButtonDrawable );
				forwardButton.setBackgroundColor( buttonBackgroundColor );
				forwardButton.setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View view )
					{
						if ( webView.canGoForward() )
						{
							webView.goForward();
						}
						updateNavigationButtons();
					}
				} );

				refreshButton = (ImageButton) rootView.findViewById( AppResources.Id.webRefreshButton );
				refreshButton.setBackgroundColor( buttonBackgroundColor );
				refreshButton.setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View view )
					{
						// pageLoading true means no load is running, so the current page reloads,
						// or url loads when the WebView has no url yet; false means a load is in
						// progress, so it is stopped.
						if ( pageLoading )
						{
							String appUrl = webView.getUrl();
							if ( appUrl != null && appUrl.length() > 0 )
							{
								webView.reload();
							}
							else
							{
								webView.loadUrl( url );
							}
						}
						else
						{
							webView.stopLoading();
						}

						updateNavigationButtons();
					}
				} );

				ImageButton punchOutButton = (ImageButton) rootView.findViewById( AppResources.Id.punchOutButton );
				Drawable punchOutDrawable = DrawableHelper.getDrawable2( activity, AppResources.Drawable2.rm_icon_browser );
				punchOutDrawable = DrawableHelper.scaleDrawable( activity, punchOutDrawable, 0.35F );
				punchOutDrawable = DrawableHelper.tintDrawableByAttr( activity, punchOutDrawable, AppResources.Color2.secondary );
				punchOutButton.setImageDrawable( punchOutDrawable );
				punchOutButton.setBackgroundColor( buttonBackgroundColor );
				punchOutButton.setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						// Opens the page currently shown, or url when the WebView has none yet, in
						// whatever app handles ACTION_VIEW for that address.
						String appUrl = webView.getUrl();
						if ( appUrl == null || appUrl.length() <= 0 )
						{
							appUrl = url;
						}

                        Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( appUrl ) );
                        startActivity(browserIntent);
                    }
				} );
			}
		}

		return rootView;
	}

	/**
	 * Enables/disables the back and forward buttons depending on which navigation step is possible
	 * and shows a refresh or stop icon on the refresh button.
	 */
	void updateNavigationButtons()
	{
		// Called from the page callbacks and the navigation button clicks; it needs backButton,
		// forwardButton and refreshButton, which are assigned only on the valid-url path.
		backButton.setEnabled( webView.canGoBack() );
		forwardButton.setEnabled( webView.canGoForward() );
		if ( pageLoading )
		{
			// The icon is fetched, scaled and tinted again on every call rather than kept.
			Drawable refreshDrawable = DrawableHelper.getDrawable2( activity, AppResources.Drawable2.rm_icon_refresh );
			refreshDrawable = DrawableHelper.scaleDrawable( activity, refreshDrawable, 0.35F );
			refreshDrawable = DrawableHelper.tintDrawableByAttr( activity, refreshDrawable, AppResources.Color2.secondary );
			refreshButton.setImageDrawable( refreshDrawable );
		}
		else
		{
			Drawable stopDrawable = DrawableHelper.getDrawable2( activity, AppResources.Drawable2.rm_icon_close );
			stopDrawable = DrawableHelper.scaleDrawable( activity, stopDrawable, 0.35F );
			stopDrawable = DrawableHelper.tintDrawableByAttr( activity, stopDrawable, AppResources.Color2.secondary );
			refreshButton.setImageDrawable( stopDrawable );
		}
	}

	/**
	 * Shows an error message.
	 */
	private void showErrorDialog()
	{
		errorDialog = MessageDialogFragment.newInstanceWithOneButton(
			0,
			2,
			getString( AppResources.StringRes.internalAppError ),
			getString( AppResources.StringRes.OK )
		);
		// getActivity() must not be null here, which holds when this is called from onCreateView.
		errorDialog.show( getActivity().getFragmentManager(), "message" );
	}

	@Override public void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		if ( webView != null )
		{
			// The history saved here is read by restoreState in onCreateView; when restoring
			// returns null, the url is loaded fresh instead.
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
