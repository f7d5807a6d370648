/*
 * A stepwise analysis either asks for another part, which is passed back to the same analyzer, or
 * ends with a frame or a failure reason.
 */
package com.intellij.bigdatatools.visualization.dataframe.analyzing

import com.intellij.bigdatatools.visualization.dataframe.DataFrame

sealed interface AnalyzerState

class NextPartNeeded(private val analyzer: StructuredFileAnalyzer) : AnalyzerState {
  fun providePart(part: String): AnalyzerState = analyzer.continueAnalysis(part)
}

sealed interface AnalysisResult : AnalyzerState

data class AnalysisSuccess(val dataFrame: DataFrame) : AnalysisResult

data class AnalysisFail(val reason: String) : AnalysisResult
