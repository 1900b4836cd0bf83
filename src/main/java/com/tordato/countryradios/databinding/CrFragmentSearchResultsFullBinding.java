/*
 * Binds the search-results layout's root, toolbar and recycler to fields, so callers reach them
 * without looking them up again. The inflate method inflates the layout, finds both children by id
 * once and passes them to the private constructor.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tordato.countryradios.R;

/**
 * The cr_fragment_search_results_full layout's binding.
 */
public final class CrFragmentSearchResultsFullBinding implements ViewBinding {
    private final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView recycler;

    private CrFragmentSearchResultsFullBinding(LinearLayout root, Toolbar toolbar, RecyclerView recycler) {
        this.root = root;
        this.toolbar = toolbar;
        this.recycler = recycler;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CrFragmentSearchResultsFullBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.cr_fragment_search_results_full, parent, attachToParent);
        // Both children are looked up on the view that inflate returns, and findViewById gives
        // null where no view matches.
        return new CrFragmentSearchResultsFullBinding((LinearLayout) view, view.findViewById(R.id.toolbar), view.findViewById(R.id.recycler));
    }
}
