package app.res

/**
 * The app's compose resources. The accessors in this package extend the holders below:
 * Res.string (also named Strings and EmptyStateIcons), Res.drawable (DrawableScope) and Res.font
 * (FontScope). Their items point into composeResources/apptcg.shared.generated.resources/.
 */
object Res {
    object string

    object drawable

    object font
}

typealias Strings = Res.string

typealias EmptyStateIcons = Res.string

typealias DrawableScope = Res.drawable

typealias FontScope = Res.font
