/*
 * Registers one CucumberJavaScriptReferenceProvider for every JavaScript literal expression, and
 * leaves it to that provider which literals get references and to what.
 */
package org.jetbrains.plugins.cucumber.javascript.reference;

import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;

import org.jetbrains.annotations.NotNull;

public class CucumberJavaScriptReferenceContributor extends PsiReferenceContributor {
  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    registrar.registerReferenceProvider(JSLiteralExpression.class, new CucumberJavaScriptReferenceProvider());
  }
}
