package presentation.settings

import domain.model.enumclass.CurrencyEnum

/** The options shown at sign-in; enabled is set once the post-login setup has succeeded. */
data class LoginData(
    val enabled: Boolean,
    val profileCurrency: CurrencyEnum,
    val isPlayerMode: Boolean,
    val isTrackingEnabled: Boolean
)
