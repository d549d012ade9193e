/*
 * Holds three composable lambdas for the decks header: a title and a subtitle read from string
 * resources and shown in upper case, and an add icon. Each lambda is stored as a value, so it is
 * created once with the object.
 */
package app.decks

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import app.res.StringResources
import app.res.Strings as TitleStrings
import app.res.title

object DecksComposables {

    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(TitleStrings.title).uppercase())
    }

    val subtitleLambda: @Composable () -> Unit = {
        Text(text = stringResource(StringResources.myDecks).uppercase())
    }

    /**
     * The content description is a fixed literal, not a string resource.
     */
    val createDeckButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "Create Deck"
        )
    }
}
