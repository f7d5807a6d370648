/*
 * Runs an analysis over a file given in parts: the first part starts it, and each NextPartNeeded
 * state is fed another part until a result appears, the provider runs out, or 10 extra parts were
 * read. A final state that is not an AnalysisResult becomes an AnalysisFail.
 */
package com.intellij.bigdatatools.visualization.dataframe.analyzing

abstract class StructuredFileAnalyzer {
  abstract fun startAnalysis(startPart: String): AnalyzerState

  abstract fun continueAnalysis(nextPart: String): AnalyzerState

  fun analyze(contentProvider: FileContentProvider): AnalysisResult {
    if (!contentProvider.hasNextPart()) return AnalysisFail("Empty file")
    var extraPartsRead = 0
    var currentState = startAnalysis(contentProvider.getNextPart())
    while (currentState is NextPartNeeded && contentProvider.hasNextPart() && extraPartsRead < READ_LIMIT) {
      currentState = currentState.providePart(contentProvider.getNextPart())
      ++extraPartsRead
    }
    // The read limit is checked first, so hitting it as the provider also empties reports "Read
    // limit exceeded".
    return (currentState as? AnalysisResult)
           ?: AnalysisFail(if (extraPartsRead >= READ_LIMIT) "Read limit exceeded"
           else if (!contentProvider.hasNextPart()) "Provider depleted before analysis end"
           else "Expected result, but got: $currentState")
  }

  companion object {
    private const val READ_LIMIT = 10
  }
}
