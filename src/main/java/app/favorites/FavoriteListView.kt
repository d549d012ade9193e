package app.favorites

import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow

/** The favourite list detail screen that FavoriteListPresenter renders FavoriteListDetailData into. */
interface FavoriteListView : UiView {
    /** Each intent with the data shown when it was made. */
    fun intents(): Flow<Pair<FavoriteListIntent, FavoriteListDetailData?>>
}
