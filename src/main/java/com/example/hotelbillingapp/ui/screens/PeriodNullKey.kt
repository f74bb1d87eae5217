package com.example.hotelbillingapp.ui.screens

// Content type used when none is given: every item gets null.
internal object PeriodNullKey : Function1<Any, Nothing?> { override fun invoke(index: Any): Nothing? = null }
