/*
 * Reads Cucumber calls in JavaScript PSI. It tells whether a literal is the step expression of a
 * step definition, and gives each defineParameterType call one implicit element for the host's
 * index. Both decide from the call's method name and argument list alone.
 */
package org.jetbrains.plugins.cucumber.javascript;

import com.intellij.lang.ASTNode;
import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.lang.javascript.psi.JSObjectLiteralExpression;
import com.intellij.lang.javascript.psi.impl.JSCallExpressionImpl;
import com.intellij.lang.javascript.psi.resolve.FrameworkIndexingHandler;
import com.intellij.lang.javascript.psi.stubs.JSImplicitElement;
import com.intellij.util.ObjectUtils;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class CucumberJavaScriptFrameworkHandler extends FrameworkIndexingHandler {
  /**
   * Exact, case-sensitive callee names that mark a step definition.
   */
  private static final Set<String> STEP_DEFINITION_NAMES = Set.of("Given", "When", "Then", "And", "But", "defineStep");

  /**
   * True when the literal is the first argument of a step definition call, where its value is the
   * step expression.
   */
  public static boolean hasSignificantValueForStepDefinition(@NotNull ASTNode node) {
    // A literal whose parent is not a call, such as a property value, is never significant.
    JSCallExpressionImpl call = ObjectUtils.tryCast(node.getPsi().getParent(), JSCallExpressionImpl.class);
    // indexOf must give 0, so in Given(a, b) only a counts.
    return call != null && STEP_DEFINITION_NAMES.contains(call.getMethodName()) && call.getArguments().indexOf(node.getPsi()) == 0;
  }

  /**
   * Each defineParameterType({name: ..., regexp: ...}) call gets an implicit element carrying the
   * declared name, which CucumberJavaScriptParameterTypesProvider looks up.
   */
  @Override
  @NotNull
  public List<JSImplicitElement> processCallExpression(@NotNull JSCallExpressionImpl call) {
    if (!"defineParameterType".equals(call.getMethodName())) return List.of();
    // The options come from the first object-literal argument, whatever its position among the
    // arguments.
    JSObjectLiteralExpression objectLiteral =
      ObjectUtils.tryCast(CucumberJavaScriptUtil.getFirstCallArgument(call, CucumberJavaScriptUtil.OBJECT_LITERAL_TYPES),
                          JSObjectLiteralExpression.class);
    if (objectLiteral == null) return List.of();
    // A missing name property, or one without a literal child, leaves name null.
    JSLiteralExpression name = CucumberJavaScriptUtil.findFirstChildLiteral(objectLiteral.findProperty("name"));
    String value = name == null ? null : CucumberJavaScriptUtil.getContentFromLiteralText(name.getSignificantValue());
    // The element is made even when value is null, for example for name: someVar.
    return List.of(new JSImplicitElement("$cucumberJSCustomParameters", value, call));
  }
}
