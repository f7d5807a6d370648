package com.intellij.bigdatatools.visualization.dataframe.analyzing

/**
 * Supplies file content in parts; getNextPart is called only after hasNextPart returns true.
 */
interface FileContentProvider {
  fun hasNextPart(): Boolean
  fun getNextPart(): String
}
