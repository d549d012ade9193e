package app.cards.util

import domain.model.Bloc
import domain.model.Serie

/**
 * Only adjacent series that share a set are grouped; a set seen again later starts a new Bloc. The
 * input must already be ordered by set.
 */
fun List<Serie>.groupBySet(): List<Bloc> {
    val result = mutableListOf<Bloc>()
    var currentGroup = mutableListOf<Serie>()
    // This early return keeps the last-element branch from reading this[index - 1] on an empty
    // list.
    if (isEmpty()) return result
    forEachIndexed { index, serie ->
        if (index == size - 1) {
            if (currentGroup.isNotEmpty()) {
                val modelo = currentGroup.last() // dernier element du groupe
                if (this[index - 1].set != serie.set) {
                    result.add(
                        Bloc(
                            set = modelo.set, frenchSet = modelo.frenchSet,
                            progress = completionPercent(currentGroup),
                            currentGroup
                        )
                    )
                    // A fresh list is needed because the previous Bloc still holds the old one.
                    currentGroup = mutableListOf()
                    currentGroup.add(serie)
                    result.add(
                        Bloc(
                            set = serie.set, frenchSet = serie.frenchSet,
                            progress = completionPercent(currentGroup),
                            currentGroup
                        )
                    )
                } else {
                    currentGroup.add(serie)
                    result.add(
                        Bloc(
                            set = modelo.set, frenchSet = modelo.frenchSet,
                            progress = completionPercent(currentGroup),
                            currentGroup
                        )
                    )
                }
            } else {
                currentGroup.add(serie)
                result.add(
                    Bloc(
                        set = serie.set, frenchSet = serie.frenchSet,
                        progress = completionPercent(currentGroup),
                        currentGroup
                    )
                )
            }
        } else if (index == 0 || this[index - 1].set == serie.set)      // est-ce le premier element ? si oui, le mettre
            currentGroup.add(serie)
        else {                // les deux conditions sont fausse alors il ya changement d'element
            // 1. trouver le modelo d'un groupe pour creer un block
            // si groupe n'est pas vide, ajouter groupe
            // vider le groupe, et ajouter element
            if (currentGroup.isNotEmpty()) {
                val modelo = currentGroup.last()
                result.add( // ajouter un groupe
                    Bloc(
                        set = modelo.set,
                        frenchSet = modelo.frenchSet,
                        progress = completionPercent(currentGroup),
                        currentGroup
                    )
                )
            }
            currentGroup = mutableListOf()
            currentGroup.add(serie)
        }
    }
    return result

}

/** Completion en % d'un lot de séries, en excluant les séries masquées. */
fun completionPercent(list: List<Serie>): Int {
    val visible = list.filter { s -> !s.isHide() }
    val have = visible.sumOf { s -> s.nbCardsCheck }
    val total = visible.sumOf { s -> s.nbCardsToCollect }
    // Integer division truncates: 2 of 3 gives 66. A total of 0 yields 0 instead of dividing by
    // zero.
    return have * 100 / if (total > 0) total else 1
}
