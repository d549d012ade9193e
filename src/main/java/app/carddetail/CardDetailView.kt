package app.carddetail

import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow

/** The card detail screen that CardDetailPresenter renders CardDetailData into, and the user's requests. */
interface CardDetailView : UiView {
    /** The card to show (id, French serie name). */
    fun cardRequests(): Flow<Pair<String, Boolean>>

    /** Each intent with the data shown when it was made. */
    fun intents(): Flow<Pair<CardDetailData?, CardDetailIntent>>
}
