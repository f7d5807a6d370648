/*
 * Tests the Cucumber JavaScript plugin: parameter types from defineParameterType calls, references
 * from step expression placeholders, the per-project disposable, the step file extensions and the
 * step definition creators. JUnit makes a new instance per test, so each test has its own project
 * and color literal. A file made in the project is found by later lookups without being kept.
 */
package org.jetbrains.plugins.cucumber.javascript;

import com.intellij.lang.javascript.TypeScriptFileType;
import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.lang.javascript.psi.JSObjectLiteralExpression;
import com.intellij.lang.javascript.psi.impl.JSCallExpressionImpl;
import com.intellij.lang.javascript.psi.impl.JSPropertyImpl;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;

import java.util.List;

import org.jetbrains.plugins.cucumber.BDDFrameworkType;
import org.jetbrains.plugins.cucumber.CucumberUtil;
import org.jetbrains.plugins.cucumber.MapParameterTypeManager;
import org.jetbrains.plugins.cucumber.StepDefinitionCreator;
import org.jetbrains.plugins.cucumber.StepFileExtension;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CucumberJavaScriptTest {
  private final Project project = new Project();
  /**
   * Kept so that assertSame can check that lookups return this very literal.
   */
  private final JSLiteralExpression color = new JSLiteralExpression("'color'");

  private static JSCallExpressionImpl defineParameterType(JSPropertyImpl... properties) {
    return new JSCallExpressionImpl("defineParameterType", new JSObjectLiteralExpression(properties));
  }

  /**
   * literal is source text, with its quotes or slashes included.
   */
  private static JSPropertyImpl property(String name, String literal) {
    return new JSPropertyImpl(name, new JSLiteralExpression(literal));
  }

  @Test
  void stepFilesDeclareParameterTypes() {
    // Declares color by a regexp literal, size with a double-quoted name and a quoted regexp,
    // shape with no regexp, and int over a standard type.
    new PsiFile(project, "steps.js",
                defineParameterType(new JSPropertyImpl("name", color), property("regexp", "/red|blue/")),
                defineParameterType(property("name", "\"size\""), property("regexp", "'small|big'")),
                defineParameterType(property("name", "'shape'")),
                defineParameterType(property("name", "'int'"), property("regexp", "/one/")));
    MapParameterTypeManager manager = CucumberJavaScriptParameterTypesProvider.getInstance(project).getParameterTypeManager();
    // The slashes of /red|blue/ are stripped.
    assertEquals("red|blue", manager.getParameterTypeValue("color"));
    // The declaration is the name literal itself.
    assertSame(color, manager.getParameterTypeDeclaration("color"));
    assertEquals("small|big", manager.getParameterTypeValue("size"));
    assertNull(manager.getParameterTypeValue("shape"));
    // A custom int does not replace the standard value and /one/ goes unused, yet a declaration is
    // still found.
    assertEquals(CucumberUtil.STANDARD_PARAMETER_TYPES.get("int"), manager.getParameterTypeValue("int"));
    assertNotNull(manager.getParameterTypeDeclaration("int"));
    // word is never declared and still gets its standard value.
    assertEquals(CucumberUtil.STANDARD_PARAMETER_TYPES.get("word"), manager.getParameterTypeValue("word"));
  }

  @Test
  void customTypesOfStepExpressionResolveToDeclaration() {
    // In Java, \\{ is one backslash, so the text holds {color}, {int}, an escaped \{color}, an
    // empty {} and {size}.
    JSLiteralExpression expression = new JSLiteralExpression("'I pick a {color} ball, {int} \\{color} {} {size}'");
    JSLiteralExpression secondArgument = new JSLiteralExpression("'{color}'");
    new PsiFile(project, "steps.js", defineParameterType(new JSPropertyImpl("name", color), property("regexp", "/red|blue/")),
                new JSCallExpressionImpl("Given", expression, secondArgument));
    List<PsiReference> references = expression.getReferences();
    // Only color and size are referenced, and each is given as a name without braces.
    assertEquals(List.of("color", "size"), references.stream().map(reference -> ((PsiReferenceBase<?>)reference).getValue()).toList());
    assertSame(color, references.get(0).resolve());
    assertTrue(references.get(0).isReferenceTo(color));
    // size is never declared in this project, so it resolves to null.
    assertNull(references.get(1).resolve());
    // The second argument of Given is not a step expression and gets no references.
    assertEquals(List.of(), secondArgument.getReferences());
  }

  @Test
  void disposableIsOnePerProject() {
    // One project must give the same disposable on each call.
    assertSame(CucumberJavaScriptDisposable.getInstance(project), CucumberJavaScriptDisposable.getInstance(project));
  }

  private StepFileExtension extension(String language) {
    return project.getExtensions(StepFileExtension.class).stream()
      .filter(extension -> extension.getStepFileType().getName().equals(language)).findFirst().orElseThrow();
  }

  @Test
  void stepFileExtensionsTellTheirFiles() {
    PsiDirectory directory = new PsiDirectory(project);
    PsiFile typeScriptFile = directory.createFile("steps.ts");
    PsiFile javaScriptFile = directory.createFile("steps.js");
    assertEquals(new BDDFrameworkType(TypeScriptFileType.INSTANCE, "TypeScript"), extension("TypeScript").getStepFileType());
    // Each extension takes only its own dialect's files, so the TypeScript one rejects steps.js.
    assertTrue(extension("TypeScript").isStepLikeFile(typeScriptFile, directory));
    assertFalse(extension("TypeScript").isStepLikeFile(javaScriptFile, directory));
    assertTrue(extension("JavaScript").isStepLikeFile(javaScriptFile, directory));
  }

  @Test
  void creatorsAddStepDefinitionWithImport() {
    GherkinStep step = new GherkinStep("Given", "I have 3 cukes");
    StepDefinitionCreator creator = extension("TypeScript").getStepDefinitionCreator();
    // The TypeScript creator's default name, MySteps, differs from the JavaScript creator's steps.
    PsiFile file = creator.createStepDefinitionContainer(new PsiDirectory(project), creator.getDefaultStepFileName(step));
    assertTrue(creator.createStepDefinition(step, file));
    creator.createStepDefinition(new GherkinStep("When", "I eat 1"), file);
    assertEquals("MySteps.ts", file.getName());
    // TypeScript imports lack a semicolon and stay in call order above all definitions, while each
    // definition goes to the end.
    assertEquals("import {Given} from 'cucumber'\nimport {When} from 'cucumber'\n" +
                 "Given('I have 3 cukes', function () {\n});\nWhen('I eat 1', function () {\n});", file.getText());
    creator = extension("JavaScript").getStepDefinitionCreator();
    file = creator.createStepDefinitionContainer(new PsiDirectory(project), "steps");
    creator.createStepDefinition(step, file);
    assertEquals("steps.js", file.getName());
    // The require line comes first, followed by the definition.
    assertEquals("const {Given} = require('cucumber');\nGiven('I have 3 cukes', function () {\n});", file.getText());
  }
}
