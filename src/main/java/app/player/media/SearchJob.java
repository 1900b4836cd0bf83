/*
 * Coroutine that runs a station search for a query and hands the outcome to a callback. A blank
 * query yields an empty list without calling the API. Otherwise runs of whitespace are collapsed
 * and the query goes to SearchApi.search with the host's API config, the session auth token and
 * the first configured locale. Each returned StationInfo becomes a search result, using the
 * location read at the start. A failed search reaches onResult as null; an exception thrown by
 * onResult itself is logged and followed by onError.
 */
package app.player.media;

import app.privacy.AdsHost;
import api.ApiConfig;
import collections.CollectionsKt;
import collections.EmptyList;
import com.garlano.mytuner.dataprovider.api.SearchApi;
import continuations.Continuation;
import core.Failure;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;
import geo.LocationProvider;
import host.AppHolder;
import items.GeoPoint;
import items.StationInfo;
import lambdas.SuspendLambda;
import locales.ConfigurationLocales;
import logs.Logger;
import results.ResultKt;
import search.SearchCallback;
import search.SearchCallbackImpl;
import searchdata.SearchRepository;
import session.UserSession;
import text.StringChecks;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class SearchJob extends SuspendLambda implements Function2 {
    public final SearchRepository repository;
    public final String query;
    public final SearchCallback callback;

    public SearchJob(SearchRepository repository, String query, SearchCallbackImpl callback, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchJob(this.repository, this.query, (SearchCallbackImpl) this.callback, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SearchJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((LocationProvider) this.repository.locationProvider).getClass();
        GeoPoint geo = LocationProvider.currentLocation();
        Object result;
        try {
            if (StringChecks.isBlank(this.query)) {
                result = EmptyList.INSTANCE;
            } else {
                // Each run of whitespace becomes one space, so "rock   fm\tlive" becomes "rock fm
                // live". Leading and trailing runs become a single space rather than being
                // trimmed.
                String normalized = Pattern.compile("\\s+").matcher(this.query).replaceAll(" ");

                AdsHost host = AdsHost.INSTANCE;
                ApiConfig config = AppHolder.getHost().getApiConfig();
                String token = UserSession.getAuthToken(false);
                String clientKey = com.facebook.appevents.h_2.a;
                String region = ConfigurationLocales.getLocales(AppHolder.getHost().getResources().getConfiguration()).get(0).toString();

                result = SearchApi.search(config, normalized, clientKey, token, region);
            }
        } catch (Throwable t) {
            // Any throwable in the block is captured as a Failure rather than thrown, including
            // the one get(0) raises on an empty locale list.
            result = new Failure(t);
        }

        ArrayList results;
        // A Failure maps to null, so onResult gets null for a failed search and an empty list for
        // a blank query.
        List list = (List) (result instanceof Failure ? null : result);

        if (list == null) {
            results = null;
        } else {
            ArrayList result2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (StationInfo info : (Iterable<StationInfo>) list) {
                result2.add(SearchRepository.toSearchResult(info, geo));
            }
            results = result2;
        }

        SearchCallback callback = this.callback;
        try {
            // A new ArrayList copy is handed over, so the callback does not share the list built
            // above.
            callback.onResult(results != null ? new ArrayList(results) : null);
        } catch (Throwable t) {
            // Only exceptions from onResult reach this handler. Search failures were already
            // turned into a null result above.
            Logger.INSTANCE.error(t, "Unexpected error executing search");
            callback.onError();
        }

        return Unit.INSTANCE;
    }
}
