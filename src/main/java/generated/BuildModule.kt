package generated

import di.module.AnnotatedModule
import org.koin.core.module.Module

/** The Koin module of an annotated module class. */
fun buildModule(annotated: AnnotatedModule): Module = annotated.module
