// Interim stand-in for issue 3's station entity (the data provider's greenDAO database).
package entities;

import java.util.ArrayList;
import java.util.List;

import stations.StationRepository;

public class Station {
    public final long id;
    public final String name;
    public final String subtitle;
    public final String streamUrl;
    public final String imageUrl;
    public final String countryCode;

    public Station(long id, String name, String subtitle, String streamUrl, String imageUrl, String countryCode) {
        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
        this.streamUrl = streamUrl;
        this.imageUrl = imageUrl;
        this.countryCode = countryCode;
    }

    public long getId() {
        return id;
    }

    public static Station getById(Object database, Long id) {
        return StationRepository.INSTANCE.fetchStation(id);
    }

    public static List<Station> query(Object database, String countryCode, int limit) {
        List<Station> result = new ArrayList<>();
        for (Station station : StationRepository.INSTANCE.all()) {
            if (station.countryCode.equalsIgnoreCase(countryCode) && result.size() < limit) {
                result.add(station);
            }
        }
        return result;
    }

    public static List<Station> queryAll(Object database, int limit) {
        List<Station> all = StationRepository.INSTANCE.all();
        return new ArrayList<>(all.subList(0, Math.min(limit, all.size())));
    }
}
