package favorites;

import models.Playable;

/**
 * What the favourites list reports: an item clicked, its action button, the empty list's button.
 */
public interface FavoriteItemListener {
    void onEmptyActionClick();

    void onItemClick(Playable item);

    void onItemAction(Playable item);
}
