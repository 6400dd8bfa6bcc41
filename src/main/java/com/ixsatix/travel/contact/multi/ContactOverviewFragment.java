/*
 * Builds the contact overview for one country code: a horizontal strip of supplier cards and a
 * vertical list of questions. Both lists come from a single SupplierLoader made for that code. The
 * strip is padded with placeholder cards up to roughly one screen width. Tapping a supplier card,
 * or a question mapped to a supplier, launches ContactActivity for that supplier.
 */
package com.ixsatix.travel.contact.multi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.utils.DimensionUtils;
import com.dalretec.roadmap.data.contact.Supplier;

import java.util.ArrayList;

public final class ContactOverviewFragment extends BaseFragment {

    /** Instantiates the fragment */
    public static ContactOverviewFragment newInstance(String countryCode) {

        // The country code is stored in the arguments under "country_code", the key onCreateView
        // reads back.
        ContactOverviewFragment fragment = new ContactOverviewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("country_code", countryCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    /** Sets the screen name used for analytics */
    @Override
    protected String getScreenName() {
        return "Contact";
    }

    /** Inflates the layout */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        //Inflate
        View rootView = inflater.inflate(R.layout.fragment_contact_overview, container, false);

        //Countries
        String countryCode = getArguments().getString("country_code");
        // Loads the contact data synchronously while the view is created; both lists below read
        // from this loader.
        final SupplierLoader loader = new SupplierLoader(getActivity(), countryCode);

        //Recyclerviews
        final RecyclerView supplierRecycler = (RecyclerView) rootView.findViewById(
            R.id.supplier_recyclerview);

        //Set layout manager
        final ArrayList<Supplier> suppliers = loader.getSuppliers();
        // Horizontal layout manager whose scrolling depends on whether the adapter is padded with
        // placeholders.
        supplierRecycler.setLayoutManager(
            new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    // getItemCount here is the adapter's count, including placeholders, so
                    // scrolling is allowed only when real suppliers fill every slot. With 2
                    // suppliers and 4 slots it returns false; with 6 suppliers and 4 slots it
                    // returns true.
                    return suppliers.size() >= getItemCount();
                }
            });

        //Set adapters
        int width = DimensionUtils.getScreenSize(getActivity()).x;
        int gridLayoutItemWidth =
            (int) getResources().getDimension(R.dimen.supplier_width) + (int) getResources().getDimension(
                R.dimen.supplier_margin);
        // Number of cards needed to cover the screen, rounded up. For example, a width of 1080 px
        // and a card plus margin of 320 px give ceil(3.375) = 4, so the adapter pads the strip to
        // 4 items.
        int spanCount = (int) Math.ceil((float) width / gridLayoutItemWidth);
        SupplierAdapter adapter =
            new SupplierAdapter(getActivity(), suppliers, spanCount, new SupplierAdapter.OnSupplierClickListener() {
                @Override
                public void onSupplierClick(View v) {
                    // Only supplier cards get a click listener in the adapter, so the adapter
                    // position always falls inside the suppliers list.
                    final int position = supplierRecycler.getChildAdapterPosition(v);
                    Supplier supplier = suppliers.get(position);
                    ContactActivity.launch(getActivity(), supplier);
                }
            });
        supplierRecycler.setAdapter(adapter);

        final RecyclerView questionRecycler = (RecyclerView) rootView.findViewById(R.id.question_recyclerview);
        questionRecycler.setLayoutManager(
            new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The question list and its supplier map are looked up again in the same country group
        // that supplied the carousel.
        final ArrayList<String> questions = loader.dataSource.getSupplierGroup(loader.mCountryCode).questions;
        // With no questions the recycler is left without an adapter, so that section stays empty.
        if (questions != null) {
            QuestionAdapter questionAdapter =
                new QuestionAdapter(questions, new QuestionAdapter.OnQuestionClickListener() {
                    @Override
                    public void onQuestionClick(View v) {
                        // The layout position indexes straight into questions, since each row is
                        // one question in list order.
                        final int position = questionRecycler.getChildLayoutPosition(v);
                        String question = questions.get(position);

                        // The question text itself is the key to its supplier.
                        Supplier supplier = loader.dataSource.getSupplierGroup(loader.mCountryCode).suppliersByQuestion.get(
                            question);
                        ContactActivity.launch(getActivity(), supplier);
                    }
                });
            questionRecycler.setAdapter(questionAdapter);
        }

        return rootView;
    }

}
