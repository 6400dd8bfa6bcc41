/*
 * Wires an autocomplete field to an AutocompleteAdapter and finds a result text box. It also
 * prepares a requester, a URL builder and an autocomplete parser for search calls. The requester
 * reports back to this fragment: a successful response's string is written into the result box,
 * and an error shows its first description as a short toast.
 */
package com.ixsatix.travel.transportation.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsatix.travel.AppResources;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.rome2Rio.AutocompleteParser;

public class TransportationSearchFragment extends Fragment implements Callback<String> {

    Activity activity;
    CachingRequester<String> apiTask;
    ServiceUrls requestBuilder;
    AutocompleteParser parser;
    EditText resultText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(AppResources.Layout.fragment_transportation_search, container, false);
        this.activity = this.getActivity();
        // The layout's autocomplete field.
        AutoCompleteTextView autoComplete = (AutoCompleteTextView) v.findViewById(AppResources.Id.autoCompleteTextView);

        // The callback is set as soon as the requester is built, so any later request reports to
        // this fragment.
        apiTask = new CachingRequester<String>(activity);
        apiTask.callback = this;
        requestBuilder = new ServiceUrls(activity);
        parser = new AutocompleteParser();

        AutocompleteAdapter adapter = new AutocompleteAdapter(activity);

        // The adapter goes to the layout's autocomplete field.
        autoComplete.setAdapter(adapter);

        resultText = (EditText) v.findViewById(AppResources.Id.resultTextEdit);
        return v;
    }

    @Override
    public final void onSuccess(CachedResponse<String> response) {
        // The response string is shown as it is; a null string shows an empty field.
        resultText.setText(response.data);
    }

    @Override
    public final void onError(ErrorResult result, int errorCode) {
        // Only the first description is shown, and the error code is ignored.
        Toast.makeText(activity, result.descriptions.get(0), Toast.LENGTH_SHORT).show();
    }

}
