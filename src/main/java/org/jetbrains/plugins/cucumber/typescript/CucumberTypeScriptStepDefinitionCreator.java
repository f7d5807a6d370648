/*
 * Generates TypeScript step definition files by reusing the JavaScript creator and overriding only
 * the default file name, the extension and how the cucumber import is written. New files are named
 * MySteps with a .ts suffix, and the import is an ES6 named import.
 */
package org.jetbrains.plugins.cucumber.typescript;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ecmascript6.psi.impl.ES6CreateImportUtil;
import com.intellij.lang.javascript.DialectDetector;
import com.intellij.lang.javascript.psi.impl.JSChangeUtil;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.javascript.CucumberJavaScriptStepDefinitionCreator;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

public class CucumberTypeScriptStepDefinitionCreator extends CucumberJavaScriptStepDefinitionCreator {

  private static final String TYPESCRIPT_FILE_EXTENSION = ".ts";

  @Override
  @NotNull
  public String getDefaultStepFileName(@NotNull GherkinStep step) {
    return "MySteps";
  }

  @NotNull
  @Override
  protected String getExtension() {
    return TYPESCRIPT_FILE_EXTENSION;
  }

  @Override
  @NotNull
  protected String getImportText(@NotNull String stepName) {
    // For a stepName of Given, this yields import {Given} from 'cucumber'.
    return String.format("import {%s} from 'cucumber'", stepName);
  }

  @Override
  protected void addImportText(@NotNull PsiFile file, @NotNull String stepName) {
    final ASTNode importNode = JSChangeUtil
      .createStatementFromText(file.getProject(), getImportText(stepName), DialectDetector.languageDialectOfElement(file), false);
    // If the text does not parse into a statement, the file is left without an import.
    if (importNode == null) {
      return;
    }
    // The ES6 helper chooses where the import goes among existing imports, given cucumber as the
    // module name.
    ES6CreateImportUtil.findPlaceAndInsertES6Import(file, importNode.getPsi(), "cucumber", null);
  }
}
