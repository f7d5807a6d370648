// Stand-in for the host IDE's annotations, usable on types too.
package org.jetbrains.annotations

import kotlin.annotation.AnnotationTarget.*

@Target(FUNCTION, VALUE_PARAMETER, FIELD, LOCAL_VARIABLE, TYPE)
annotation class NotNull

@Target(FUNCTION, VALUE_PARAMETER, FIELD, LOCAL_VARIABLE, TYPE)
annotation class Nullable
