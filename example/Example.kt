// The host's part, done plainly: opens a project, which loads the plugin from its plugin.xml, and
// goes through the plugin's jobs as the IDE would.
import com.intellij.bigdatatools.visualization.charts.analyser.checkers.LineSeriesChecker
import com.intellij.bigdatatools.visualization.dataframe.analyzing.AnalysisFail
import com.intellij.bigdatatools.visualization.dataframe.analyzing.AnalysisSuccess
import com.intellij.bigdatatools.visualization.dataframe.analyzing.CsvFileAnalyzer
import com.intellij.bigdatatools.visualization.dataframe.analyzing.TextFileContentProvider
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.lang.javascript.psi.JSLiteralExpression
import com.intellij.lang.javascript.psi.JSObjectLiteralExpression
import com.intellij.lang.javascript.psi.impl.JSCallExpressionImpl
import com.intellij.lang.javascript.psi.impl.JSPropertyImpl
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiReferenceBase
import java.nio.file.Path
import org.jetbrains.plugins.cucumber.StepFileExtension
import org.jetbrains.plugins.cucumber.javascript.CucumberJavaScriptParameterTypesProvider
import org.jetbrains.plugins.cucumber.psi.GherkinStep

/**
 * Runs the host's steps in turn on one project: CSV analysis with a line series suggestion, the
 * usage groups of registered collectors, the parameter types and placeholder references of a
 * steps.js file, and then creation of a TypeScript step definition file.
 */
fun main(args: Array<String>) {
  val project = Project()

  val result = CsvFileAnalyzer().analyze(TextFileContentProvider(Path.of(args.getOrElse(0) { "example/weather.csv" })))
  if (result is AnalysisSuccess) {
    result.dataFrame.columns.forEach { println("column ${it.name}: ${it.type}") }
    LineSeriesChecker().check(result.dataFrame).forEach { println("suggested: $it") }
  }
  else println("analysis failed: ${(result as AnalysisFail).reason}")

  // Each registered CounterUsagesCollector gives one EventLogGroup, and an event that has a field
  // also prints the field's name and allowed values.
  for (group in project.getExtensions(CounterUsagesCollector::class.java).map { it.getGroup() }) {
    println("usage group ${group.id}, version ${group.version}")
    group.events.forEach { println("  event ${it.id}" + (it.field?.run { " ($name: $allowedValues)" } ?: "")) }
  }

  val expression = JSLiteralExpression("'I pick a {color} ball {int} times'")
  // The file is not kept, but because it is built in the project, the lookups below find its
  // defineParameterType call declaring color as /red|blue/.
  PsiFile(project, "steps.js",
          JSCallExpressionImpl("defineParameterType", JSObjectLiteralExpression(
            JSPropertyImpl("name", JSLiteralExpression("'color'")), JSPropertyImpl("regexp", JSLiteralExpression("/red|blue/")))),
          JSCallExpressionImpl("Given", expression))
  val types = CucumberJavaScriptParameterTypesProvider.getInstance(project).getParameterTypeManager()
  // color prints red|blue, the regexp without its slashes, while int is undeclared here and prints
  // its standard Cucumber value.
  listOf("color", "int").forEach { println("parameter type $it: ${types.getParameterTypeValue(it)}") }
  // Only {color} gets a reference, since {int} gets none in CucumberJavaScriptTest, and it
  // resolves to the 'color' name literal.
  for (reference in expression.references) {
    println("{${(reference as PsiReferenceBase<*>).value}} resolves to ${reference.resolve()?.text}")
  }

  // first throws NoSuchElementException when no registered extension names its file type
  // TypeScript.
  val extension = project.getExtensions(StepFileExtension::class.java).first { it.getStepFileType().name == "TypeScript" }
  val creator = extension.getStepDefinitionCreator()
  val step = GherkinStep("Given", "I pick a red ball 3 times")
  val file = creator.createStepDefinitionContainer(PsiDirectory(project), creator.getDefaultStepFileName(step))
  // Adds import {Given} from 'cucumber' and then the Given call holding the step text, to the
  // MySteps.ts file named by the TypeScript creator's default name.
  creator.createStepDefinition(step, file)
  println("${file.name}:\n${file.text}")
}
