/*
 * Adapts the JavaScript Cucumber support to TypeScript by reporting TypeScript as the step file
 * type, treating any TypeScript-dialect element as a step file and returning a creator that writes
 * TypeScript step definitions.
 */
package org.jetbrains.plugins.cucumber.typescript;

import com.intellij.lang.javascript.DialectDetector;
import com.intellij.lang.javascript.TypeScriptFileType;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.BDDFrameworkType;
import org.jetbrains.plugins.cucumber.StepDefinitionCreator;
import org.jetbrains.plugins.cucumber.javascript.CucumberJavaScriptExtension;

public class CucumberTypeScriptExtension extends CucumberJavaScriptExtension {

  @Override
  @NotNull
  public BDDFrameworkType getStepFileType() {
    return new BDDFrameworkType(TypeScriptFileType.INSTANCE, "TypeScript");
  }

  @Override
  public boolean isStepLikeFile(@NotNull PsiElement child, @NotNull PsiElement parent) {
    // The parent argument is ignored, so only the child's dialect decides the answer.
    return DialectDetector.isTypeScript(child);
  }

  @Override
  @NotNull
  public StepDefinitionCreator getStepDefinitionCreator() {
    return new CucumberTypeScriptStepDefinitionCreator();
  }
}
