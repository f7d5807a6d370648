package com.intellij.bigdatatools.visualization.dataframe.analyzing

import java.nio.file.Files
import java.nio.file.Path

/**
 * Supplies file content in parts; getNextPart is called only after hasNextPart returns true.
 */
interface FileContentProvider {
  fun hasNextPart(): Boolean
  fun getNextPart(): String
}

/**
 * Gives a text file in parts of whole lines, each at least partSize characters but the last.
 */
class TextFileContentProvider(path: Path, private val partSize: Int = 65536) : FileContentProvider {
  private val lines = Files.readAllLines(path).iterator()

  override fun hasNextPart(): Boolean = lines.hasNext()

  override fun getNextPart(): String {
    val part = StringBuilder()
    while (lines.hasNext() && part.length < partSize) part.append(lines.next()).append('\n')
    return part.toString()
  }
}
