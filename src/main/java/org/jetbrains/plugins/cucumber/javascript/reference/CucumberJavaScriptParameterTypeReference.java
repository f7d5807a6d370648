/*
 * A reference from a parameter-type name inside a Cucumber expression string to the JavaScript
 * literal or call that declares it. Resolution goes through the project ResolveCache, which calls
 * resolveInner only on a cache miss. resolveInner looks the name up in the provider's cached
 * MapParameterTypeManager.
 */
package org.jetbrains.plugins.cucumber.javascript.reference;

import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.impl.source.resolve.ResolveCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.MapParameterTypeManager;
import org.jetbrains.plugins.cucumber.javascript.CucumberJavaScriptParameterTypesProvider;

public class CucumberJavaScriptParameterTypeReference extends PsiReferenceBase<PsiElement> {

  /**
   * A stateless resolver shared by all instances; ResolveCache passes the reference back so
   * resolveInner runs on it.
   */
  private static final ResolveCache.AbstractResolver<CucumberJavaScriptParameterTypeReference, PsiElement> RESOLVER =
    (ref, incompleteCode) -> ref.resolveInner();

  public CucumberJavaScriptParameterTypeReference(@NotNull PsiElement element, @NotNull TextRange range) {
    // The reference is not soft, so a name that resolves to nothing can be reported as unresolved.
    super(element, range, false);
  }

  @Override
  public @Nullable PsiElement resolve() {
    return ResolveCache.getInstance(getElement().getProject())
      .resolveWithCaching(this, RESOLVER, false, false);
  }

  private PsiElement resolveInner() {
    // The text inside the range, for example "color" for a range covering the inside of {color}.
    String parameterTypeName = getValue();
    MapParameterTypeManager parameterTypes =
      CucumberJavaScriptParameterTypesProvider.getInstance(myElement.getProject()).getParameterTypeManager();
    // Null for names without a recorded declaration, including standard types.
    return parameterTypes.getParameterTypeDeclaration(parameterTypeName);
  }

  @Override
  public boolean isReferenceTo(@NotNull PsiElement element) {
    // Only quoted literals count as targets, so a declaration pointer that falls back to a whole
    // call expression is not matched here.
    return element instanceof JSLiteralExpression &&
           ((JSLiteralExpression)element).isQuotedLiteral() &&
           super.isReferenceTo(element);
  }
}
