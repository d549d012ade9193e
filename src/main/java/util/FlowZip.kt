package util

import app.cards.util.zipPair
import kotlinx.coroutines.flow.Flow

/** The two flows zipped into pairs, as app.cards.util's zipPair does it. */
fun <A, B> zipPair(a: Flow<A>, b: Flow<B>): Flow<Pair<A, B>> = a.zipPair(b)
