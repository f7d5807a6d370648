/*
 * Plugs JavaScript into Cucumber step files: it names the JavaScript file type, tells step files
 * by their dialect, and hands out a new JavaScript step definition creator on each call.
 */
package org.jetbrains.plugins.cucumber.javascript;

import com.intellij.lang.javascript.DialectDetector;
import com.intellij.lang.javascript.JavaScriptFileType;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.BDDFrameworkType;
import org.jetbrains.plugins.cucumber.StepDefinitionCreator;
import org.jetbrains.plugins.cucumber.StepFileExtension;

public class CucumberJavaScriptExtension implements StepFileExtension {

  @Override
  @NotNull
  public BDDFrameworkType getStepFileType() {
    return new BDDFrameworkType(JavaScriptFileType.INSTANCE, "JavaScript");
  }

  @Override
  public boolean isStepLikeFile(@NotNull PsiElement child, @NotNull PsiElement parent) {
    // Only the child counts, because the parent is never consulted, and a null dialect gives
    // false.
    return "js".equals(DialectDetector.languageDialectOfElement(child));
  }

  @Override
  @NotNull
  public StepDefinitionCreator getStepDefinitionCreator() {
    return new CucumberJavaScriptStepDefinitionCreator();
  }
}
