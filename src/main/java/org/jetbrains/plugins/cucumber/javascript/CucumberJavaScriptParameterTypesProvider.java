/*
 * Collects custom Cucumber parameter types declared in JavaScript and caches them per project as a
 * MapParameterTypeManager that maps each type name to its regexp and to a pointer at its
 * declaration. The cached value is rebuilt from the index of implicit elements named
 * $cucumberJSCustomParameters and then overlaid with Cucumber's standard types. References resolve
 * through getParameterTypeManager, and the reference provider uses getDefaultParameterTypeManager
 * to tell standard names from custom ones.
 */
package org.jetbrains.plugins.cucumber.javascript;

import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.lang.javascript.psi.JSObjectLiteralExpression;
import com.intellij.lang.javascript.psi.JSPsiElementBase;
import com.intellij.lang.javascript.psi.impl.JSCallExpressionImpl;
import com.intellij.lang.javascript.psi.impl.JSPropertyImpl;
import com.intellij.lang.javascript.psi.resolve.JSClassResolver;
import com.intellij.lang.javascript.psi.stubs.JSImplicitElement;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.CucumberUtil;
import org.jetbrains.plugins.cucumber.MapParameterTypeManager;

public final class CucumberJavaScriptParameterTypesProvider {
  /**
   * Computed lazily on first getValue and recomputed after any PSI modification, or after a
   * dumb-mode change if it was computed during indexing.
   */
  @NotNull private final CachedValue<MapParameterTypeManager> myParameterTypeManager;

  public CucumberJavaScriptParameterTypesProvider(@NotNull Project project) {
    // The computation reads PSI and indexes, so it must run under a read action even when getValue
    // is called from a background thread.
    myParameterTypeManager = CachedValuesManager.getManager(project).createCachedValue(() -> ReadAction.compute(() -> {
      Collection<Object> dependencies = new ArrayList<>();
      dependencies.add(PsiModificationTracker.MODIFICATION_COUNT);
      DumbService dumbService = DumbService.getInstance(project);
      // Results gathered while indexes are unavailable may be incomplete, so they also depend on
      // the dumb-mode tracker and are dropped once indexing state changes.
      if (dumbService.isDumb()) {
        dependencies.add(dumbService.getModificationTracker());
      }
      return CachedValueProvider.Result.create(doGetParameterTypeManager(project), dependencies);
    }));
  }

  @NotNull
  public static CucumberJavaScriptParameterTypesProvider getInstance(@NotNull Project project) {
    return project.getService(CucumberJavaScriptParameterTypesProvider.class);
  }

  @NotNull
  public static MapParameterTypeManager getDefaultParameterTypeManager() {
    return MapParameterTypeManager.DEFAULT;
  }

  @NotNull
  public MapParameterTypeManager getParameterTypeManager() {
    return myParameterTypeManager.getValue();
  }

  @NotNull
  private static MapParameterTypeManager doGetParameterTypeManager(@NotNull Project project) {
    Map<String, String> values = new HashMap<>();
    Map<String, SmartPsiElementPointer<PsiElement>> declarations = new HashMap<>();

    fillParameterTypesFromTypeRegistry(project, values, declarations);

    values.putAll(CucumberUtil.STANDARD_PARAMETER_TYPES);

    return new MapParameterTypeManager(values, declarations);
  }

  private static void fillParameterTypesFromTypeRegistry(@NotNull Project project,
                                                         @NotNull Map<String, String> values,
                                                         @NotNull Map<String, SmartPsiElementPointer<PsiElement>> declarations) {
    // All-scope search, so declarations in libraries count as well as those in project sources.
    Collection<JSPsiElementBase> parameters = JSClassResolver.getInstance()
      .findElementsByNameIncludingImplicit("$cucumberJSCustomParameters", ProjectScope.getAllScope(project));

    for (JSPsiElementBase parameter : parameters) {
      // Only implicit elements carry the declared type name in their user string data.
      if (!(parameter instanceof JSImplicitElement)) continue;

      String name = ((JSImplicitElement)parameter).getUserStringData();
      if (StringUtil.isEmpty(name)) continue;

      // The implicit element sits directly under the registering call, whose first object-literal
      // argument holds the type's properties.
      JSCallExpressionImpl callExpression = ObjectUtils.tryCast(parameter.getParent(), JSCallExpressionImpl.class);
      if (callExpression == null) continue;

      JSObjectLiteralExpression objectLiteralExpression =
        ObjectUtils.tryCast(CucumberJavaScriptUtil.getFirstCallArgument(callExpression, CucumberJavaScriptUtil.OBJECT_LITERAL_TYPES),
                            JSObjectLiteralExpression.class);
      if (objectLiteralExpression == null) continue;

      JSPropertyImpl regexpProp = ObjectUtils.tryCast(objectLiteralExpression.findProperty("regexp"), JSPropertyImpl.class);
      if (regexpProp == null) continue;

      // A "regexp" property whose value is not a literal, such as a variable reference, skips the
      // declaration entirely.
      JSLiteralExpression regexpExpression = CucumberJavaScriptUtil.findFirstChildLiteral(regexpProp);
      if (regexpExpression == null) continue;
      // A literal whose content cannot be extracted yields an empty regexp rather than skipping
      // the type.
      String regexp = StringUtil.notNullize(CucumberJavaScriptUtil.getContentFromLiteralText(regexpExpression.getSignificantValue()));

      // The declaration points at the "name" literal when present, otherwise at the whole call
      PsiElement position = callExpression;
      JSPropertyImpl nameProp = ObjectUtils.tryCast(objectLiteralExpression.findProperty("name"), JSPropertyImpl.class);
      JSLiteralExpression nameLiteral = CucumberJavaScriptUtil.findFirstChildLiteral(nameProp);
      if (nameLiteral != null) position = nameLiteral;

      // If the same name is declared twice, the one seen last in the search result overwrites the
      // earlier regexp and pointer.
      values.put(name, regexp);
      declarations.put(name, SmartPointerManager.createPointer(position));
    }
  }
}
