package utils

import kotlin.reflect.KClass

/** A screen's state carried data of another class than the one that the screen draws. */
class UnexpectedDataException(expected: KClass<*>, state: Any?) :
    IllegalStateException("Expected ${expected.simpleName} in $state")
