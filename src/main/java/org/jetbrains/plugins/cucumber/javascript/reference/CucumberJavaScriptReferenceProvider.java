/*
 * Creates parameter-type references for the {name} placeholders found in JavaScript string
 * literals that act as step definition patterns. Each candidate range reported by CucumberUtil is
 * filtered by its length, escaping and standard-type name, and then narrowed to the name between
 * the braces.
 */
package org.jetbrains.plugins.cucumber.javascript.reference;

import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.lang.javascript.psi.JSLiteralExpressionKind;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.CucumberUtil;
import org.jetbrains.plugins.cucumber.MapParameterTypeManager;
import org.jetbrains.plugins.cucumber.javascript.CucumberJavaScriptFrameworkHandler;
import org.jetbrains.plugins.cucumber.javascript.CucumberJavaScriptParameterTypesProvider;

public class CucumberJavaScriptReferenceProvider extends PsiReferenceProvider {

  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    JSLiteralExpression literalExpression = ObjectUtils.tryCast(element, JSLiteralExpression.class);
    if (literalExpression == null) return PsiReference.EMPTY_ARRAY;

    JSLiteralExpressionKind kind = literalExpression.getExpressionKind(false);
    // Literals with substitutions, such as templates with ${...} parts, are skipped because their
    // text is not a fixed expression.
    if (kind != JSLiteralExpressionKind.QUOTED && kind != JSLiteralExpressionKind.TEMPLATE_NO_ARGS) return PsiReference.EMPTY_ARRAY;

    String text = literalExpression.getText();
    if (StringUtil.isEmpty(text)) return PsiReference.EMPTY_ARRAY;

    // Only literals in a position that defines a step get references, so ordinary strings
    // containing braces are left alone.
    if (!CucumberJavaScriptFrameworkHandler.hasSignificantValueForStepDefinition(literalExpression.getNode())) return PsiReference.EMPTY_ARRAY;

    MapParameterTypeManager defaultParameterTypeManager =
      CucumberJavaScriptParameterTypesProvider.getDefaultParameterTypeManager();

    List<CucumberJavaScriptParameterTypeReference> result = new ArrayList<>();
    CucumberUtil.processParameterTypesInCucumberExpression(text, range -> {
      // A range of length two or less covers just "{}" or less, so it holds no type name.
      if (range.getLength() <= 2) return true;

      // A backslash right before the opening brace escapes it, as in \{int}, so it is not a
      // placeholder.
      if (StringUtil.isChar(text, range.getStartOffset() - 1, '\\')) return true;

      // drop the surrounding braces
      range = TextRange.create(range.getStartOffset() + 1, range.getEndOffset() - 1);
      String param = range.substring(text);

      // Standard types such as int get no reference since they have no JavaScript declaration;
      // only unknown names are treated as custom types.
      if (defaultParameterTypeManager.getParameterTypeValue(param) == null) {
        result.add(new CucumberJavaScriptParameterTypeReference(element, range));
      }
      // Returning true keeps the scan going so every placeholder in the expression is visited.
      return true;
    });

    return result.toArray(new CucumberJavaScriptParameterTypeReference[0]);
  }
}
