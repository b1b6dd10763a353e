/*
 * Sends prompts with an optional title and optional answer labels to the Notifier that
 * provideNotifier returns; each notify call looks that Notifier up again.
 */
package com.dorrevex.printer.logic.main

/**
 * Must be assigned before notify first runs, because reading a lateinit var that is still unset
 * throws.
 */
lateinit var provideNotifier: () -> Notifier

interface Notifier {
    suspend operator fun invoke(
        message: Text,
        title: Text? = null,
        positiveAnswer: Text? = null,
        negativeAnswer: Text? = null
    ): Text?
}

suspend fun notify(
    message: Text,
    title: Text? = null,
    positiveAnswer: Text? = null,
    negativeAnswer: Text? = null
) = provideNotifier()(message, title, positiveAnswer, negativeAnswer)
