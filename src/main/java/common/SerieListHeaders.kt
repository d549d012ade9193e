package common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.getTextMuted

/** The name of the set that opens a group of series (index: the row in the list), in the muted colour where complete sets are shown. */
@Composable
fun serieSetName(index: Int, setName: String, isComplete: Boolean) {
    Text(
        setName,
        modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = if (index == 0) 0.dp else 12.dp, bottom = 6.dp),
        fontWeight = FontWeight.Bold,
        color = if (isComplete) getTextMuted() else MaterialTheme.colors.onBackground,
        style = MaterialTheme.typography.subtitle2
    )
}

/** The space that closes a group of series. */
@Composable
fun serieIndicator() {
    Spacer(modifier = Modifier.height(12.dp))
}
