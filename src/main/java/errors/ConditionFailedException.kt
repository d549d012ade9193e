package errors

/** Thrown by requireTrue when the condition that a flow checks is false. */
object ConditionFailedException : Exception("Condition failed")
