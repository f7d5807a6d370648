/*
 * Static PSI helpers for the Cucumber JavaScript code: they find the first call argument of given
 * classes, the first literal child of an element, and the inner text of a literal.
 */
package org.jetbrains.plugins.cucumber.javascript;

import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.lang.javascript.psi.JSObjectLiteralExpression;
import com.intellij.lang.javascript.psi.impl.JSCallExpressionImpl;
import com.intellij.psi.PsiElement;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CucumberJavaScriptUtil {
  public static final Set<Class<? extends PsiElement>> OBJECT_LITERAL_TYPES = Set.of(JSObjectLiteralExpression.class);

  // A quoted or template literal, or a regexp literal with its flags.
  private static final Pattern LITERAL_TEXT = Pattern.compile("(['\"`])(.*)\\1|/(.*)/\\w*", Pattern.DOTALL);

  @Nullable
  public static PsiElement getFirstCallArgument(@NotNull JSCallExpressionImpl call, @NotNull Set<Class<? extends PsiElement>> types) {
    for (PsiElement argument : call.getArguments()) {
      // isInstance accepts subclasses too, and the earliest matching argument wins.
      if (types.stream().anyMatch(type -> type.isInstance(argument))) return argument;
    }
    return null;
  }

  @Nullable
  public static JSLiteralExpression findFirstChildLiteral(@Nullable PsiElement element) {
    if (element == null) return null;
    // Only direct children are searched; for a name property, that child is its value literal.
    for (PsiElement child : element.getChildren()) {
      if (child instanceof JSLiteralExpression) return (JSLiteralExpression)child;
    }
    return null;
  }

  /**
   * The text inside the quotes, or inside the slashes of a regexp literal; null for any other text.
   */
  @Nullable
  public static String getContentFromLiteralText(@NotNull String text) {
    Matcher matcher = LITERAL_TEXT.matcher(text);
    // The whole text must match, so 'a' + b gives null.
    if (!matcher.matches()) return null;
    // Group 1 is set only by the quoted branch; otherwise group 3 is the regexp body without its
    // flags, so /red|blue/i gives red|blue.
    return matcher.group(1) != null ? matcher.group(2) : matcher.group(3);
  }
}
