/*
 * Gson helpers that read a boolean, with a default for an absent key, and write one.
 */
package com.intellij.bigdatatools.visualization.charts.utils

import com.google.gson.JsonObject

fun JsonObject.optBoolean(key: String, default: Boolean): Boolean = get(key)?.asBoolean ?: default

fun JsonObject.optSetProperty(key: String, value: Boolean) = addProperty(key, value)
