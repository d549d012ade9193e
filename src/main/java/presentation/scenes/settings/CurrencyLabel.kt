/*
 * Right-aligns the long name of the profile currency from the SettingData snapshot within a row: a
 * weighted spacer takes the spare width and an 8dp gap follows the text. Content must run inside
 * the Row whose RowScope was given.
 */
package presentation.scenes.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.SettingData

class CurrencyLabel(
    private val rowScope: RowScope,
    private val settingData: SettingData
) {
    @Composable
    fun Content() {
        Spacer(
            modifier = with(rowScope) { Modifier.weight(1f) }
        )
        Text(
            text = settingData.profileCurrencyEnum.longValue,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.size(8.dp))
    }
}
