package app.nav

/** A card as the navigation keeps it in AppState.cards. */
class MinimalCard
