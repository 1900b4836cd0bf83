package basefragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.R;

import java.util.ArrayList;
import java.util.List;

import adapters.RadiosListAdapter;
import database.DatabaseProvider;
import entities.RadioSession;
import models.Country;
import models.Radio;
import player.PlaybackViewModel;
import settings.AppSettings;

/**
 * A home screen's station list: the selected country's stations from the station database. A
 * click plays the station through the activity's player view model.
 */
public class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.stations);
        RadiosListAdapter adapter = new RadiosListAdapter();
        PlaybackViewModel playerViewModel = new ViewModelProvider(requireActivity()).get(PlaybackViewModel.class);
        adapter.setOnItemClickListener(item -> playerViewModel.play(item, "NATIONALS"));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        adapter.submitList(listStations());
    }

    /** The selected country's visible stations, in order; none when the country is unknown. */
    private static List<Radio> listStations() {
        RadioSession session = DatabaseProvider.getInstance().getSession();
        Country country = Country.find(session, AppSettings.get(false));
        return country != null ? Radio.listForCountry(session, country.getId(), -1) : new ArrayList<>();
    }
}
