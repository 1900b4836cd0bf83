/*
 * Inflates the question page and passes yes as showPage(true) and no as showPage(false) to the
 * host activity.
 */
package raterflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tordato.countryradios.R;

/**
 * The rater's question: each answer goes to the host's showPage.
 */
public final class RaterStepFragment extends Fragment {
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.rater_step_fragment, container, false);
        // The cast runs when the view is created. A host that does not implement
        // RaterNavigationListener fails there with ClassCastException, not on the first click.
        final RaterNavigationListener listener = (RaterNavigationListener) requireActivity();
        view.findViewById(R.id.rater_yes_button).setOnClickListener(v -> listener.showPage(true));
        view.findViewById(R.id.rater_no_button).setOnClickListener(v -> listener.showPage(false));
        return view;
    }
}
