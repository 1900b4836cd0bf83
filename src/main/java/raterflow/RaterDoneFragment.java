/*
 * Inflates the done page. Its rate button opens the store listing for the running package through
 * a market URI, then finishes the host activity so the rater closes.
 */
package raterflow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tordato.countryradios.R;

/**
 * The rater's done page: asks for a store rating and opens the app's store page.
 */
public final class RaterDoneFragment extends Fragment {
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.rater_done_fragment, container, false);
        view.findViewById(R.id.rater_rate_button).setOnClickListener(v -> {
            // The listing comes from getPackageName at run time rather than from a fixed id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName())));
            requireActivity().finish();
        });
        return view;
    }
}
