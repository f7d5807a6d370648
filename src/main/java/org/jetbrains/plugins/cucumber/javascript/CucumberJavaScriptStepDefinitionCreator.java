/*
 * Makes JavaScript step definition files. The container's name is the default name plus an
 * extension, and each definition is a keyword call with an empty function, preceded by an import
 * line. getExtension, getImportText and addImportText are protected hooks for subclasses.
 */
package org.jetbrains.plugins.cucumber.javascript;

import com.intellij.lang.ASTNode;
import com.intellij.lang.javascript.DialectDetector;
import com.intellij.lang.javascript.psi.impl.JSChangeUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.StepDefinitionCreator;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

public class CucumberJavaScriptStepDefinitionCreator implements StepDefinitionCreator {

  @Override
  @NotNull
  public PsiFile createStepDefinitionContainer(@NotNull PsiDirectory directory, @NotNull String name) {
    return directory.createFile(name + getExtension());
  }

  @Override
  public boolean createStepDefinition(@NotNull GherkinStep step, @NotNull PsiFile file) {
    // Each call adds its own import first, so two steps give two imports, with the latest on top.
    addImportText(file, step.getKeyword());
    String definition = String.format("%s('%s', function () {\n});", step.getKeyword(), step.getName());
    file.add(JSChangeUtil.createStatementFromText(file.getProject(), definition, DialectDetector.languageDialectOfElement(file), false).getPsi());
    return true;
  }

  @Override
  @NotNull
  public String getDefaultStepFileName(@NotNull GherkinStep step) {
    // The step is ignored, so every file is named steps.
    return "steps";
  }

  @NotNull
  protected String getExtension() {
    return ".js";
  }

  @NotNull
  protected String getImportText(@NotNull String stepName) {
    return String.format("const {%s} = require('cucumber');", stepName);
  }

  protected void addImportText(@NotNull PsiFile file, @NotNull String stepName) {
    final ASTNode importNode = JSChangeUtil
      .createStatementFromText(file.getProject(), getImportText(stepName), DialectDetector.languageDialectOfElement(file), false);
    // Placed first in the file.
    if (importNode != null) {
      file.addAfter(importNode.getPsi(), null);
    }
  }
}
