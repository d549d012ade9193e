package content

/**
 * Checks if the content represents [OutgoingContent.NoContent].
 */
public val OutgoingContent.isNoContent: Boolean get() = this is OutgoingContent.NoContent
